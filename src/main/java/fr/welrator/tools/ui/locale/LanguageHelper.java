package fr.welrator.tools.ui.locale;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Shared holder of the current locale and bundle. Call setBundleLocation before the first
 * getInstance, because the constructor loads the bundle only once.
 */
public class LanguageHelper {
	public final static String LOCALES_ERROR_PACKAGE = "Errors";
	
	private static LanguageHelper localisationHelper = null;
	private static String s_bundleLocation = "";
	
	private Locale locale = Locale.ENGLISH;
	
	private final List<LanguageChangeListener> listeners = new ArrayList<LanguageChangeListener>();
	
	private ResourceBundle resources = null;
	
	/**
	 * If the bundle is missing, resources stays null and every lookup returns its default.
	 */
	private LanguageHelper() {
		try {
			resources = ResourceBundle.getBundle(s_bundleLocation, locale);
		} catch (MissingResourceException e) {}
	}
	
	public static LanguageHelper getInstance() {
		if (localisationHelper == null) {
			synchronized (LanguageHelper.class) {
				if (localisationHelper == null) {
					localisationHelper = new LanguageHelper();
				}
			}
		}
		
		return localisationHelper;
	}
	
	public static String getBundleLocation() {
		return s_bundleLocation;
	}
	
	
	/**
	 * 
	 * @param bundleLocation
	 * Nom de base du bundle de ressources utilise pour traduire.
	 */
	public static void setBundleLocation(String bundleLocation) {
		s_bundleLocation = bundleLocation;
	}
	
	public void changeLocalisation(Locale locale) {
		// Null is ignored. Listeners are notified only when the new bundle loads. On
		// MissingResourceException the previous bundle and locale stay in use.
		if(locale != null && locale != this.locale) {
			try {
				resources = ResourceBundle.getBundle(s_bundleLocation, locale);
				this.locale = locale;
				
				fireLocalisationChanged();
			} catch (MissingResourceException e) {}
		}
	}
	
	public Locale getLocale() {
		return locale;
	}
	
	/**
	 * The key is prefixed with the simple class name: a MainFrame and "title" give
	 * "MainFrame.title".
	 */
	public String getResource(Object object, String key) {
		return getResource(object.getClass().getSimpleName() + "." + key);
	}
	
	/**
	 * Recupere le string localise associe a la cle key
	 * @param key
	 * @return
	 */
	public String getResource(String key) {
		// Returns null when the key or the bundle is missing.
		return getResource(key, null);
	}
	
	/**
	 * Recupere le string localise associe a la cle key
	 * @param key
	 * @return
	 */
	public String getResource(String key, String defaultValue) {
		
		if (resources == null) {
			return defaultValue;
		}
		
		try {
			return resources.getString(key);
        } catch (Exception e) {
    		return defaultValue;
        }
    }

	/**
	 * A listener already registered is not added twice.
	 */
	public void addLocalisationChangeListener(LanguageChangeListener listener) {
		if(!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeLocalisationChangeListener(LanguageChangeListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Runs on the caller's thread in registration order. A listener must not add or remove
	 * listeners here, or the iteration is disturbed.
	 */
	private void fireLocalisationChanged() {
		for(LanguageChangeListener listener : listeners) {
			listener.onLanguageChanged();
		}
	}
}
