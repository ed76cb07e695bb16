/*
 * Column of labels, one per line of text, all sharing one color and one alignment.
 */
package fr.welrator.tools.ui.components;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class MultiLineLabel extends JComponent {

	private static Color DEFAULT_COLOR = Color.BLACK;

	private final Color color;

	private final int horizontalAlignment;

	public MultiLineLabel(int horizontalAlignment, String name, String... lines) {
		this(horizontalAlignment, DEFAULT_COLOR, name, lines);
	}

	public MultiLineLabel(int horizontalAlignment, Color color, String name,
			String... lines) {
		this.color = color;
		this.horizontalAlignment = horizontalAlignment;
		// Zero rows with one column lets the grid grow by one row for each added line.
		this.setLayout(new GridLayout(0, 1));
		this.setOpaque(false);

		for (String line : lines) {
			addLine(line, name);
		}

	}

	public void addLine(String line, String name) {
		JLabel label = new JLabel(line);
		label.setForeground(color);
		label.setHorizontalAlignment(horizontalAlignment);
		add(label);
		// The name is set after the label is added, so the count includes it: name "msg" with two
		// lines gives "msg1" and "msg2".
		label.setName(name + getComponentCount());

	}

}
