/*
 * Contract for a floating window's inner Swing view and how a message reaches it.
 */
package fr.welrator.tools.ui.floating;

import javax.swing.JComponent;

public interface FloatingWindowInsideComponent {
	public JComponent getComponent();
	public void setMessage(FloatingWindowMessage message);
}
