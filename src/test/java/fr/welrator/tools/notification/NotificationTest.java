/*
 * Tests the notification classes against an embedded broker: ConsumerConnection with a
 * NotifListener that routes each message to the Executor for its ID, a connect that fails, and
 * NotificationManager passing STAGE messages to a StageListener. The broker is started once for
 * the whole class, and send builds every message in the body layout the consumers read, publishing
 * it to the SAMX.NOTIF topic.
 */
package fr.welrator.tools.notification;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs against an embedded ActiveMQ broker on a free port of 127.0.0.1.
 */
public class NotificationTest {
	private static BrokerService broker;
	private static int port;

	@BeforeClass
	public static void startBroker() throws Exception {
		broker = new BrokerService();
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector("tcp://127.0.0.1:0");
		broker.start();
		// Port 0 lets the system pick a free port, which can only be read after start.
		port = broker.getTransportConnectors().get(0).getConnectUri().getPort();
	}

	@AfterClass
	public static void stopBroker() throws Exception {
		broker.stop();
	}

	private static void send(String component, String id, long timestamp, String producer, long number, String data) throws Exception {
		// Each message gets its own connection, closed in finally even when sending fails.
		Connection connection = new ActiveMQConnectionFactory("tcp://127.0.0.1:" + port).createConnection();
		try {
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageProducer messageProducer = session.createProducer(session.createTopic("SAMX.NOTIF"));
			BytesMessage message = session.createBytesMessage();
			message.setStringProperty(NotifConstants.COMPONENT, component);
			message.setStringProperty(NotifConstants.ID, id);
			// Body layout: a long timestamp, the producer name bytes ended by a zero byte, the
			// message number as a long, then an int length followed by the data bytes.
			message.writeLong(timestamp);
			message.writeBytes(producer.getBytes());
			message.writeByte((byte) 0);
			message.writeLong(number);
			message.writeInt(data.length());
			message.writeBytes(data.getBytes());
			messageProducer.send(message);
		} finally {
			connection.close();
		}
	}

	@Test
	public void aMessageReachesTheExecutorOfItsId() throws Exception {
		final BlockingQueue<MessageData> received = new LinkedBlockingQueue<MessageData>();
		ConsumerConnection connection = new ConsumerConnection();
		connection.connect("127.0.0.1", port);
		assertTrue(connection.isConnected());
		Map<String, Executor> executors = Collections.<String, Executor>singletonMap("MOVE", new Executor() {
			public void execute(MessageData msg) {
				received.add(msg);
			}
		});
		// The selector keeps STAGE messages only; among those, a message reaches an Executor only
		// when its ID is a key of executors.
		connection.addListener(new NotifListener(executors), "COMPONENT = 'STAGE'");

		// The first message is dropped by the selector and the second by its unknown ID, so the
		// third is the first one received.
		send("OTHER", "MOVE", 1, "x", 1, "");
		send("STAGE", "UNKNOWN", 1, "x", 1, "");
		send("STAGE", "MOVE", 1700000000L, "probe", 42L, "payload");
		MessageData data = received.poll(10, TimeUnit.SECONDS);
		assertEquals("MOVE", data.properties.get(NotifConstants.ID));
		assertEquals("STAGE", data.properties.get(NotifConstants.COMPONENT));
		assertEquals(1700000000L, data.timestamp);
		assertEquals("probe", data.prodName);
		assertEquals(42L, data.id);
		assertEquals("payload", new String(data.data));
		assertTrue(data.toString().contains("[msg #42 from probe]"));
		// The 200 ms poll checks that neither dropped message turns up late.
		assertNull(received.poll(200, TimeUnit.MILLISECONDS));

		connection.disconnect();
		assertFalse(connection.isConnected());

		// The same object connects again and takes a listener on the same selector
		connection.connect("127.0.0.1", port);
		// After disconnect the listener must be added again before the same object receives new
		// messages.
		connection.addListener(new NotifListener(executors), "COMPONENT = 'STAGE'");
		send("STAGE", "MOVE", 1, "again", 2, "");
		assertEquals("again", received.poll(10, TimeUnit.SECONDS).prodName);
		connection.disconnect();
	}

	@Test(expected = ConnectionException.class)
	public void anUnreachableBrokerIsReported() throws Exception {
		// The test relies on nothing listening on port 1 of the loopback address, so connect must
		// throw ConnectionException.
		new ConsumerConnection().connect("127.0.0.1", 1);
	}

	@Test
	public void stageMessagesReachStageListenersOnTheEventThread() throws Exception {
		final BlockingQueue<Object[]> received = new LinkedBlockingQueue<Object[]>();
		NotificationManager.setNotificationManager(NotificationManager.listenOnHostAndPort("127.0.0.1", port));
		NotificationManager.getNotificationManager().addStageListener(new StageListener() {
			public void message(Id id, Map<String, String> valueMap) {
				// Records the ID, the message properties and whether the call runs on the event
				// dispatch thread, which must be true.
				received.add(new Object[] { id, valueMap, EventQueue.isDispatchThread() });
			}
		});
		send("STAGE", "START", 1, "stage", 7, "go");
		Object[] call = received.poll(10, TimeUnit.SECONDS);
		assertEquals(StageListener.Id.START, call[0]);
		assertEquals("STAGE", ((Map<?, ?>) call[1]).get(NotifConstants.COMPONENT));
		assertEquals(Boolean.TRUE, call[2]);

		// An ID that names no StageListener.Id reaches no listener and holds back nothing
		send("STAGE", "start", 1, "stage", 8, "go");
		send("STAGE", "STOP", 1, "stage", 9, "");
		call = received.poll(3, TimeUnit.SECONDS);
		assertNotNull("the STOP message is held back", call);
		assertEquals(StageListener.Id.STOP, call[0]);
	}
}
