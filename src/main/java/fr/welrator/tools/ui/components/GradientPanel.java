/*
 * Panel that paints a vertical gradient behind its children, from one color at the top edge to
 * another at the bottom edge.
 */
package fr.welrator.tools.ui.components;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.JPanel;

public class GradientPanel extends JPanel {

	private static final long serialVersionUID = 4638641680722408043L;
	private final Color originColor;
	private final Color destinationColor;

	public GradientPanel(Color gradientOriginColor,
			Color gradientDestinationColor) {
		this.originColor = gradientOriginColor;
		this.destinationColor = gradientDestinationColor;
		// Non-opaque, so the inherited painting does not fill a background over the gradient.
		setOpaque(false);
	}

	@Override
	public void paint(Graphics g) {
		// Works on a copy of the graphics so that paint changes stay local; the copy is disposed
		// at the end.
		Graphics2D g2 = (Graphics2D) g.create();

		Paint p = g2.getPaint();
		g2.setPaint(new GradientPaint(0, 0, originColor, 0, getHeight() - 1,
				destinationColor));
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.setPaint(p);
		super.paint(g2);
		g2.dispose();
	}
}
