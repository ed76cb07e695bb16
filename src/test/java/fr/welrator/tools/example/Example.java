/*
 * Builds the bindings toolkit into one small window: a Settings bean, a LabelledField bound to its
 * speed through a BindingGroup, and a ValidationLayer wrapped around the panel. Everything is
 * created on the event thread inside invokeLater. bindAll is called only once the field exists,
 * and the frame is registered with PreferencesHelper before it is shown.
 */
package fr.welrator.tools.example;

import fr.welrator.tools.preferences.PreferencesHelper;
import fr.welrator.tools.ui.bindings.AbstractBean;
import fr.welrator.tools.ui.bindings.BindingGroup;
import fr.welrator.tools.ui.bindings.InvalidInputException;
import fr.welrator.tools.ui.bindings.Property;
import fr.welrator.tools.ui.bindings.PropertyEvent;
import fr.welrator.tools.ui.bindings.PropertyListener;
import fr.welrator.tools.ui.bindings.Validator;
import fr.welrator.tools.ui.components.LabelledField;
import fr.welrator.tools.ui.validation.ValidationLayer;

import java.awt.EventQueue;
import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A window with one number field bound to a bean; the bean's value is printed at each change and
 * negative numbers are refused.
 */
public class Example {

	public static class Settings extends AbstractBean {
		/**
		 * setSpeed must fire SPEED itself; without that call, no listener or binding learns that
		 * the speed changed.
		 */
		public static final Property<Settings> SPEED = Property.create(Settings.class, "speed");
		private int speed = 10;

		public int getSpeed() {
			return speed;
		}

		public void setSpeed(int speed) {
			this.speed = speed;
			firePropertyChanged(SPEED);
		}
	}

	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				Settings settings = new Settings();
				settings.addPropertyListener(Settings.SPEED, new PropertyListener<Settings>() {
					public void propertyChanged(PropertyEvent<Settings> event) {
						// getValue reads the bean's current speed, so this prints the value the
						// setter has just stored.
						System.out.println("speed = " + event.getValue());
					}
				});
				BindingGroup group = new BindingGroup();
				JPanel panel = new JPanel();
				panel.add(new LabelledField(8, "Speed", settings, group.builder(), Settings.SPEED, new Validator() {
					public void validate(Object oldValue, Object newValue) throws InvalidInputException {
						// A value below 0 is refused, and this message is the text shown to the
						// user.
						if ((Integer) newValue < 0) throw new InvalidInputException("The speed cannot be negative");
					}
				}, false));
				group.bindAll();

				JFrame frame = new JFrame("Example");
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.add(new ValidationLayer(panel, group));
				// The frame is registered under "example", with a 300 by 120 default rectangle.
				PreferencesHelper.registerThisWindow(frame, "example", new Rectangle(0, 0, 300, 120));
				frame.setVisible(true);
			}
		});
	}
}
