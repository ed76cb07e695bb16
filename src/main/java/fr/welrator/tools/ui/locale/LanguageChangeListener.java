package fr.welrator.tools.ui.locale;

/**
 * Notified by LanguageHelper once the bundle for a changed locale has loaded.
 */
public interface LanguageChangeListener {
	
	/**
	 * Previent l'ecouteur que la locale a change et que les chaines 
	 * devraient etre traduites.
	 */
	public void onLanguageChanged();
	
}
