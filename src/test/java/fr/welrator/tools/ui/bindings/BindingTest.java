/*
 * Tests the binding layer that links bean properties to Swing components through a BindingGroup
 * and its builder. Bean declares one Property constant per field, and most setters fire a change
 * after assigning, so linked components follow. JUnit creates a new instance for each test, so
 * every test starts with a fresh bean, group and text field. Links are built through
 * group.builder() and started by bindAll or bind; edits in a component pass through a converter
 * and validators to the bean, bean changes flow back, and refused input leaves the bean as it was
 * while the binding joins the group's error set.
 */
package fr.welrator.tools.ui.bindings;

import static org.junit.Assert.*;

import fr.welrator.tools.command.Command.CommandState;
import fr.welrator.tools.ui.components.VolatileLabel;
import fr.welrator.tools.ui.validation.LocalizedMessage;

import java.util.Collections;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import org.junit.Test;

public class BindingTest {

	/**
	 * Property.create checks the name against the class when called, as the "missing" case below
	 * shows, so each constant must match a getter here. Each firing setter assigns first and fires
	 * after, so listeners read the new value.
	 */
	public static class Bean extends AbstractBean {
		static final Property<Bean> NUMBER = Property.create(Bean.class, "number");
		static final Property<Bean> CHOICE = Property.create(Bean.class, "choice");
		static final Property<Bean> FLAG = Property.create(Bean.class, "flag");
		static final Property<Bean> COUNT = Property.create(Bean.class, "count");
		static final Property<Bean> MESSAGES = Property.create(Bean.class, "messages");
		static final Property<Bean> RATIO = Property.create(Bean.class, "ratio");
		static final Property<Bean> STATE = Property.create(Bean.class, "state");
		static final Property<Bean> DURATION = Property.create(Bean.class, "duration");

		private int number;
		private String choice = "a";
		private boolean flag;
		private int count;
		private Set<LocalizedMessage> messages;
		private float ratio;
		private CommandState state;
		private Double duration;

		public int getNumber() { return number; }
		public void setNumber(int number) { this.number = number; firePropertyChanged(NUMBER); }
		public String getChoice() { return choice; }
		public void setChoice(String choice) { this.choice = choice; firePropertyChanged(CHOICE); }
		public boolean isFlag() { return flag; }
		public void setFlag(boolean flag) { this.flag = flag; firePropertyChanged(FLAG); }
		public int getCount() { return count; }
		public void setCount(int count) { this.count = count; firePropertyChanged(COUNT); }
		public Set<LocalizedMessage> getMessages() { return messages; }
		public void setMessages(Set<LocalizedMessage> messages) { this.messages = messages; firePropertyChanged(MESSAGES); }
		public float getRatio() { return ratio; }
		public void setRatio(float ratio) { this.ratio = ratio; }
		public CommandState getState() { return state; }
		public void setState(CommandState state) { this.state = state; }
		public Double getDuration() { return duration; }
		public void setDuration(Double duration) { this.duration = duration; firePropertyChanged(DURATION); }
	}

	/**
	 * Each test gets its own copies, so links and errors from one test never reach another.
	 */
	private final Bean bean = new Bean();
	private final BindingGroup group = new BindingGroup();
	private final JTextField field = new JTextField();

	/**
	 * Links NUMBER to the shared text field and adds a validator refusing negatives. With
	 * userValue true, edits are held in the binding rather than written to the bean, as
	 * userValueIsHeldUntilReset shows.
	 */
	private Binding<Bean, JTextField> linkNumber(boolean userValue) {
		Binding<Bean, JTextField> binding = group.builder().linkTextField(bean, Bean.NUMBER, field, userValue);
		binding.addValidator(new Validator() {
			@Override
			public void validate(Object oldValue, Object newValue) throws InvalidInputException {
				// The cast to Integer shows that validators receive the converted value, not the
				// typed text; the exception's text becomes the binding's error message.
				if ((Integer) newValue < 0) throw new InvalidInputException("negative");
			}
		});
		return binding;
	}

	@Test
	public void eachLinkCarriesValuesBothWays() {
		// One bean property may feed several components: NUMBER drives both the text field and the
		// progress bar, and CHOICE drives both the combo box and the label.
		BindingBuilder builder = group.builder();
		linkNumber(false);
		JComboBox<String> combo = new JComboBox<String>(new String[] { "a", "b" });
		builder.linkComboBox(bean, Bean.CHOICE, combo, false);
		JCheckBox box = new JCheckBox();
		builder.linkCheckBox(bean, Bean.FLAG, box, false);
		JSpinner spinner = new JSpinner(new SpinnerNumberModel(0, 0, 100, 1));
		builder.linkSpinner(bean, Bean.COUNT, spinner, false);
		JProgressBar bar = new JProgressBar();
		builder.linkProgressBar(bean, Bean.NUMBER, bar);
		JLabel label = new JLabel();
		builder.linkLabel(bean, Bean.CHOICE, label);
		VolatileLabel errorLabel = new VolatileLabel(null);
		builder.linkErrorLabel(bean, Bean.MESSAGES, errorLabel);
		group.bindAll();
		// bindAll pushes the bean's current values out, so the field shows "0". With messages
		// still null, the error label holds a single message whose text is empty.
		assertEquals("0", field.getText());
		assertEquals("", errorLabel.getValue().iterator().next().getMessage());

		bean.setNumber(7);
		bean.setChoice("b");
		bean.setFlag(true);
		bean.setCount(3);
		Set<LocalizedMessage> messages = Collections.singleton(new LocalizedMessage());
		bean.setMessages(messages);
		assertEquals("7", field.getText());
		assertEquals(7, bar.getValue());
		assertEquals("b", combo.getSelectedItem());
		assertEquals("b", label.getText());
		assertTrue(box.isSelected());
		assertEquals(3, spinner.getValue());
		assertSame(messages, errorLabel.getValue());

		// Edits flow back: "42" becomes the int 42 and the progress bar follows through the bean.
		// The check box was set to true by the bean, so doClick turns it back to false.
		field.setText("42");
		combo.setSelectedItem("a");
		box.doClick();
		spinner.setValue(5);
		assertEquals(42, bean.getNumber());
		assertEquals(42, bar.getValue());
		assertEquals("a", bean.getChoice());
		assertEquals("a", label.getText());
		assertFalse(bean.isFlag());
		assertEquals(5, bean.getCount());
		assertTrue(group.getOnErrorBindings().isEmpty());
	}

	@Test
	public void refusedInputKeepsTheBeanAndMarksTheBinding() {
		// Trace: "12" is stored; "-5" converts but the validator refuses it, so the bean keeps 12
		// and the group's error set holds only this binding. "x" then fails conversion with the
		// integer message, and "6" is stored and clears both the message and the error set.
		Binding<Bean, JTextField> binding = linkNumber(false);
		group.bindAll();
		field.setText("12");
		field.setText("-5");
		assertEquals(12, bean.getNumber());
		assertEquals("negative", binding.getErrorMessage());
		assertEquals(Collections.singleton(binding), group.getOnErrorBindings());
		field.setText("x");
		assertEquals("You must enter an integer number", binding.getErrorMessage());
		field.setText("6");
		assertEquals(6, bean.getNumber());
		assertNull(binding.getErrorMessage());
		assertTrue(group.getOnErrorBindings().isEmpty());

		JTextField durationField = new JTextField();
		// Bound on its own with bind() after the group was already bound, this binding for a
		// Double property follows the same rules: "abc" is refused and 0.5 stays. A bean value of
		// 2.0 is written back as "2.0".
		Binding<Bean, JTextField> duration = group.builder().linkTextField(bean, Bean.DURATION, durationField, false);
		duration.bind();
		durationField.setText("0.5");
		assertEquals(Double.valueOf(0.5), bean.getDuration());
		durationField.setText("abc");
		assertEquals("You must enter a number", duration.getErrorMessage());
		assertEquals(Double.valueOf(0.5), bean.getDuration());
		bean.setDuration(2.0);
		assertEquals("2.0", durationField.getText());
	}

	@Test
	public void userValueIsHeldUntilReset() {
		// With userValue true, typing "8" leaves the bean at 0 and marks the binding as edited. A
		// later bean value of 1 does not overwrite the field, nor does switching the group off and
		// on; only reset drops the edit and shows the bean's 1.
		Binding<Bean, JTextField> binding = linkNumber(true);
		group.bindAll();
		field.setText("8");
		assertEquals(0, bean.getNumber());
		assertEquals(8, binding.getUserValue());
		assertEquals(Collections.singleton(binding), group.getEditedBindings());
		bean.setNumber(1);
		assertEquals("8", field.getText());
		group.setActive(false);
		group.setActive(true);
		assertEquals("8", field.getText());
		group.reset();
		assertTrue(group.getEditedBindings().isEmpty());
		assertEquals("1", field.getText());
	}

	@Test
	public void inactiveBindingsIgnoreTheBeanUntilActiveAgain() {
		// While inactive, the bean's 99 is not shown; setting the group active again pulls the
		// current value, so the field catches up.
		linkNumber(false);
		group.bindAll();
		group.setActive(false);
		bean.setNumber(99);
		assertEquals("0", field.getText());
		group.setActive(true);
		assertEquals("99", field.getText());
	}

	@Test
	public void textConvertsToTheTypeOfTheProperty() throws InvalidInputException {
		// The converter is chosen by the property's type: int for NUMBER, float for RATIO, and the
		// enum constant named "DONE" for STATE.
		assertEquals(12, TextConverters.getTextConverter(Bean.NUMBER).convert("12"));
		assertEquals(1.5f, TextConverters.getTextConverter(Bean.RATIO).convert("1.5"));
		assertEquals(CommandState.DONE, TextConverters.getTextConverter(Bean.STATE).convert("DONE"));
		// 5000000000 is above Integer.MAX_VALUE (2147483647), so this needs a real long parse.
		assertEquals(5000000000L, TextConverters.toLong().convert("5000000000"));
		assertEquals(2.25, TextConverters.toDouble().convert("2.25"));
		try {
			// "1.5" is a valid number but not an integer, so the int converter refuses it.
			TextConverters.toInt().convert("1.5");
			fail();
		} catch (InvalidInputException e) {
			assertEquals("You must enter an integer number", e.getMessage());
		}
		try {
			TextConverters.toDouble().convert("abc");
			fail();
		} catch (InvalidInputException e) {
			assertEquals("You must enter a number", e.getMessage());
		}
	}

	@Test
	public void linkedReadOnlyAndUnknownPropertiesKeepTheirRules() {
		// A link property reads through NUMBER, giving 4, but writing 9 to it leaves the bean's
		// value unchanged. A read-only property throws UnsupportedOperationException and leaves
		// the bean untouched. A PropertyEvent built from only a bean and a property has no old
		// value, yet still reads the current value, 4.
		Bean.NUMBER.setValue(bean, 4);
		assertEquals(4, Bean.NUMBER.getValue(bean));
		Property<Bean> link = Property.createLinkProperty(Bean.class, Bean.NUMBER);
		assertEquals(4, link.getValue(bean));
		link.setValue(bean, 9);
		assertEquals(4, bean.getNumber());
		try {
			Property.createReadOnly(Bean.class, "number").setValue(bean, 1);
			fail();
		} catch (UnsupportedOperationException e) {
			assertEquals(4, bean.getNumber());
		}
		try {
			Property.create(Bean.class, "missing");
			fail();
		} catch (InvalidInputRuntimeException e) {
		}
		try {
			new PropertyEvent<Bean>(bean, Bean.NUMBER).getOldValue();
			fail();
		} catch (UnsupportedOperationException e) {
			assertEquals(4, new PropertyEvent<Bean>(bean, Bean.NUMBER).getValue());
		}
	}
}
