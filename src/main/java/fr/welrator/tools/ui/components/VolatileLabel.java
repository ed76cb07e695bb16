package fr.welrator.tools.ui.components;

import fr.welrator.tools.ui.validation.LocalizedMessage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;

/**
 * JLabel displaying a set of localized messages as wrapped HTML lines.
 */
public class VolatileLabel extends JLabel {

	/**
	 * Underlying container to display.
	 */
	private final JLabel label = new JLabel();

	/**
	 * Component in which the wrapping and splitting of lines occurs.
	 */
	private final AbstractTranslatableView<? extends Container> parent;

	/**
	 * Stays null until setValue is given a set. Once the label is displayable, setValue builds the
	 * text from this set, so it must not be given null.
	 */
	private Set<LocalizedMessage> currentMessagesSet;

	private static final String HTML_BEGIN_TAG = "<html>";
	private static final String HTML_END_TAG = "</html>";
	private static final String HTML_BREAK_LINE_TAG = "<br/>";

	/***
	 * Default constructor.
	 * 
	 * @param parent
	 *            View whose root component width is used to wrap lines.
	 */
	public VolatileLabel(AbstractTranslatableView<? extends Container> parent) {
		this(parent, Color.RED);
	}

	/***
	 * Constructor with a specific foreground color
	 * 
	 * @param parent
	 *            View whose root component width is used to wrap lines.
	 * @param foreground
	 *            A specific front color for component content.
	 * 
	 */
	public VolatileLabel(AbstractTranslatableView<? extends Container> parent,
			Color foreground) {
		super();
		this.setLayout(new BorderLayout());
		this.parent = parent;
		this.add(label, BorderLayout.CENTER);

		setForeground(foreground);
		label.setMinimumSize(new Dimension(200, -1));
	}

	/**
	 * Assign a new volatile messages set to this label. The set is only
	 * replaced if it differs from the current one.
	 * 
	 * @param volatileMessages
	 *            Messages to display.
	 */
	public void setValue(Set<LocalizedMessage> volatileMessages) {
		// An equal set keeps the existing instance, but the text is rebuilt on every call.
		if (this.currentMessagesSet == null
				|| !this.currentMessagesSet.equals(volatileMessages)) {
			this.currentMessagesSet = volatileMessages;
		}

		// Line splitting needs font metrics from getGraphics. That returns null until the label is
		// displayable, so until then no text is set.
		Graphics graphics = getGraphics();
		if (graphics != null) {
			graphics.dispose();
			this.setText(convertMessageToHtml());
		}
		repaint();
	}

	public Set<LocalizedMessage> getValue() {
		return this.currentMessagesSet;
	}

	/**
	 * Obtain wrapping parent component.
	 * 
	 * @return Parent.
	 */
	public Object getParentView() {
		return this.parent;
	}

	/**
	 * Splits a message into lines fitting the width of the parent's root
	 * component.
	 * 
	 * @param messageToCut
	 *            Message to split.
	 * @return The lines of the message.
	 */
	private List<String> cutMessage(LocalizedMessage messageToCut) {
		Graphics graphics = this.getGraphics();
		FontMetrics fm = graphics.getFontMetrics();
		graphics.dispose();

		String message = messageToCut.getMessage();
		List<String> messageLines = new ArrayList<String>();

		int messageWidth = fm.stringWidth(message);
		// This is a ceiling division, so the root width must be above zero. A message 450 px wide
		// in a 200 px root gives 2 + 1 = 3 lines.
		int linesCount = messageWidth
				/ this.parent.getRootComponent().getWidth()
				+ (((messageWidth % this.parent.getRootComponent().getWidth()) > 0) ? 1
						: 0);

		boolean outOfRange = linesCount > 1;

		if (outOfRange) {
			int messageLength = message.length();
			int cutPos = 0;
			int lastPos = 0;

			while (lastPos < messageLength) {
				// Each line aims at an equal share of characters, then backs up to the last space
				// before that point. A space at the cut is skipped; after a cut inside a word, the
				// next line starts at the cut. With 90 characters over 3 lines, the targets are 30 and 60.
				cutPos = lastPos + (message.length() / linesCount);
				int spacePos = message.lastIndexOf(" ", cutPos);
				// No space left in this line: cut inside the word
				cutPos = (cutPos < messageLength) ? (spacePos >= lastPos ? spacePos
						: Math.max(cutPos, lastPos + 1)) : messageLength;

				messageLines.add(message.substring(lastPos, cutPos));
				lastPos = cutPos < messageLength && message.charAt(cutPos) == ' ' ? cutPos + 1 : cutPos;
			}
		} else {
			messageLines.add(message);
		}

		return messageLines;
	}

	/**
	 * Builds the HTML text made of all split messages.
	 * 
	 * @return The HTML message resulting of all cutted messages.
	 */
	private String convertMessageToHtml() {
		StringWriter textWriter = new StringWriter();

		// <HTML> tag
		textWriter.append(HTML_BEGIN_TAG);

		// Messages follow the iteration order of the given Set. The extra break after each one
		// leaves a blank line between messages.
		for (LocalizedMessage message : this.currentMessagesSet) {
			List<String> list = cutMessage(message);

			for (String s : list) {
				textWriter.append(s);
				textWriter.append(HTML_BREAK_LINE_TAG);
			}

			textWriter.append(HTML_BREAK_LINE_TAG);
		}

		// </HTML> tag
		textWriter.append(HTML_END_TAG);

		return textWriter.toString();
	}
}
