/*
 * Loads the probe's host and port settings from the registry into one cached ConfigBean, and
 * writes a bean's settings back. getProbeConfig reads each value separately through
 * RegistryHelper, so a failed read replaces only that value with its default and logs the error.
 * storeConfig reads each stored value first and writes only those whose text differs from the
 * bean's. The cache is filled on the first call to getProbeConfig and storeConfig does not refresh
 * it.
 */
package fr.welrator.tools;

import fr.welrator.tools.exceptions.ConfigBeanLockedException;
import fr.welrator.tools.exceptions.RegistryAccessException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper reading and storing the probe configuration in the registry, with default values
 * used when the registry cannot be read
 */
public class ConfigHelper
{
    /**
     * Fallbacks used by getProbeConfig when a registry read fails; the one host default serves
     * both the application host and the notification host.
     */
    private static final String	DEFAULT_HOST				= "localhost";
    private static final int	DEFAULT_NOTIFICATION_PORT	= 33633;
    private static final int	DEFAULT_COMMAND_PORT		= 5249;
    /**
     * Shared by every caller of getProbeConfig; stays null until its first call.
     */
    private static ConfigBean	probeConfigBean;

    private static final Log	logger						= LogFactory.getLog(ConfigHelper.class);

    /**
     * Provides current configuration of Commore @ Notifier
     */
    public static ConfigBean getProbeConfig()
    {
        // Built only once, so later registry changes are not seen by later calls, which return
        // this same instance.
        if (probeConfigBean == null)
        {
            // The package-private constructor leaves hosts null and numbers 0 until the setters
            // below run; unlike the public constructor it does not copy the application host into
            // the notification host.
            probeConfigBean = new ConfigBean();

            // The setters declare ConfigBeanLockedException, which checkLock throws only when
            // locked is true; lock() is not called anywhere in this method.
            try
            {
                try
                {
                    probeConfigBean.setApplicationHost(RegistryHelper.getStringValue(RegistryHelper.RegistryPaths.COMMORESERVER_PATH,
                            RegistryHelper.RegistryKeys.SERVER_HOST_KEY));
                }
                catch (RegistryAccessException e)
                {
                    logger.error("Error constructing Probe Config. Default value (" + DEFAULT_HOST + ") used instead. ", e);
                    probeConfigBean.setApplicationHost(DEFAULT_HOST);
                }

                try
                {
                    probeConfigBean.setCommandPort(RegistryHelper.getIntValue(RegistryHelper.RegistryPaths.COMMORESERVER_PATH,
                            RegistryHelper.RegistryKeys.SERVER_PORT_KEY));
                }
                catch (RegistryAccessException e)
                {
                    logger.error("Error constructing Probe Config. Default value (" + DEFAULT_COMMAND_PORT + ") used instead. ", e);
                    probeConfigBean.setCommandPort(DEFAULT_COMMAND_PORT);
                }

                try
                {
                    // Read from the Notifier path, and on failure set to DEFAULT_HOST rather than
                    // to the application host read above.
                    probeConfigBean.setNotificationHost(RegistryHelper.getStringValue(RegistryHelper.RegistryPaths.ACTIVEMQ_PATH,
                            RegistryHelper.RegistryKeys.SERVER_HOST_KEY));
                }
                catch (RegistryAccessException e)
                {
                    logger.error("Error constructing Probe Config. Default value (" + DEFAULT_HOST + ") used instead. ", e);
                    probeConfigBean.setNotificationHost(DEFAULT_HOST);
                }

                try
                {
                    probeConfigBean.setNotificationPort(RegistryHelper.getIntValue(RegistryHelper.RegistryPaths.ACTIVEMQ_PATH,
                            RegistryHelper.RegistryKeys.SERVER_PORT_KEY));
                }
                catch (RegistryAccessException e)
                {
                    logger.error("Error constructing Probe Config. Default value (" + DEFAULT_NOTIFICATION_PORT + ") used instead. ", e);
                    probeConfigBean.setNotificationPort(DEFAULT_NOTIFICATION_PORT);
                }

                try
                {
                    // The comm timeout has no default constant.
                    probeConfigBean.setCommTimeout(RegistryHelper.getIntValue(RegistryHelper.RegistryPaths.COMMORESERVER_PATH,
                            RegistryHelper.RegistryKeys.COMM_TIMEOUT_KEY));
                }
                catch (RegistryAccessException e)
                {
                    // No setter runs here, so the timeout keeps the int default 0, which
                    // isCommTimeoutDisabled does not treat as disabled (only -1 is).
                    logger.error("Error constructing Probe Config: ", e);
                }

            }
            catch (ConfigBeanLockedException e)
            {
            }
        }
        return probeConfigBean;
    }

    /**
     * Stores ProbeConfigBean in Windows Registry, writing only the values that differ
     * @param probeConfigBean
     */
    public static void storeConfig(ConfigBean probeConfigBean)
    {
    	// Reused for all four checks; each failed read resets it to null so a previous key's value
    	// is never compared.
    	String value = null;
    	
        try
        {
            value =RegistryHelper.getStringValue(RegistryHelper.RegistryPaths.COMMORESERVER_PATH,
                    RegistryHelper.RegistryKeys.SERVER_HOST_KEY);
        }
        catch (RegistryAccessException e)
        {
            value = null;
        }
        // equals(null) is false, so a missing or unreadable entry always triggers a write.
        if (!probeConfigBean.getApplicationHost().equals(value))
        {
            RegistryHelper.storeRegistryValue(RegistryHelper.RegistryPaths.COMMORESERVER_PATH,
                    RegistryHelper.RegistryKeys.SERVER_HOST_KEY, probeConfigBean.getApplicationHost());
        }
        
        try
        {
            value = RegistryHelper.getStringValue(RegistryHelper.RegistryPaths.ACTIVEMQ_PATH,
                    RegistryHelper.RegistryKeys.SERVER_HOST_KEY);
        }
        catch (RegistryAccessException e)
        {
            value = null;
        }
        if (!probeConfigBean.getNotificationHost().equals(value))
        {
            RegistryHelper.storeRegistryValue(RegistryHelper.RegistryPaths.ACTIVEMQ_PATH,
                    RegistryHelper.RegistryKeys.SERVER_HOST_KEY, probeConfigBean.getNotificationHost());
        }

        
        try
        {
            value = RegistryHelper.getStringValue(RegistryHelper.RegistryPaths.COMMORESERVER_PATH,
                    RegistryHelper.RegistryKeys.SERVER_PORT_KEY);
        }
        catch (RegistryAccessException e)
        {
            value = null;
        }
        // Ports are compared as text: a stored "5249" (already trimmed by RegistryHelper) matches
        // port 5249 and nothing is written, while "05249" differs and is rewritten as "5249".
        if (!probeConfigBean.getCommandPort().toString().equals(value))
        {
            RegistryHelper.storeRegistryValue(RegistryHelper.RegistryPaths.COMMORESERVER_PATH,
                    RegistryHelper.RegistryKeys.SERVER_PORT_KEY, probeConfigBean.getCommandPort().toString());
        }

        try
        {
            value = RegistryHelper.getStringValue(RegistryHelper.RegistryPaths.ACTIVEMQ_PATH,
                    RegistryHelper.RegistryKeys.SERVER_PORT_KEY);
        }
        catch (RegistryAccessException e)
        {
            value = null;
        }
        // Only these four values are written back; the comm timeout read by getProbeConfig is not
        // stored here.
        if (!probeConfigBean.getNotificationPort().toString().equals(value))
        {
            RegistryHelper.storeRegistryValue(RegistryHelper.RegistryPaths.ACTIVEMQ_PATH,
                    RegistryHelper.RegistryKeys.SERVER_PORT_KEY, probeConfigBean.getNotificationPort().toString());
        }
    }


}
