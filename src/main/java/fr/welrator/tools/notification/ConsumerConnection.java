/*
 * Holds one ActiveMQ connection and one session, and subscribes listeners to the fixed topic
 * SAMX.NOTIF with one consumer per message selector. connect must succeed before addListener has
 * any effect; while not connected, addListener returns without error. disconnect closes consumers,
 * session and connection and resets the state, so connect can be called again. A JMS failure in
 * addListener tears down the whole connection through disconnect.
 */
package fr.welrator.tools.notification;

import java.util.HashMap;
import java.util.Map;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.Topic;
import javax.swing.JOptionPane;

import org.apache.activemq.ActiveMQConnectionFactory;

public class ConsumerConnection {

    private static final String TOPIC = "SAMX.NOTIF";
    private Connection conn;
    private Session sess;

    /**
     * Reports a connection failure by showing a modal error dialog with no parent window; it can
     * be passed to the three-argument connect.
     */
    public static class DefaultExceptionListener implements ExceptionListener {
        public void onException(JMSException exception) {
            JOptionPane.showMessageDialog(null, "connection with ActiveMQ service crashed ", "Connection Error", JOptionPane.ERROR_MESSAGE);

        }
    }

    /**
     * Consumers are keyed by selector string, so addListener with an equal selector reuses one
     * consumer instead of creating a second.
     */
    private Map<String, MessageConsumer> consumers = new HashMap<>();
    private boolean connected = false;
    private String m_host;
    private int m_port;

    public void connect(String host, int port, ExceptionListener exceptionListener) throws ConnectionException {
        if (connected) return;

        // Stored before the attempt, so getHost and getPort report the last attempted address even
        // if connect throws.
        m_host = host;
        m_port = port;

        try {
            ConnectionFactory factory = new ActiveMQConnectionFactory(
                    "tcp://" +
                            host +
                            ":" +
                            port);

            conn = factory.createConnection();

            if (exceptionListener != null) {
                conn.setExceptionListener(exceptionListener);
            }

            conn.start();
            sess = conn.createSession(false, Session.AUTO_ACKNOWLEDGE);
            connected = true;

        } catch (JMSException e) {
            connected = false;
            // A connection created before the failure is closed, not left open.
            if (conn != null) {
                try {
                    conn.close();
                } catch (JMSException closeException) {
                }
            }
            throw new ConnectionException(e.getMessage());
        }
    }

    public void connect(String host, int port) throws ConnectionException {
        connect(host, port, null);
    }

    public void disconnect() {
        if (!connected) return;
        try {
            for (Map.Entry<String, MessageConsumer> entry : consumers.entrySet()) {
                entry.getValue().close();
            }
            // Consumers are closed before the session and the connection. After a JMSException the
            // connection is still closed, and the object forgets its consumers and is marked
            // disconnected either way.
            sess.close();
            conn.close();
        } catch (JMSException e) {
            // Closing the connection also closes its session and consumers.
            try {
                conn.close();
            } catch (JMSException closeException) {
            }
        } finally {
            consumers.clear();
            connected = false;
        }
    }

    /**
     * Registers the listener on the consumer for messageSelector, creating that consumer on first
     * use; setMessageListener replaces any listener set earlier for the same selector, so only the
     * latest one receives messages.
     */
    public void addListener(MessageListener listener, String messageSelector)
                                                          throws ConnectionException {
        if (!connected) return;

        try {
            MessageConsumer consumer = consumers.get(messageSelector);
            if (consumer == null) {
                Topic topic = sess.createTopic(TOPIC);
                consumer = sess.createConsumer(topic, messageSelector);
                consumers.put(messageSelector, consumer);
            }
            consumer.setMessageListener(listener);
        } catch (JMSException e) {
            // Any JMS failure while adding a listener closes the whole connection.
            disconnect();
            throw new ConnectionException(e.getMessage());
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public String getHost() {
        return m_host;
    }

    public int getPort() {
        return m_port;
    }
}
