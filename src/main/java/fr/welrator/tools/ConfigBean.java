package fr.welrator.tools;

import fr.welrator.tools.exceptions.ConfigBeanLockedException;

/**
 * Bean that wraps Commore @ Notifier configuration.<br/>
 * A ConfigBean can be locked, in this case its setters throw a ConfigBeanLockedException
 * until it is unlocked again.
 */
public class ConfigBean
{
    private String applicationHost;
    private String notificationHost;
    private int notificationPort;
    private int commandPort;
    private int commTimeout;
    private boolean locked = false;

    /**
     * Constructor for a related class
     */
    ConfigBean()
    {

    }

    /**
     * Default constructor for POJO
     * @param applicationHost Host of Commore application server, also used as notification host
     * @param commandPort	Port for Commore embedded command server
     * @param notificationPort Port for Notififer embedded broker
     */
    public ConfigBean(String applicationHost, int commandPort, int notificationPort)
    {
        this.applicationHost = applicationHost;
        // The notification host starts equal to the application host; setNotificationHost can
        // later make them differ.
        this.notificationHost = applicationHost;
        this.notificationPort = notificationPort;
        this.commandPort = commandPort;
    }

	public int getCommTimeout() {
		return commTimeout;
	}

	public void setCommTimeout(int commTimeout) throws ConfigBeanLockedException {
		checkLock();
		this.commTimeout = commTimeout;
	}
	
	// a timeout of -1 means no timeout
	public boolean isCommTimeoutDisabled(){
		// Only exactly -1 disables the timeout. The package constructor leaves the field at 0, and
		// 0 does not count as disabled.
		return this.commTimeout == -1;
	}
    
    /**
     * @param applicationHost Host of Commore application server
     */
    public void setApplicationHost(String applicationHost) throws ConfigBeanLockedException
    {
        checkLock();
        this.applicationHost = applicationHost;
    }

    /**
     * @param notificationHost Host of Notifier broker
     */
    public void setNotificationHost(String notificationHost) throws ConfigBeanLockedException
    {
        checkLock();
        this.notificationHost = notificationHost;
    }

    /**
     * @param notificationPort Port for Notififer embedded broker
     */
    public void setNotificationPort(int notificationPort) throws ConfigBeanLockedException
    {
        checkLock();
        this.notificationPort = notificationPort;
    }

    /**
     * @param commandPort Port for Commore embedded command server
     */
    public void setCommandPort(int commandPort) throws ConfigBeanLockedException
    {
        checkLock();
        this.commandPort = commandPort;
    }

    /**
     * @return Host of Commore application server
     */
    public String getApplicationHost()
    {
        return applicationHost;
    }

    /**
     * @return Host of Notifier broker
     */
    public String getNotificationHost()
    {
        return notificationHost;
    }

    /**
     * @return Port for Notififer embedded broker
     */
    public Integer getNotificationPort()
    {
        // The int field is boxed here. Callers comparing with == against an int get numeric
        // comparison through unboxing.
        return notificationPort;
    }

    /**
     * @return Port for Commore embedded command server
     */
    public Integer getCommandPort()
    {
        return commandPort;
    }

    /**
     * Indicates whether the application host is the local machine
     * @return True if localhost configuration is used. False if using a remote configuration.
     */
    public boolean isLocal()
    {
        // Only these two exact, case-sensitive strings count as local. Other loopback forms or
        // hostnames return false, and so does a null host.
        return "localhost".equals(applicationHost) || "127.0.0.1".equals(applicationHost);
    }

    /**
     * Locks this ConfigBean making it immutable.
     */
    public void lock()
    {
        // Locking blocks only the setters. The constructors and unlock() still work, and any
        // holder of the bean can unlock it.
        locked = true;
    }

    /**
     * Unlocks this ConfigBean and reactivates setters.
     */
    public void unlock()
    {
        this.locked = false;
    }

    private void checkLock() throws ConfigBeanLockedException
    {
        // This check runs before each assignment, so a locked bean is left unchanged when the
        // exception is thrown.
        if (this.locked)
        {
            throw new ConfigBeanLockedException();
        }
    }

    /**
     * Compares application host, command port and notification port of this configBean to another
     * @param toCompare
     */
    public boolean equals(ConfigBean toCompare)
    {
        // The parameter is a ConfigBean, so this overloads Object.equals rather than overriding
        // it. The notification host and timeout are not compared. A null applicationHost on this
        // bean throws NullPointerException.
        return (applicationHost.equals(toCompare.getApplicationHost()) && commandPort == toCompare.getCommandPort() && notificationPort == toCompare
                .getNotificationPort());
    }
}
