/*
 * Shows a message body in a read-only, black sans-serif text area. The body is wrapped through
 * MessageFormatter at width 350, measured against that area. The head is never displayed.
 */
package fr.welrator.tools.ui.floating;

import fr.welrator.tools.ui.util.MessageFormatter;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JTextArea;

class TextFloatingWindowInsideComponent implements FloatingWindowInsideComponent {
	private final JTextArea textComponent = new JTextArea();
	/**
	 * Decoded once in the static block and shared by every instance.
	 */
	private static final Font font;

	static {
		font = Font.decode(Font.SANS_SERIF);
	}

	public TextFloatingWindowInsideComponent() {
		textComponent.setForeground(Color.BLACK);
		textComponent.setFont(font);
		textComponent.setEditable(false);
	}
	
	@Override
	public void setMessage(FloatingWindowMessage message) {
		textComponent.setText(MessageFormatter.formatMessage(message.getBody(), textComponent, 350));
	}

	@Override
	public JComponent getComponent() {
		return textComponent;
	}
}
