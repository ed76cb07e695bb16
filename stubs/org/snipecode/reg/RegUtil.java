/*
 * Stand-in for the Windows-registry access library, which no package registry serves, on machines
 * that have no Windows registry. HKEY_CURRENT_USER is kept in the Java user preferences, under the
 * node HKEY_CURRENT_USER of this package, one node for each part of a key's path. Opening a key
 * creates it; each written value is flushed at once, so it reads back in a later run.
 */
package org.snipecode.reg;

import java.util.HashMap;
import java.util.Map;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class RegUtil {

    private static final int HKEY_CURRENT_USER = 0x80000001;

    private static final Map<Integer, Preferences> openKeys = new HashMap<Integer, Preferences>();

    private static int nextHandle = 1;

    static {
        openKeys.put(HKEY_CURRENT_USER, Preferences.userNodeForPackage(RegUtil.class).node("HKEY_CURRENT_USER"));
    }

    /**
     * @return the handle of the opened key at index 0
     */
    public static synchronized int[] RegOpenKey(int hKey, String subKey, int securityMask) {
        Preferences key = openKeys.get(hKey).node(subKey.replace('\\', '/'));
        int handle = nextHandle++;
        openKeys.put(handle, key);
        return new int[] { handle };
    }

    /**
     * @return the value's text followed by a NUL byte, or null when the value is absent
     */
    public static synchronized byte[] RegQueryValueEx(int hKey, String valueName) {
        String value = openKeys.get(hKey).get(valueName, null);
        return value == null ? null : (value + '\0').getBytes();
    }

    public static synchronized void RegSetValueEx(int hKey, String valueName, String value) {
        Preferences key = openKeys.get(hKey);
        key.put(valueName, value);
        try {
            key.flush();
        } catch (BackingStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void RegCloseKey(int hKey) {
        openKeys.remove(hKey);
    }
}
