/*
 * Routes each incoming message to the Executor registered in the dispatcher map under the
 * message's ID property. Decoding failures are printed as stack traces and unknown IDs are
 * reported on standard error; neither is rethrown.
 */
package fr.welrator.tools.notification;

import java.util.Map;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;

public class NotifListener implements MessageListener {
    Map<String, Executor> m_dispatcher;

    public NotifListener(Map<String, Executor> dispatcher) {
        m_dispatcher = dispatcher;
    }

    public void onMessage(Message msg) {
        try {
            // The cast assumes every delivered message is a BytesMessage.
            MessageData data = MessageData.fromBytesMessage((BytesMessage) msg);
            String id = data.properties.get(NotifConstants.ID);

            Executor executor = m_dispatcher.get(id);
            if (executor != null) {
                executor.execute(data);
            } else {
                System.err.println("Unknown command " + id);
            }

        } catch (JMSException e) {
            e.printStackTrace();
        }
    }
}
