/*
 * Tests that RegistryHelper reads stored text back as strings and integers, and that ConfigHelper
 * and ConnectionConfiguration take each setting from its own path and key. The assertions pin
 * exact exception messages, so any change of wording in the helpers breaks these tests.
 */
package fr.welrator.tools;

import static org.junit.Assert.*;

import fr.welrator.tools.RegistryHelper.RegistryKeys;
import fr.welrator.tools.RegistryHelper.RegistryPaths;
import fr.welrator.tools.config.ConnectionConfiguration;
import fr.welrator.tools.exceptions.ConfigBeanLockedException;
import fr.welrator.tools.exceptions.InvalidRegistryKeyException;
import fr.welrator.tools.exceptions.InvalidRegistryValueTypeException;

import java.util.prefs.Preferences;

import org.junit.Before;
import org.junit.Test;

/**
 * Runs on the registry stand-in of stubs/, which keeps its keys in the user preferences.
 */
public class RegistryTest {

	@Before
	public void emptyRegistry() throws Exception {
		// Removing this node clears every path and key beneath it in one call, so no test sees
		// values written by another.
		Preferences.userRoot().node("org/snipecode/reg/HKEY_CURRENT_USER/Software").removeNode();
	}

	@Test
	public void storedValuesReadBack() throws Exception {
		// The value is stored as text: "12" reads back as the string and, parsed, as Integer 12.
		RegistryHelper.storeRegistryValue(RegistryPaths.HIMAX_PATH, RegistryKeys.MAGNIFICATION_CONFIG, "12");
		assertEquals("12", RegistryHelper.getStringValue(RegistryPaths.HIMAX_PATH, RegistryKeys.MAGNIFICATION_CONFIG));
		assertEquals(Integer.valueOf(12), RegistryHelper.getIntValue(RegistryPaths.HIMAX_PATH, RegistryKeys.MAGNIFICATION_CONFIG));
		try {
			RegistryHelper.getStringValue(RegistryPaths.HIMAX_PATH, RegistryKeys.INVERT_X_AXIS);
			fail();
		} catch (InvalidRegistryKeyException e) {
			assertEquals("INVERT_X_AXIS", e.getMessage());
		}
		RegistryHelper.storeRegistryValue(RegistryPaths.HIMAX_PATH, RegistryKeys.INVERT_Y_AXIS, "yes");
		try {
			RegistryHelper.getIntValue(RegistryPaths.HIMAX_PATH, RegistryKeys.INVERT_Y_AXIS);
			fail();
		} catch (InvalidRegistryValueTypeException e) {
			// Here the message uses the key's stored name, StageInvertY, and not its constant name
			// as above; "yes" is refused because it is not an integer.
			assertEquals("No integer value found for this key: StageInvertY", e.getMessage());
		}
	}

	@Test
	public void probeConfigReadsTheRegistryAndStoresChanges() throws Exception {
		RegistryHelper.storeRegistryValue(RegistryPaths.COMMORESERVER_PATH, RegistryKeys.SERVER_HOST_KEY, "server");
		RegistryHelper.storeRegistryValue(RegistryPaths.COMMORESERVER_PATH, RegistryKeys.SERVER_PORT_KEY, "6000");
		RegistryHelper.storeRegistryValue(RegistryPaths.ACTIVEMQ_PATH, RegistryKeys.SERVER_HOST_KEY, "broker");
		ConfigBean config = ConfigHelper.getProbeConfig();
		assertEquals("server", config.getApplicationHost());
		assertEquals(Integer.valueOf(6000), config.getCommandPort());
		assertEquals("broker", config.getNotificationHost());
		// No notification port was stored, so 33633 is the value getProbeConfig must return
		// without one.
		assertEquals(Integer.valueOf(33633), config.getNotificationPort());
		assertFalse(config.isCommTimeoutDisabled());

		ConfigBean changed = new ConfigBean("a", 7000, 7001);
		changed.setNotificationHost("b");
		ConfigHelper.storeConfig(changed);
		assertEquals("a", RegistryHelper.getStringValue(RegistryPaths.COMMORESERVER_PATH, RegistryKeys.SERVER_HOST_KEY));
		assertEquals("b", RegistryHelper.getStringValue(RegistryPaths.ACTIVEMQ_PATH, RegistryKeys.SERVER_HOST_KEY));
		assertEquals(Integer.valueOf(7000), RegistryHelper.getIntValue(RegistryPaths.COMMORESERVER_PATH, RegistryKeys.SERVER_PORT_KEY));
		assertEquals(Integer.valueOf(7001), RegistryHelper.getIntValue(RegistryPaths.ACTIVEMQ_PATH, RegistryKeys.SERVER_PORT_KEY));
		// The expected bean never calls setNotificationHost, yet equals must still hold with the
		// "b" set on changed.
		assertTrue(changed.equals(new ConfigBean("a", 7000, 7001)));

		changed.lock();
		try {
			// A locked bean refuses its setters with ConfigBeanLockedException and keeps its
			// value, 7000.
			changed.setCommandPort(1);
			fail();
		} catch (ConfigBeanLockedException e) {
			assertEquals(Integer.valueOf(7000), changed.getCommandPort());
		}
		changed.unlock();
		// After unlock, a timeout of -1 is the value that isCommTimeoutDisabled reports as
		// disabled.
		changed.setCommTimeout(-1);
		assertTrue(changed.isCommTimeoutDisabled());
	}

	@Test
	public void connectionSettingsComeFromTheirPaths() throws Exception {
		RegistryHelper.storeRegistryValue(RegistryPaths.ACTIVEMQ_PATH, RegistryKeys.SERVER_HOST_KEY, "notifier");
		RegistryHelper.storeRegistryValue(RegistryPaths.ACTIVEMQ_PATH, RegistryKeys.SERVER_PORT_KEY, "61616");
		RegistryHelper.storeRegistryValue(RegistryPaths.COMMORESERVER_PATH, RegistryKeys.SERVER_HOST_KEY, "commore");
		RegistryHelper.storeRegistryValue(RegistryPaths.COMMORESERVER_PATH, RegistryKeys.SERVER_PORT_KEY, "5249");
		ConnectionConfiguration notifier = ConnectionConfiguration.getDefaultNotifierConnectionConfig();
		assertEquals("notifier", notifier.getHost());
		assertEquals(61616, notifier.getPort());
		ConnectionConfiguration server = ConnectionConfiguration.getDefaultCommoreServerConnectionConfig();
		assertEquals("commore", server.getHost());
		assertEquals(5249, server.getPort());
	}
}
