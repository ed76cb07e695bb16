package fr.welrator.tools.preferences;

import fr.welrator.tools.ui.locale.LanguageHelper;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * User preferences helper
 */
public class PreferencesHelper {

    /**
     * All keys live under this user-level node, prefixed by a window or application name.
     */
    private final static String PREFERENCES_NODE_NAME = "/com/samx/standalone/preferences";

    /**
     * Preferences API root node
     */
    private final static Preferences userPrefs = Preferences.userRoot().node(PREFERENCES_NODE_NAME);

    /**
     * Logger
     */
    private static Log logger = LogFactory.getLog(PreferencesHelper.class);

    private static final String EXTENDED_STATE_PREFERENCE = "_MAIN_MAXIMIZED";
    private static final String TRUE_STRING = "true";
    private static final String FALSE_STRING = "false";
    private static final String APPLICATION_LOCALE_PREFERENCE = "_APPLICATION_LOCALE";

    /**
     * getValue is stored as windowName_PREFERENCES_TYPE. Renumbering breaks the reading of
     * preferences saved earlier.
     */
    public enum WindowPreferencesTypes {
        POSITION_ONLY {
            @Override
            public int getValue() {
                return 1;
            }
        },
        POSITION_AND_SIZE {
            @Override
            public int getValue() {
                return 2;
            }
        },
        LANGUAGE_AND_POSITION_AND_SIZE {
            @Override
            public int getValue() {
                return 3;
            }
        };

        abstract int getValue();
    }

    public static void registerThisWindow(final Frame window, final String windowName, final Rectangle defaultBounds) {

        // Saves position and size but does not restore the language.
        registerThisWindow(window, windowName, defaultBounds, WindowPreferencesTypes.POSITION_AND_SIZE);
    }

    /**
     * Register a window for saving its preferences (its widows size and location)
     *
     * @param window    the window to register
     * @param windowName the window name to be used for saving preferences
     * @param defaultBounds the window default bounds
     * @param preferencesType define what to save and restore : position only, position and size, or position, size and language
     */
    public static void registerThisWindow(final Frame window, final String windowName, final Rectangle defaultBounds,
            final WindowPreferencesTypes preferencesType) {
        // adding a window listener for saving preferences on close and re-loading preferences on open

        window.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                saveWindowSizeAndPosition(window, windowName, preferencesType);
            }

            @Override
            public void windowOpened(final WindowEvent e) {
                // Loading on open overrides bounds set before showing. defaultBounds gives the
                // values that were never stored.
                loadWindowSizeAndPosition(window, windowName, defaultBounds.x, defaultBounds.y, defaultBounds.width,
                        defaultBounds.height);
            }
        });

        logger.info("Window " + windowName + " registered for preferences saving");
    }

    /**
     * Save in preferences a window size and its position
     *
     * @param window the window about saving size and position
     * @param windowName the window name to be used as a parameter for preferences storage
     */
    private static void saveWindowSizeAndPosition(final Frame window, final String windowName,
            final WindowPreferencesTypes preferenceType) {
        // While maximized, the size and position are left as last saved and only the maximized
        // flag changes, so the normal bounds survive.
        final boolean isFullScreen = (window.getExtendedState() == Frame.MAXIMIZED_BOTH);

        // The type is written on every save so that the next load knows whether a size was
        // recorded and whether to restore the language.
        userPrefs.putInt(windowName + "_PREFERENCES_TYPE", preferenceType.getValue());

        if (!isFullScreen) {
            // POSITION_ONLY leaves any size stored earlier untouched.
            if (preferenceType != WindowPreferencesTypes.POSITION_ONLY) {
                userPrefs.putInt(windowName + "_WINDOW_WIDTH", window.getWidth());
                userPrefs.putInt(windowName + "_WINDOW_HEIGHT", window.getHeight());
            }
            userPrefs.putInt(windowName + "_WINDOW_X", window.getX());
            userPrefs.putInt(windowName + "_WINDOW_Y", window.getY());
        }

        // save maximized state
        saveValue(windowName + EXTENDED_STATE_PREFERENCE, isFullScreen ? TRUE_STRING : FALSE_STRING);

        // save current locale
        saveCurrentLocale(windowName);

        logger.info("Window " + windowName + " preferences to save as: size: " + window.getSize() + " - location: "
                + window.getLocation());

        // explicit saving
        flush();
    }

    /**
     * Read user preferences to set size and position to a window
     *
     * @param window the window about saving size and position
     * @param windowName the window name to be used as a parameter for preferences storage
     * @param defaultX the window default x if no stored value found
     * @param defaultY the window default y if no stored value found
     * @param defaultWidth the window default width if no stored value found
     * @param defaultHeight the window default height if no stored value found
     */
    private static void loadWindowSizeAndPosition(final Frame window, final String windowName, final int defaultX,
            final int defaultY, final int defaultWidth, final int defaultHeight) {
        // A window never saved before is treated as POSITION_AND_SIZE.
        final int preferencesType = userPrefs.getInt(windowName + "_PREFERENCES_TYPE",
                WindowPreferencesTypes.POSITION_AND_SIZE.getValue());

        // Stored sizes win. Default dimensions of zero or less fall back to 500 x 280.
        if (preferencesType != WindowPreferencesTypes.POSITION_ONLY.getValue()) {
            // reading user preferences about window size with default values
            window.setSize(userPrefs.getInt(windowName + "_WINDOW_WIDTH", (defaultWidth > 0) ? defaultWidth : 500),
                    userPrefs.getInt(windowName + "_WINDOW_HEIGHT", (defaultHeight > 0) ? defaultHeight : 280));
        }

        // With no stored position the window goes to the position in defaultBounds.
        window.setLocation(userPrefs.getInt(windowName + "_WINDOW_X", defaultX), userPrefs.getInt(windowName + "_WINDOW_Y", defaultY));

        // reading user preferences about window full screen state
        if (TRUE_STRING.equals(getValue(windowName + EXTENDED_STATE_PREFERENCE))) {
            // Applied after size and position, so those remain the bounds that are set.
            window.setExtendedState(Frame.MAXIMIZED_BOTH); // full-sized window
        }

        // The language is saved on every close for every type, but it is restored only for this
        // type.
        if (preferencesType == WindowPreferencesTypes.LANGUAGE_AND_POSITION_AND_SIZE.getValue()) {
            loadCurrentLocale(windowName);
        }

        logger.info("Window " + windowName + " preferences loaded as size: " + window.getSize() + " - location: " + window
                .getLocation());
    }

    /**
     * Save value into preferences
     *
     * @param key   the key to be used its preference
     * @param value the value to be stored
     */
    public static void saveValue(final String key, final String value) {
        // Each call flushes at once, so every saved value triggers a separate write to the backing
        // store.
        userPrefs.put(key, value);

        flush();
    }

    /**
     * Read a preference stored value
     *
     * @param key the key of stored preference
     */
    public static String getValue(final String key) {
        // A missing key returns the supplied default, never null.
        return userPrefs.get(key, "");
    }

    /**
     * Given an applicationName, store current default locale for the application
     *
     * @param applicationName
     */
    public static void saveCurrentLocale(final String applicationName) {
        // Only the language code is stored, so a country or variant is dropped. For example, fr_CA
        // is saved as fr.
        userPrefs.put(applicationName + APPLICATION_LOCALE_PREFERENCE, LanguageHelper.getInstance().getLocale().getLanguage());
        flush();
    }

    /**
     * Given an applicationName, load stored default locale for the application and
     * for later runs
     *
     * @param applicationName
     */
    public static void loadCurrentLocale(final String applicationName) {
        // Falls back to English when nothing has been stored for this application.
        String storedLanguage = userPrefs.get(applicationName + APPLICATION_LOCALE_PREFERENCE, Locale.ENGLISH.getLanguage());
        LanguageHelper.getInstance().changeLocalisation(new Locale(storedLanguage));
    }

    /**
     * Write failures are logged and not rethrown, so saving on close never fails because of the
     * backing store.
     */
    private static void flush() {
        try {
            userPrefs.flush();
        } catch (java.util.prefs.BackingStoreException e) {
            logger.error("Exception during preferences storage: " + e);
        }
    }
}
