/*
 * Tests the scanning done by CommandLineParameters: each flag takes the argument after it as its
 * value and then runs its action, and the usage text lists every flag with its description.
 * ProbeParameters registers a required integer -port and an optional string -host, and each action
 * records its value and appends its name to actions. Malformed lines must throw
 * IllegalArgumentException with the exact messages given.
 */
package fr.welrator.tools.config;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CommandLineParametersTest {

	static class ProbeParameters extends CommandLineParameters {
		final List<String> actions = new ArrayList<String>();
		Integer port;
		String host;

		ProbeParameters() {
			// The first ParameterType is the one the usage text shows, here "(required)"; the
			// second is REQUIRED for both flags.
			addParameter(new SamxIntegerParameter("-port", "Command port", ParameterType.REQUIRED, ParameterType.REQUIRED, Integer.class) {
				protected void executeParameterAction() {
					port = value;
					actions.add("port");
				}
			});
			addParameter(new SamxStringParameter("-host", "Server host", ParameterType.OPTIONAL, ParameterType.REQUIRED, String.class) {
				protected void executeParameterAction() {
					host = value;
					actions.add("host");
				}
			});
		}
	}

	@Test
	public void parametersAreSetAndActed() {
		ProbeParameters parameters = new ProbeParameters();
		parameters.scanParamaters(new String[] { "-port", "5249", "-host", "a" });
		assertEquals(Integer.valueOf(5249), parameters.port);
		assertEquals("a", parameters.host);
		// Each flag given runs its action once: two flags give two entries.
		assertEquals(2, parameters.actions.size());
		String usage = parameters.getParametersUsageDescription();
		assertTrue(usage.startsWith("Usage:\n"));
		assertTrue(usage.contains("-port\tCommand port (required)\n"));
		assertTrue(usage.contains("-host\tServer host (optional)\n"));
	}

	@Test
	public void badCommandLinesAreRefused() {
		// Each line pairs with the message at the same index: missing -port, unknown flag, flag
		// with no value, value that is not an Integer, a bare value first, and an extra value
		// after a complete pair.
		String[][] lines = { { "-host", "a" }, { "-port", "1", "-other", "2" }, { "-port" }, { "-port", "x" },
				{ "5249" }, { "-port", "1", "2" } };
		String[] messages = { "Mandatory param -port is missing.", "-other isn't a valid argument for this application.",
				"A value is required for the '-port' parameter.",
				"x is not a correct value for the -port parameter which has to be a Integer.",
				"Parameters have to start with the '-' symbol and '5249' doesn't.",
				"Parameters have to start with the '-' symbol and '2' doesn't." };
		for (int i = 0; i < lines.length; i++) {
			try {
				new ProbeParameters().scanParamaters(lines[i]);
				fail(messages[i]);
			} catch (IllegalArgumentException e) {
				assertEquals(messages[i], e.getMessage());
			}
		}
	}
}
