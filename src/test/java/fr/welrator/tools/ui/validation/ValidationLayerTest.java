/*
 * Tests that a ValidationLayer paints a message bubble over a view when a component registered in
 * its ValidationGroup fails validation, and removes it once the component is valid.
 * RequiredValidator stands in for a caller's validator on one text field. hasBubble and paint
 * render the layer off screen and look for the bubble's colour. The end of the test calls
 * MessageToolTipsProxy directly, to check that a long path survives line splitting and that a
 * resize of the view drops a cached bubble.
 */
package fr.welrator.tools.ui.validation;

import static org.junit.Assert.*;

import fr.welrator.tools.ui.bindings.AbstractBean;
import fr.welrator.tools.ui.bindings.InvalidInputException;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Test;

public class ValidationLayerTest {

	/**
	 * The caller's validator: a field must not be empty.
	 */
	public static class RequiredValidator extends AbstractBean implements ComponentValidator {
		private final JTextField field;
		private MessageInfo messageInfo;

		RequiredValidator(JTextField field) {
			this.field = field;
		}

		public JComponent getComponent() {
			return field;
		}

		/**
		 * The message is set or cleared, then ERROR_MESSAGE is fired, and only then is the
		 * exception thrown. Firing before the throw is what lets the group see the error at all.
		 */
		public void validate() throws InvalidInputException {
			messageInfo = field.getText().isEmpty() ? new MessageInfo("This field is required") : null;
			firePropertyChanged(ERROR_MESSAGE);
			if (messageInfo != null) throw new InvalidInputException(messageInfo.getMessage());
		}

		public MessageInfo getMessageInfo() {
			return messageInfo;
		}
	}

	/**
	 * A pixel counts as bubble when it is strongly red with little green or blue. The blue
	 * background (0, 0, 255) and the white field (255, 255, 255) both fail this test.
	 */
	private static boolean hasBubble(BufferedImage image) {
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				Color c = new Color(image.getRGB(x, y));
				if (c.getRed() > 200 && c.getGreen() < 170 && c.getBlue() < 150) return true;
			}
		}
		return false;
	}

	private static BufferedImage paint(ValidationLayer layer) {
		BufferedImage image = new BufferedImage(300, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setClip(0, 0, 300, 120);
		layer.paint(g);
		g.dispose();
		return image;
	}

	@Test
	public void aFailingValidatorIsShownOverTheView() throws InvalidInputException, MissingPaintInfoForComponentException {
		JPanel view = new JPanel(null);
		view.setBackground(Color.BLUE);
		JTextField field = new JTextField();
		field.setBounds(10, 10, 120, 20);
		view.add(field);
		ValidationGroup group = new ValidationGroup();
		RequiredValidator validator = new RequiredValidator(field);
		group.addComponentToValidate(validator);
		ValidationLayer layer = new ValidationLayer(view, null, group);
		layer.setSize(300, 120);
		layer.doLayout();

		// The group learns of the failure from the fired property, not from the exception, and
		// lists the validator as on error.
		try {
			validator.validate();
			fail();
		} catch (InvalidInputException e) {
			assertTrue(group.getOnErrorComponents().contains(validator));
		}
		BufferedImage image = paint(layer);
		assertTrue(hasBubble(image));
		// The bottom-right pixel stays blue, so the view is still painted under the bubble.
		assertEquals(Color.BLUE.getRGB(), image.getRGB(250, 110));

		field.setText("filled");
		validator.validate();
		assertTrue(group.getOnErrorComponents().isEmpty());
		assertFalse(hasBubble(paint(layer)));

		JPanel narrowView = new JPanel(null);
		narrowView.setSize(200, 60);
		String path = "/var/lib/orders/archive/2024/customer-export-final.csv";
		Graphics2D g2 = image.createGraphics();
		MessageToolTip bubble = MessageToolTipsProxy.getMessageToolTipForComponent(field,
				g2, narrowView, new Point(10, 10), new MessageInfo("Cannot open " + path));
		// The bubble is sized for a 200 × 60 view. Joining its lines with nothing between must
		// still contain the whole path, so lines split it without adding or dropping characters.
		assertTrue(bubble.getMessageLines().toString(), String.join("", bubble.getMessageLines()).contains(path));

		// A changed message rebuilds the bubble without another resize listener; a resize drops it
		MessageInfo reworded = new MessageInfo("Cannot read " + path);
		// Asking again for the same field and view with a new message leaves only one resize
		// listener on the view. A resize event then drops the cached bubble, so the next call
		// returns a new object, still with one listener.
		bubble = MessageToolTipsProxy.getMessageToolTipForComponent(field, g2, narrowView, new Point(10, 10), reworded);
		assertEquals(1, narrowView.getComponentListeners().length);
		narrowView.dispatchEvent(new ComponentEvent(narrowView, ComponentEvent.COMPONENT_RESIZED));
		assertNotSame(bubble, MessageToolTipsProxy.getMessageToolTipForComponent(field, g2, narrowView, new Point(10, 10), reworded));
		assertEquals(1, narrowView.getComponentListeners().length);
	}
}
