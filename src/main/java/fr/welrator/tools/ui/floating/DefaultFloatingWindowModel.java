/*
 * Supplies a fixed configuration for a floating window that shows plain text. The border colour
 * and icon come from the constructor. Size, movability, position saving, background, glass-pane
 * exception width and legend are all constants. setContent hands each message to the single text
 * component the model creates, so the component from getInsideComponent keeps showing the latest
 * message.
 */
package fr.welrator.tools.ui.floating;

import java.awt.Color;
import java.awt.Image;

import javax.swing.JComponent;

public class DefaultFloatingWindowModel implements FloatingWindowModel {
	protected final Color borderColor;
	protected final Image icon;
	protected TextFloatingWindowInsideComponent insideComponent = new TextFloatingWindowInsideComponent();

	public DefaultFloatingWindowModel(Color borderColor, Image icon) {
		this.borderColor = borderColor;
		this.icon = icon;
	}

	@Override
	public int getHeight() {
		// Both width and height return -1 rather than a real size.
		return -1;
	}

	@Override
	public int getWidth() {
		return -1;
	}

	@Override
	public boolean isMoveable() {
		return false;
	}

	@Override
	public boolean isPositionToBeSaved() {
		return false;
	}

	@Override
	public Color getBorderColor() {
		return borderColor;
	}

	@Override
	public Image getIcon() {
		return icon;
	}
	
	@Override
	public FloatingWindowInsideComponent getInsideComponent() {
		return insideComponent;
	}
	
	@Override
	public void setContent(FloatingWindowMessage message) {
		insideComponent.setMessage(message);
	}

	@Override
	public Color getBackgroundColor() {
		return Color.WHITE;
	}

	@Override
	public int getGlassPaneRightExceptionWidth() {
		return 0;
	}

	@Override
	public JComponent getLegendComponent() {
		return null;
	}
}
