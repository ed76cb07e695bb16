package fr.welrator.tools.ui.components;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.text.JTextComponent;

/**
 * FocusListener that selects all text in a text component, for use as a action
 * listener to the focus events for JTextFields and JTextAreas. The focus Gained
 * causes all text to be selected. The focus Lost de-selects.
 * 
 */
public class SelectTextOnFocus implements FocusListener {

	private final JTextComponent m_textComponent;

	public SelectTextOnFocus(JTextComponent textComponent) {
		m_textComponent = textComponent;
	}

	@Override
	public void focusLost(FocusEvent e) {
		// An empty selection at 0 clears the highlight and puts the caret at the start.
		m_textComponent.select(0, 0);
	}

	@Override
	public void focusGained(FocusEvent e) {
		// Selecting everything makes the first keystroke replace the whole value.
		m_textComponent.selectAll();
	}
}
