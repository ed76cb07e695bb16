package fr.welrator.tools.ui.components;

import java.awt.Component;

import javax.swing.border.TitledBorder;

/**
 * Component that represents the title of a {@link TitledBorder}.
 */
public class BorderTitleText extends Component {

	private TitledBorder border;

	/**
	 * Only holds the border; this component draws nothing of its own.
	 */
	public BorderTitleText(TitledBorder border) {
		this.border = border;
	}

	public TitledBorder getBorder() {
		return border;
	}
}
