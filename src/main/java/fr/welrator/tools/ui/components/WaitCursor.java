package fr.welrator.tools.ui.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * A spinner made of bars spaced evenly around the centre. A Swing timer shows the bars one after
 * another, then hides them in the same order.
 */
public class WaitCursor extends JComponent {

	private static final long serialVersionUID = 2503287068177034613L;

	private List<WaitCursorBar> waitCursorBarsList;
	private final int cursorsBarCount;

	/***
	 * Indicates if bars appears or disappears when animated
	 */
	private static enum DisplayOrder {
		Appearing, Disappearing
	};

	private WaitCursor.DisplayOrder order = WaitCursor.DisplayOrder.Appearing;
	private int animatedBarsCounter = 1;
	private final static double pi2 = Math.PI * 2;

	private final Dimension cursorSize;

	private Color movingBarColor;
	private Color barColor;

	/***
	 * Default wait cursor: 8 bars of 2x6 pixels in a 20x20 component, 5 pixels
	 * from the center.
	 */
	public WaitCursor() {
		this(8, 2, 6, 20, 20, 5, Color.BLACK, Color.RED);
	}

	/***
	 * 
	 * @param cursorBarsCount
	 *            number of bars making up the wait cursor.
	 * @param cursorBarWidth
	 *            The width of a bar
	 * @param cursorBarHeight
	 *            The height of a bar
	 * @param globalCursorWidth
	 *            The total component width
	 * @param globalCursorHeight
	 *            The total component height
	 * @param gapFromCenter
	 *            The gap between barCenter linked to the Ellipse Center and
	 *            Ellipse Center
	 * @param movingBarColor
	 *            The color of the first displayed bar
	 * @param barColor
	 *            The color of the other displayed bars
	 */
	public WaitCursor(int cursorBarsCount, int cursorBarWidth,
			int cursorBarHeight, int globalCursorWidth,
			int globalCursorHeight, int gapFromCenter, Color movingBarColor,
			Color barColor) {

		cursorSize = new Dimension(globalCursorWidth, globalCursorHeight);
		this.cursorsBarCount = cursorBarsCount;

		this.movingBarColor = movingBarColor;
		this.barColor = barColor;

		this.setMinimumSize(cursorSize);
		this.setPreferredSize(cursorSize);

		this.waitCursorBarsList = new ArrayList<WaitCursorBar>(cursorsBarCount);

		// The angle between neighbouring bars. With 8 bars it is π/4, which is 45°.
		double angle = WaitCursor.pi2 / cursorsBarCount;
		Point2D center = new Point2D.Double(globalCursorWidth / 2.,
				globalCursorHeight / 2.);

		for (int i = 0; i < cursorsBarCount; i++) {
			// Every bar starts with its top-left corner at the centre, at (10,10) for the default
			// 20x20 size.
			waitCursorBarsList.add(new WaitCursorBar(new Rectangle2D.Double(
					center.getX(), center.getY(), cursorBarWidth,
					cursorBarHeight)));
		}

		// On prend les bars et on les translate/rotate à partir de la référence
		// de base (translation sur l'axe Ox barwidth/2 et sur l'axe O-Y
		// gapFromCenter et rotation autour du centre)

		for (WaitCursorBar waitCursorBar : waitCursorBarsList) {
			// Order matters here. The translation centres the bar horizontally and moves it
			// gapFromCenter below the centre. The rotation about the centre then places bar i at
			// i*angle. By default the bar spans x 9 to 11 before rotating.
			AffineTransform gapTranslation = AffineTransform
					.getTranslateInstance(-(cursorBarWidth / 2.), gapFromCenter);
			AffineTransform circleRotation = AffineTransform.getRotateInstance(
					waitCursorBarsList.indexOf(waitCursorBar) * angle,
					center.getX(), center.getY());
			waitCursorBar.transform(gapTranslation);
			waitCursorBar.transform(circleRotation);
		}

		// On écrase la variable list pour décaler les composants de la liste
		// dans l'ordre
		List<WaitCursorBar> waitCursorsTemp = new ArrayList<WaitCursorBar>();

		// This shifts the list by half, so animation begins at bar count/2. For 8 bars the order
		// is 4,5,6,7,0,1,2,3, and the first bar is the one rotated 180°, above the centre.
		for (int i = cursorBarsCount / 2; i < cursorBarsCount; i++) {
			waitCursorsTemp.add(waitCursorBarsList.get(i));
		}

		for (int i = 0; i < cursorBarsCount / 2; i++) {
			waitCursorsTemp.add(waitCursorBarsList.get(i));
		}

		this.waitCursorBarsList = waitCursorsTemp;

	}

	public void paintComponent(Graphics g) {
		if (isVisible()) {
			Graphics2D g2d = (Graphics2D) g;
			boolean first = true;
			for (WaitCursorBar waitCursorBar : waitCursorBarsList) {
				if (waitCursorBar.isDisplayed()) {
					// Only the first displayed bar in list order gets movingBarColor.
					if (first) {
						g2d.setColor(movingBarColor);
						first = !first;
					} else {
						g2d.setColor(barColor);
					}

					g2d.fill(waitCursorBar);
				}
			}
		}
	}

	/**
	 * Fires every 100 ms on the event dispatch thread. With 8 bars, 8 ticks fill the ring and 8
	 * more empty it, a 1.6 s cycle.
	 */
	private final Timer animationTimer = new Timer(100,
			new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// The counter is reset before the loop, so the index never goes past the list
					// size.
					if (animatedBarsCounter > waitCursorBarsList.size()) {
						animatedBarsCounter = 1;
						order = order == WaitCursor.DisplayOrder.Appearing ? WaitCursor.DisplayOrder.Disappearing
								: WaitCursor.DisplayOrder.Appearing;
					}

					for (int i = 0; i < animatedBarsCounter; i++) {
						waitCursorBarsList
								.get(i)
								.setDisplayed(
										order == DisplayOrder.Appearing);
					}

					animatedBarsCounter++;

					repaint();
				}
			});

	public void startAnimation() {
		this.setVisible(true);
		animationTimer.start();
	}

	public void stopAnimation() {
		animationTimer.stop();
		for (WaitCursorBar waitCursorBar : waitCursorBarsList) {
			waitCursorBar.setDisplayed(false);
		}
		// The next start begins with one bar appearing.
		animatedBarsCounter = 1;
		order = WaitCursor.DisplayOrder.Appearing;
		repaint();
		this.setVisible(false);
	}

	public void setVisible(boolean visible) {
		if (visible && this.animationTimer.isRunning()) {
			repaint();
		}
		super.setVisible(visible);
	}

	@Override
	public Dimension getSize() {
		return this.cursorSize;
	}

}
