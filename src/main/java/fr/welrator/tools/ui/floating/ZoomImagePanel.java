/*
 * Paints an image at one of two fixed rectangles and always reports a size of 40 by the height
 * given to the constructor. startAnimation runs a Swing timer that switches between the normal and
 * big rectangles and repaints on each tick, so the image appears to pulse. paintComponent reads
 * the current size on every paint.
 */
package fr.welrator.tools.ui.floating;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.Timer;

public class ZoomImagePanel extends JPanel {
	private static final long serialVersionUID = -2974233521280999473L;
	private final Image image;
	private final int height;

	public enum ImageSize {
		BIG {
			@Override
			public ImageBounds getBounds() {
				return bigBounds;
			}
		},
		NORMAL {
			@Override
			public ImageBounds getBounds() {
				return normalBounds;
			}
		};

		public abstract ImageBounds getBounds();

		/**
		 * The big rectangle spans x from -5 to 45, wider than the 40-pixel panel on both sides.
		 * The normal one is 30 square at offset 5, 10.
		 */
		private static ImageBounds bigBounds = new ImageBounds(-5, 0, 50, 50);
		private static ImageBounds normalBounds = new ImageBounds(5, 10, 30, 30);
	}

	private ImageSize size = ImageSize.NORMAL;

	public void setImageSize(ImageSize imageSize) {
		this.size = imageSize;
	}

	public ZoomImagePanel(Image image, int height) {
		super();
		this.image = image;
		this.height = height;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(image, size.getBounds().getX(), size.getBounds().getY(), size.getBounds().getWidth(),
				size.getBounds().getHeight(), null);
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(40, height);
	}

	@Override
	public Dimension getSize() {
		return getPreferredSize();
	}

	// Alternates between normal and big image sizes a few times, then stops.
	private final Timer imageAnimator = new Timer(100, new ActionListener() {
		private int count = 0;

		@Override
		public void actionPerformed(ActionEvent ev) {
			// Trace: count runs 0 to 6 over seven ticks, about 700 ms. Even counts give NORMAL and
			// odd counts give BIG, so the run ends on NORMAL. At count 6 the post-increment test
			// stops the timer and leaves count at 7, which the next start resets to 0.
			if (count == 7) {
				count = 0;
			}
			if (count % 2 == 0) {
				setImageSize(ImageSize.NORMAL);
			} else {
				setImageSize(ImageSize.BIG);
			}
			repaint();
			if (count++ > 5) {
				imageAnimator.stop();
			}
		}
	});

	public void startAnimation() {
		imageAnimator.start();
	}
}
