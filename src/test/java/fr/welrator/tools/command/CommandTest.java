/*
 * Tests that a Command fires STATE so its listeners read the state just set, and that
 * CommandProcess objects sort by priority and throw when their work returns 0. Move and Process
 * are the smallest subclasses the tests need: Move returns null or does nothing, and Process
 * returns a fixed result.
 */
package fr.welrator.tools.command;

import static org.junit.Assert.*;

import fr.welrator.tools.command.Command.CommandState;
import fr.welrator.tools.exceptions.CommandProcessException;
import fr.welrator.tools.ui.bindings.Property;
import fr.welrator.tools.ui.bindings.PropertyEvent;
import fr.welrator.tools.ui.bindings.PropertyListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CommandTest {

	static class Move extends Command {
		public Object getSource() { return null; }
		public Property<? extends Object> getProperty() { return null; }
		public Object getValue() { return null; }
		public void reset() {}
	}

	static class Process extends CommandProcess {
		private final int result;

		Process(int priority, int result) {
			super(priority);
			this.result = result;
		}

		protected int internalExecute() {
			return result;
		}
	}

	@Test
	public void listenersSeeTheNewState() {
		final List<Object> seen = new ArrayList<Object>();
		Move command = new Move();
		command.addPropertyListener(Command.STATE, new PropertyListener<Command>() {
			public void propertyChanged(PropertyEvent<Command> event) {
				// The value is read when the listener runs, and at that moment it is the state
				// just set.
				seen.add(event.getValue());
			}
		});
		command.setState(CommandState.RUNNING);
		// The listener is registered for STATE only, so this change adds nothing to seen.
		command.setEstimatedDuration(2.5);
		command.setState(CommandState.DONE);
		assertEquals(Arrays.asList(CommandState.RUNNING, CommandState.DONE), seen);
		assertEquals(Double.valueOf(2.5), Command.ESTIMATED_DURATION.getValue(command));
	}

	@Test
	public void processesRunByPriorityAndFailOnZero() throws Exception {
		// Priorities 9, 1 and 5 sort ascending to 1, 5, 9; the process named failing returns 0.
		Process last = new Process(9, 1), first = new Process(1, 1), failing = new Process(5, 0);
		List<CommandProcess> processes = new ArrayList<CommandProcess>(Arrays.asList(last, failing, first));
		Collections.sort(processes);
		assertEquals(Arrays.asList(first, failing, last), processes);
		first.execute();
		try {
			// A result of 0 makes execute throw, listing only the failing process with one error;
			// first returned 1, so it threw nothing.
			failing.execute();
			fail();
		} catch (CommandProcessException e) {
			assertEquals(Collections.singletonList(failing), e.getCommandProcessList());
			assertEquals(1, e.getErrorCount());
		}
	}
}
