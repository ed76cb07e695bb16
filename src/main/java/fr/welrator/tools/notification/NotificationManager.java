/*
 * Turns STAGE notifications from ActiveMQ into StageListener calls on the AWT event thread.
 * Callers first open a connection with listenOnHostAndPort, then pass it to
 * setNotificationManager, whose constructor subscribes with the selector COMPONENT = 'STAGE';
 * getNotificationManager returns null until then. Each received message is decoded, its ID
 * property is converted to a StageListener.Id, and one task per registered listener is queued with
 * EventQueue.invokeLater.
 */
package fr.welrator.tools.notification;

import java.awt.EventQueue;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NotificationManager  {

    /**
     * Concurrent queue, so listeners can be added or removed from any thread while the JMS thread
     * iterates over it.
     */
    private final ConcurrentLinkedQueue<StageListener> stageListeners = new ConcurrentLinkedQueue<StageListener>();
    private final static Log logger = LogFactory.getLog(NotificationManager.class);
    private static NotificationManager notificationManager;

    // Singleton
    private NotificationManager(ConsumerConnection connection) throws ConnectionException {

        // Creating the listener for an application can listen to 1 Stage.
        createStageConsumer(connection);
    }

    public static NotificationManager getNotificationManager() {
        return notificationManager;
    }

    /**
     * Each call replaces the singleton; on the same connection the new subscription reuses the
     * selector's consumer and takes over its listener, so the previous manager stops receiving.
     */
    public static void setNotificationManager(ConsumerConnection connection) throws ConnectionException {
        notificationManager = new NotificationManager(connection);
    }

    public static ConsumerConnection listenOnHostAndPort(final String host, final int port) throws Exception {
        final ConsumerConnection connection = new ConsumerConnection();
        connection.connect(host, port);
        logger.warn("NotificationManager: connection established on " + host + ":" + port);
        return connection;
    }

    /**
     * Add a stage listener Listeners are notified asynchronously.
     * @param listener
     */
    public void addStageListener(final StageListener listener) {
        stageListeners.add(listener);
    }

    /**
     * Remove a stage listener. Listeners are notified asynchronously.
     * @param listener
     */
    public void removeStageListener(final StageListener listener) {
        stageListeners.remove(listener);
    }

    void fireStageMessage(final String msgId, final Map<String, String> valueMap) {

        if (stageListeners.isEmpty()) {
            logger.warn("NotificationManager: no stage listener (ID=" + msgId + ")");
            return;
        }

        // Converted once before the loop, so an unknown or lowercase ID such as start throws and
        // no listener is notified; the exception is logged in createStageConsumer.
        final StageListener.Id id = StageListener.Id.valueOf(msgId);
        for (final StageListener listener : stageListeners) {
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Every listener receives the same valueMap instance.
                    listener.message(id, valueMap);
                }
            });
        }
    }

    private void createStageConsumer(ConsumerConnection connection) throws ConnectionException {
        connection.addListener(new MessageListener() {
                    @Override
                    public void onMessage(Message message) {
                        try {
                            final MessageData msg = MessageData.fromBytesMessage((BytesMessage) message);
                            // toString throws NullPointerException when the ID property is absent.
                            final String msgId = msg.properties.get(NotifConstants.ID).toString();
                            fireStageMessage(msgId, msg.properties);
                        } catch (JMSException | RuntimeException e) {
                            // A missing or unknown ID is logged too, so it is not delivered again.
                            logger.error("NotificationManager: unreadable stage message", e);
                        }
                    }
                }, "COMPONENT = 'STAGE'");
    }

}
