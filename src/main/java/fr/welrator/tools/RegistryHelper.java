package fr.welrator.tools;

import fr.welrator.tools.exceptions.InvalidRegistryKeyException;
import fr.welrator.tools.exceptions.InvalidRegistryValueTypeException;
import fr.welrator.tools.exceptions.RegistryAccessException;

import org.snipecode.reg.RegUtil;

/**
 * Simple helper facade to access registry in a user friendly manner.
 * Ex:<br/>
 * <code>String value = RegistryHelper.getStringValue(RegistryHelper.RegistryPaths.ACTIVEMQ_PATH, 
 *      RegistryHelper.RegistryKeys.SERVER_HOST_KEY);</code><br/>
 * 
 * <code>Integer value = RegistryHelper.getIntValue(RegistryHelper.RegistryPaths.COMMORESERVER_PATH, 
 *      RegistryHelper.RegistryKeys.SERVER_PORT_KEY);</code><br/>
 */
public class RegistryHelper
{
    /**
     * Enumeration containing the SAMx registry paths
     */
    public enum RegistryPaths
    {

        /**
         * Each path is a subkey relative to HKEY_CURRENT_USER, which getRegistryValue and
         * storeRegistryValue open.
         */
        ACTIVEMQ_PATH
        {
            @Override
            protected String getValue()
            {
                return "Software\\SAMx\\COMMON\\Notifier";
            }
        },
        COMMORESERVER_PATH
        {
            @Override
            protected String getValue()
            {
                return "Software\\SAMx\\COMMON\\Server";
            }
        },

        HIMAX_PATH
        {
            @Override
            public String getValue()
            {
                return "Software\\SAMx\\HIMAX\\Configuration";
            }
        },
        MAXVIEW_SETTING_PATH
        {
            @Override
            public String getValue()
            {
                return "Software\\SAMx\\MaxView\\Settings";
            }
        },

        I18N_CONFIG_PATH
        {
            @Override
            public String getValue()
            {
                return "Software\\SAMx\\I18N\\Config";
            }
        };

        protected abstract String getValue();
    }

    /**
     * Enumeration containing the SAMx registry key names
     */
    public enum RegistryKeys
    {
        /**
         * These are value names inside a path. Any key can be paired with any path, but the pair
         * must exist for a read to succeed.
         */
        SERVER_PORT_KEY
        {
            @Override
            protected String getValue()
            {
                return "server_port";
            }
        },
        SERVER_HOST_KEY
        {
            @Override
            protected String getValue()
            {
                return "server_host";
            }
        },

        COMM_TIMEOUT_KEY
        {
            @Override
            protected String getValue()
            {
                return "comm_timeout";
            }
        },
        MAGNIFICATION_CONFIG
        {
            @Override
            public String getValue()
            {
                return "Magnification";
            }
        },

        INVERT_X_AXIS
        {
            @Override
            public String getValue()
            {
                return "StageInvertX";
            }
        },

        INVERT_Y_AXIS
        {
            @Override
            public String getValue()
            {
                return "StageInvertY";
            }
        },

        LANG
        {
            @Override
            public String getValue()
            {
                return "Lang";
            }
        };

        protected abstract String getValue();
    }

    /**
     * Retrieves a String value from registry
     * @throws RegistryAccessException Raised if a problem occurs during reading registry.
     */
    public static String getStringValue(RegistryPaths path, RegistryKeys keyName) throws RegistryAccessException
    {
        return getRegistryValue(path, keyName);
    }

    /**
     * Retrieves an Integer value from registry
     * @throws RegistryAccessException Raised if a problem occurs during reading registry.
     */
    public static Integer getIntValue(RegistryPaths path, RegistryKeys keyName) throws RegistryAccessException
    {
        try
        {
            // Parses the trimmed text, for example "33633" gives 33633. Non-numeric text, or a
            // number outside the int range, becomes InvalidRegistryValueTypeException naming the
            // registry value.
            return Integer.parseInt(getRegistryValue(path, keyName));
        }
        catch (NumberFormatException e)
        {
            throw new InvalidRegistryValueTypeException("No integer value found for this key: " + keyName.getValue());
        }
    }

    /**
     * Opens the subkey, reads one value and closes the key on every call. Nothing is cached.
     */
    private static String getRegistryValue(RegistryPaths path, RegistryKeys keyName) throws RegistryAccessException
    {

        byte[] val = null;

        // Any exception while opening, reading or closing is turned into RegistryAccessException,
        // and the original cause is not kept.
        try
        {
            // HKEY_CURRENT_USER
            int hUserKey = 0x80000001;
            // open the specified entry with KEY_ALL_ACCESS
            int hCurrentKey = RegUtil.RegOpenKey(hUserKey, path.getValue(), 0xF003F)[0];

            // read the value from the key
            val = RegUtil.RegQueryValueEx(hCurrentKey, keyName.getValue());

            // close and flush the key
            RegUtil.RegCloseKey(hCurrentKey);

        }
        catch (Exception exception)
        {
            throw new RegistryAccessException("Registry cannot be read");
        }

        // A null result means the value name is absent. The exception carries the enum constant
        // name, such as SERVER_PORT_KEY, not the registry name. The bytes are then decoded with
        // the platform default charset, and trim() strips a trailing NUL and whitespace.
        if (val == null)
        {
            // registry entry could not be found
            throw new InvalidRegistryKeyException(keyName.toString());
        }

        // convert byte array into String
        return new String(val).trim();
    }

    /**
     * Declares no exception and writes the value as a string, so ports are stored as decimal text
     * that getIntValue parses back.
     */
    public static void storeRegistryValue(RegistryPaths path, RegistryKeys keyName, String value)
    {
        // HKEY_CURRENT_USER
        int hUserKey = 0x80000001;
        // open the specified entry with KEY_ALL_ACCESS
        int hCurrentKey = RegUtil.RegOpenKey(hUserKey, path.getValue(), 0xF003F)[0];
        // write the value to the key
       
        RegUtil.RegSetValueEx(hCurrentKey, keyName.getValue(), value);

        // close and flush the key
        RegUtil.RegCloseKey(hCurrentKey);
    }


}
