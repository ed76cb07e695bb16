package fr.welrator.tools.ui.validation;

import fr.welrator.tools.ui.util.UIResources;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Classe principale pour calculer les dimensions de la bulle de message.
 */
public class MessageToolTip {

    /**
     * The foreground is the text colour. ERROR also gets the error cross, a gradient background
     * and a zone below the icon. INFO gets no background and sits to the right of the component.
     */
    public enum MessageType {
        INFO(Color.BLUE), ERROR(Color.BLACK);
        private Color foreground;

        private MessageType(Color foreground) {
            this.foreground = foreground;
        }
    }

    // Parent component
    private final Graphics2D g2;

    // Properties
    private final MessageInfo messageInfo;

    private final JComponent associatedComponent;

    private final JComponent associatedView;

    private final Point startingPoint;

    // Message props
    private final static Font messageFont = new Font(null, Font.PLAIN, 11);

    private FontMetrics fm;

    private final static BufferedImage invalidIcon = UIResources.getInvalidIcon();

    // For search behind
    private final Rectangle messageZone = new Rectangle();

    private final List<String> messageLines = new ArrayList<String>();

    private Paint gp;

    /**
     * Constructor for MessagePanel
     * 
     * @param g2
     *            the parent graphics2D to paint itself on
     * @param associatedComponent
     *            the component to draw message on
     * @param associatedView
     *            the view containing the component
     * @param startingPoint
     *            instead of computing the component location using
     *            getLocation() many many times, associatedComponent may have
     *            been founded and converted into this start Point by
     *            ErrorLayer caller method for each MessagePanel
     * @param message
     *            the message to display
     * @throws MissingPaintInfoForComponentException
     */
    MessageToolTip(final Graphics2D g2, final JComponent associatedComponent, final JComponent associatedView, final Point startingPoint,
            MessageInfo message) throws MissingPaintInfoForComponentException {
        // All geometry is computed once in build(), so it does not follow later moves or resizes.
        // MessageToolTipsProxy drops cached instances when the view is resized.
        this.g2 = g2;
        this.messageInfo = message;
        this.associatedComponent = associatedComponent;
        this.associatedView = associatedView;
        this.startingPoint = startingPoint;
        build();
    }

    /**
     * Make all calculations for drawing the message bubble
     * 
     * @throws MissingPaintInfoForComponentException
     */
    private void build() throws MissingPaintInfoForComponentException {
        // Support filter...
        if (associatedComponent == null || g2 == null || messageInfo == null || messageInfo.getMessage() == null
                || associatedView == null) {
            // Thrown before any geometry is set, so the instance passed along has an empty zone
            // and no lines.
            throw new MissingPaintInfoForComponentException(this);
        }

        // Get the message to display
        final String message = messageInfo.getMessage();

        // Init font and get its metrics - force it each time because if it
        // changes, we don't know it and can't keep a static FontMetrics,
        // delaying Painter's init...
        g2.setFont(messageFont);
        fm = g2.getFontMetrics();

        // Location of image cross to search if mouse is over it
        final Insets insets = associatedComponent.getInsets();

        // Compute start of message zone interactive box
        if (messageInfo.getType() == MessageToolTip.MessageType.ERROR) {
            // The icon sits at the component's bottom less both vertical insets. The zone starts
            // half an icon to the right and 2 px above the icon's bottom. Example: start (100,50),
            // height 20, insets 2/2 and a 16x16 icon give the icon at (100,66) and the zone at
            // (108,80).
            final Point imageLocation = new Point(startingPoint.x, startingPoint.y + associatedComponent.getHeight() - insets.bottom - insets.top);
            messageZone.x = imageLocation.x + (invalidIcon.getWidth() / 2);
            messageZone.y = imageLocation.y + (invalidIcon.getHeight()) - 2;
        } else {
            messageZone.x = startingPoint.x + associatedComponent.getWidth() + 10; // TODO Il ne faudrait pas faire une constante de 10...
            messageZone.y = startingPoint.y;
        }

        // Compute dimension
        messageZone.width = fm.stringWidth(message) + 5;
        messageZone.height = fm.getHeight();

        // Compute next view x location for horizontal scrollbar
        // associatedView is returned as the component to scroll
        final int viewHorizontalEnd = associatedView.getX() + associatedView.getWidth();

        // Determine if multiline
        final int linesCount = (messageZone.width / associatedView.getWidth()) + 1;
        // This is only an estimate: any width at least equal to the view width means several
        // lines. Example: a width of 450 in a 200 px view gives 450/200 + 1 = 3. A zero-width view
        // makes this throw ArithmeticException.
        final boolean outOfRange = linesCount > 1;

        // If multi lines, compute these lines to be able to compute message
        // zone dimension
        final int messageLength = message.length();
        if (outOfRange) {
            int cutPos = 0;
            int lastPos = 0;
            while (lastPos < messageLength) {
                // The target is an even share of the message, less 2. Example: 90 characters over
                // 3 lines puts the first target at 28.
                cutPos = lastPos + (message.length() / linesCount) - 2;
                if (cutPos < messageLength) {
                    // The search runs backwards from cutPos inclusive. A space before lastPos
                    // belongs to the previous line, so the cut is then forced at least one past
                    // lastPos, which guarantees progress.
                    final int spacePos = message.lastIndexOf(" ", cutPos);
                    // No space left in this line: cut inside the word
                    cutPos = spacePos >= lastPos ? spacePos : Math.max(cutPos, lastPos + 1);
                } else {
                    cutPos = messageLength;
                }
                messageLines.add(message.substring(lastPos, cutPos));
                // When the cut falls on a space, that space is dropped from both lines. After a cut
                // inside a word, the next line starts at the cut.
                lastPos = cutPos < messageLength && message.charAt(cutPos) == ' ' ? cutPos + 1 : cutPos;
            }

            // Recompute messageZone height & width
            final int realLinesCount = messageLines.size();
            // Width and height are recomputed from the lines actually produced, which can
            // outnumber the estimate. The same 5 px margin is kept.
            messageZone.width = getLongerLine(messageLines) + 5;
            messageZone.height *= realLinesCount;
        }
        // Handle single line
        else {
            messageLines.add(message);
        }

        // Compute message zone window for horizontal scrolling
        if ((messageZone.x + messageZone.width) > viewHorizontalEnd) {
            // Shifts the zone left so it ends at the view's right edge. Example: an end of 300, x
            // of 250 and width of 100 give x 200.
            messageZone.x = viewHorizontalEnd - messageZone.width;
        }

        // Compute background color
        if (messageInfo.getType() == MessageType.ERROR) {
            final Color c1 = new Color(242, 129, 106);
            final Color c2 = Color.WHITE;
            // Built after the final shift, so the diagonal gradient spans the zone as it is drawn.
            gp = new GradientPaint(messageZone.x, messageZone.y, c1, messageZone.x + messageZone.width, messageZone.y + messageZone.height, c2);
        } else {
            // With no paint, the painter fills no background.
            gp = null;
        }
    }

    /**
     * @return Returns the g2.
     */
    public Graphics2D getG2() {
        return g2;
    }

    /**
     * @return Returns the message.
     */
    public MessageInfo getMessageInfo() {
        return messageInfo;
    }

    /**
     * @return Returns the associatedComponent.
     */
    public JComponent getAssociatedComponent() {
        return associatedComponent;
    }

    /**
     * @return Returns the JComponent associated view.
     */
    public JComponent getAssociatedView() {
        return associatedView;
    }

    /**
     * @return Returns the startingPoint.
     */
    public Point getStartingPoint() {
        return startingPoint;
    }

    /**
     * @return Returns the messageZone.
     */
    public Rectangle getMessageZone() {
        return messageZone;
    }

    /**
     * @return Returns the gradientPaint.
     */
    public Paint getGradientPaint() {
        return gp;
    }

    /**
     * @return Returns the gp.
     */
    public Paint getGp() {
        return gp;
    }

    /**
     * @return Return the List<String> composed of each line to display
     */
    public List<String> getMessageLines() {
        return messageLines;
    }

    /*
     * Returns the width of longer line of the list
     */
    private int getLongerLine(final List<String> line) {
        int longerLine = 0;
        int lineLength = 0;
        for (final String string : line) {
            lineLength = fm.stringWidth(string);
            longerLine = longerLine < lineLength ? lineLength : longerLine;
        }
        return longerLine;
    }

    /**
     * Returns the font for this message
     */
    public Font getFont() {
        return messageFont;
    }
    
    public final boolean isClickable() {
    	return messageInfo.getAction() != null;
    }
    
    public final Action getAction() {
    	return messageInfo.getAction();
    }

    public final Color getForeground() {
        return messageInfo.getType().foreground;
    }
}
