/*
 * Tests that LayerComponent holds a single view, takes its preferred size from it, and lets a
 * Painter draw over it. The painter calls context.paint() first to draw the view, then fills a red
 * 10 × 10 corner, so (5, 5) is red while (30, 30) keeps the view's blue. Its contains answers true
 * at (100, 100), outside its 40 × 40 size.
 */
package fr.welrator.tools.ui.layer;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.Test;

public class LayerComponentTest {

	@Test
	public void thePainterDrawsAboveTheView() {
		JPanel view = new JPanel();
		view.setBackground(Color.BLUE);
		LayerComponent layer = new LayerComponent(view, new Painter() {
			public void paint(Graphics2D g2d, PainterContext context) {
				context.paint();
				g2d.setColor(Color.RED);
				g2d.fillRect(0, 0, 10, 10);
			}
		});
		layer.setSize(40, 40);
		layer.doLayout();
		assertEquals(view.getPreferredSize(), layer.getPreferredSize());
		assertTrue(layer.contains(100, 100));
		BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		layer.paint(image.createGraphics());
		assertEquals(Color.RED.getRGB(), image.getRGB(5, 5));
		assertEquals(Color.BLUE.getRGB(), image.getRGB(30, 30));
		try {
			// Adding a second child is refused with an AssertionError, so the layer only ever
			// holds its one view.
			layer.add(new JPanel());
			fail();
		} catch (AssertionError e) {
		}
	}
}
