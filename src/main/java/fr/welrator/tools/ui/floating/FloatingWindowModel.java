/*
 * Describes a floating window's colours, icon, size, movability and position saving, its inner and
 * legend components, and how setContent pushes a message into the inner component.
 */
package fr.welrator.tools.ui.floating;

import java.awt.Color;
import java.awt.Image;

import javax.swing.JComponent;

public interface FloatingWindowModel {
	public Color getBorderColor();
	
	public Color getBackgroundColor();

	public Image getIcon();

	public FloatingWindowInsideComponent getInsideComponent();

	public int getWidth();

	public int getHeight();

	public boolean isMoveable();

	public boolean isPositionToBeSaved();
	
	public void setContent(FloatingWindowMessage message);
	
	public int getGlassPaneRightExceptionWidth();
	
	public JComponent getLegendComponent();
}
