package fr.welrator.tools.notification;

import java.util.Map;

/**
 * Interface definition to tell and expect what a Stage can receive from notification module To know what to send to
 * notification module
 */
public interface StageListener {

    /**
     * The ID property text must match a constant name exactly, including case, or
     * NotificationManager's valueOf call throws.
     */
    public static enum Id {
        READ_POSITION, START, STOP
    };

    /**
     * Function to implement to receive/process message
     * @param id An {@link Id} value which defines immutable type of message being passed (ex: READ_POSITION, START, STOP)
     * @param valueMap contains all {@link String} values of {@link Id} being processed
     */
    void message(final Id id, final Map<String, String> valueMap);
}
