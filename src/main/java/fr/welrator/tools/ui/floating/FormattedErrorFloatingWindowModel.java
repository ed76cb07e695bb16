/*
 * Configures a floating window for error messages. The border colour and icon come from the
 * constructor, while size, movability, position saving, background, glass-pane exception width and
 * legend are constants. Content goes through a formatted error component that shows the head as a
 * banner above the body.
 */
package fr.welrator.tools.ui.floating;

import java.awt.Color;
import java.awt.Image;

import javax.swing.JComponent;

public class FormattedErrorFloatingWindowModel implements FloatingWindowModel {
	protected final Color borderColor;
	protected final Image icon;
	/**
	 * The model creates one component, and setContent only rewrites its text, so the panel
	 * returned earlier by getInsideComponent stays current.
	 */
	protected FormattedErrorInsideComponent insideComponent = new FormattedErrorInsideComponent();

	public FormattedErrorFloatingWindowModel(Color borderColor, Image icon) {
		this.borderColor = borderColor;
		this.icon = icon;
	}

	@Override
	public int getGlassPaneRightExceptionWidth() {
		return 0;
	}

	@Override
	public int getHeight() {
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
	public JComponent getLegendComponent() {
		return null;
	}
}
