/*
 * Shows an error as a red banner with white head text, above a read-only sans-serif body area,
 * inside one white panel created with the component. setMessage forwards to the panel. The panel
 * sets the head text as given and wraps the body through MessageFormatter at width 350, measured
 * against the panel itself, since commandErrorPanel is this same object.
 */
package fr.welrator.tools.ui.floating;

import fr.welrator.tools.ui.util.MessageFormatter;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

class FormattedErrorInsideComponent implements FloatingWindowInsideComponent {
	private CommandErrorPanel commandErrorPanel = new CommandErrorPanel();

	@Override
	public JComponent getComponent() {
		return commandErrorPanel;
	}

	private class CommandErrorPanel extends JPanel {
		private static final long serialVersionUID = -2763473294862990451L;

		private JLabel headLabel = new JLabel();
		private JTextArea bodyArea = new JTextArea();

		private CommandErrorPanel() {
			// The head sits in row 0, centred at its natural size. The body sits in row 1, filling
			// its cell and anchored at the line start. One constraints object is reused, so only
			// the fields changed between the two add calls differ.
			GridBagLayout layout = new GridBagLayout();
			setLayout(layout);
			setBackground(Color.WHITE);
			setOpaque(true);

			headLabel.setOpaque(true);
			bodyArea.setOpaque(true);
			bodyArea.setEditable(false);
			bodyArea.setFont(Font.decode(Font.SANS_SERIF));
			headLabel.setBackground(Color.RED);
			headLabel.setForeground(Color.WHITE);

			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.CENTER;
			c.fill = GridBagConstraints.NONE;
			add(headLabel, c);

			c.gridy = 1;
			c.fill = GridBagConstraints.BOTH;
			c.anchor = GridBagConstraints.LINE_START;
			add(bodyArea, c);
		}

		private void setMessage(FloatingWindowMessage message) {
			headLabel.setText(message.getHead());
			bodyArea.setText(MessageFormatter.formatMessage(message.getBody(), commandErrorPanel, 350));
		}

		// Only the body text follows the foreground colour; the head label keeps its own colours.
		@Override
		public void setForeground(Color fg) {
			// The null check is needed because JPanel's constructor installs look-and-feel colours
			// through setForeground before bodyArea has been initialised.
			if(bodyArea != null) {
				bodyArea.setForeground(fg);
			}
		}
	}
	
	@Override
	public void setMessage(FloatingWindowMessage message) {
		commandErrorPanel.setMessage(message);
	}
}
