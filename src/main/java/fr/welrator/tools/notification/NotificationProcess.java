package fr.welrator.tools.notification;

import java.util.Map;

/**
 * Class that defines how a message is processed to an application that listen to the external notifications manager
 */
public abstract class NotificationProcess {

    /**
     * Wraps a notification's property map. The reference is stored as given, and map() returns
     * that same map.
     */
    public static class Message {
        private final Map<String, String> notificationMessageMap;

        Message(Map<String, String> notificationMessageMap) {
            this.notificationMessageMap = notificationMessageMap;
        }

        public final Map<String, String> map() {
            return notificationMessageMap;
        }
    }

    /**
     * Called once for each notification message that is processed.
     */
    public abstract void process(final Message message);
}
