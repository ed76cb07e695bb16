/*
 * Holds a host and port pair, plus two lazily cached defaults: one for the notifier, read under
 * ACTIVEMQ_PATH, and one for the commore server, read under COMMORESERVER_PATH. Each default
 * getter reads host and port from the registry through RegistryHelper on its first call and
 * returns the same instance on later calls.
 */
package fr.welrator.tools.config;

import fr.welrator.tools.RegistryHelper;
import fr.welrator.tools.exceptions.RegistryAccessException;

public class ConnectionConfiguration {
    /**
     * These static caches stay null until their getter first succeeds and are package-private, so
     * this package can replace them.
     */
    static ConnectionConfiguration ms_commoreConnectionConfig;
    static ConnectionConfiguration ms_notifierConnectionConfig;
    private String m_strHost;
    private int m_nPort;

    public ConnectionConfiguration(String host, int port) {
        m_strHost = host;
        m_nPort = port;
    }

    public String getHost() {
        return m_strHost;
    }

    public int getPort() {
        return m_nPort;
    }

    public static ConnectionConfiguration getDefaultNotifierConnectionConfig() throws RegistryAccessException {
        // If either registry read throws, the field stays null, so the next call tries the
        // registry again.
        if (ms_notifierConnectionConfig == null) {
            ms_notifierConnectionConfig = new ConnectionConfiguration(
                    RegistryHelper.getStringValue(RegistryHelper.RegistryPaths.ACTIVEMQ_PATH, RegistryHelper.RegistryKeys.SERVER_HOST_KEY),
                    RegistryHelper.getIntValue(RegistryHelper.RegistryPaths.ACTIVEMQ_PATH, RegistryHelper.RegistryKeys.SERVER_PORT_KEY));
        }
        return ms_notifierConnectionConfig;
    }

    public static ConnectionConfiguration getDefaultCommoreServerConnectionConfig() throws RegistryAccessException {
        // This follows the same lazy rule as the notifier getter, with its own cache.
        if (ms_commoreConnectionConfig == null) {
            ms_commoreConnectionConfig = new ConnectionConfiguration(
                    RegistryHelper.getStringValue(RegistryHelper.RegistryPaths.COMMORESERVER_PATH, RegistryHelper.RegistryKeys.SERVER_HOST_KEY),
                    RegistryHelper.getIntValue(RegistryHelper.RegistryPaths.COMMORESERVER_PATH, RegistryHelper.RegistryKeys.SERVER_PORT_KEY));
        }
        return ms_commoreConnectionConfig;
    }
}
