/*
 * Tests the content side of floating windows. DefaultFloatingWindowModel and
 * FormattedErrorFloatingWindowModel wrap a long message into their inside component.
 * TableFloatingWindowInsideComponent shows a table model inside a scroll pane, and ZoomImagePanel
 * animates an image that grows and then returns to rest. show packs the inside component into a
 * frame on the event thread before setting the message, so the message is set on a component that
 * already has a packed size.
 */
package fr.welrator.tools.ui.floating;

import static fr.welrator.tools.ui.components.ComponentsTest.onEventThread;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class FloatingTest {

	/**
	 * Long enough that wrapping must split it over several lines.
	 */
	private static final String BODY = "The stage stopped before it reached the requested position, check the limits of each axis and try again";

	/**
	 * Shows the model's content in a packed frame, as a floating window does, then sets the message.
	 */
	private static JComponent show(final FloatingWindowModel model) throws Exception {
		return onEventThread(new Callable<JComponent>() {
			public JComponent call() {
				JFrame frame = new JFrame();
				frame.add(model.getInsideComponent().getComponent());
				frame.pack();
				model.setContent(new FloatingWindowMessage("Stage error", BODY));
				frame.dispose();
				return model.getInsideComponent().getComponent();
			}
		});
	}

	@Test
	public void contentIsWrappedIntoTheInsideComponent() throws Exception {
		// Replacing each newline with a space and collapsing double spaces must give BODY plus one
		// trailing space. So line breaks fall only between words, and the text ends with one extra
		// space or newline.
		String text = ((JTextArea) show(new DefaultFloatingWindowModel(Color.RED, null))).getText();
		assertTrue(text, text.indexOf('\n') > 0);
		assertEquals(BODY + " ", text.replace('\n', ' ').replace("  ", " "));

		JComponent panel = show(new FormattedErrorFloatingWindowModel(Color.RED, null));
		// The formatted model puts the title in a label at index 0 and the wrapped body in a text
		// area at index 1.
		assertEquals("Stage error", ((JLabel) panel.getComponent(0)).getText());
		assertTrue(((JTextArea) panel.getComponent(1)).getText().startsWith("The stage stopped"));
	}

	/**
	 * A single row of three columns, with a default renderer for each row.
	 */
	static class PositionsModel extends DefaultTableModel implements FloatingWindowTableModel {
		PositionsModel() {
			super(new Object[][] { { "X", 1, "mm" } }, new Object[] { "Axis", "Position", "Unit" });
		}

		public DefaultTableCellRenderer getRenderer(int row) {
			return new DefaultTableCellRenderer();
		}
	}

	@Test
	public void aTableModelShowsInTheTable() {
		PositionsModel model = new PositionsModel();
		JScrollPane pane = (JScrollPane) new TableFloatingWindowInsideComponent(model).getComponent();
		JTable table = (JTable) pane.getViewport().getView();
		assertSame(model, table.getModel());
		assertEquals(3, table.getColumnCount());
		table.setSize(400, 20);
		// With the table 400 wide, the Position column is expected to be 180 wide.
		assertEquals(180, table.getColumnModel().getColumn(1).getWidth());
	}

	@Test
	public void zoomAlternatesThenRestsAtNormalSize() throws Exception {
		BufferedImage red = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		Graphics g = red.getGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 4, 4);
		final ZoomImagePanel panel = new ZoomImagePanel(red, 50);
		panel.setBackground(Color.WHITE);
		// The panel is painted into a 40 × 50 white-backed image, and the corner pixel (1, 1) is
		// red only while the image is drawn large enough to cover it.
		Callable<Boolean> big = new Callable<Boolean>() {
			public Boolean call() {
				BufferedImage image = new BufferedImage(40, 50, BufferedImage.TYPE_INT_RGB);
				panel.paintComponent(image.getGraphics());
				return image.getRGB(1, 1) == Color.RED.getRGB();
			}
		};
		assertFalse(onEventThread(big));
		panel.startAnimation();
		boolean seenBig = false;
		// Polls for at most 150 × 10 ms for a frame where the image is large. After a further 1200
		// ms it must be back at normal size and no longer cover the corner.
		for (int i = 0; i < 150 && !seenBig; i++) {
			Thread.sleep(10);
			seenBig = onEventThread(big);
		}
		assertTrue(seenBig);
		Thread.sleep(1200);
		assertFalse(onEventThread(big));
	}
}
