/*
 * Checks several small helpers: every icon loads together with its gray variant, default frame
 * bounds are scaled from the usable screen area, setting a window title fires TITLE, and POS file
 * keys follow a fixed format. The expected bounds are recomputed from the same screen
 * configuration and insets, so the test holds on any display.
 */
package fr.welrator.tools.ui;

import static org.junit.Assert.*;

import fr.welrator.tools.ui.bindings.PropertyEvent;
import fr.welrator.tools.ui.bindings.PropertyListener;
import fr.welrator.tools.ui.resources.Icons;
import fr.welrator.tools.ui.util.frame.FrameHelper;
import fr.welrator.tools.ui.util.frame.SamxWindowTitle;
import fr.welrator.tools.util.POSFileHelper;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ToolkitTest {

	@Test
	public void everyIconLoadsWithAGrayVariant() {
		for (Icons icon : Icons.values()) {
			// Every Icons constant must load 16 pixels wide, with a gray variant 16 high; the
			// constant's name is the failure message.
			assertEquals(icon.name(), 16, icon.getIcon().getIconWidth());
			assertEquals(icon.name(), 16, icon.getGrayIcon().getIconHeight());
		}
	}

	@Test
	public void defaultBoundsAreTheScreenLessMarginsScaled() {
		GraphicsConfiguration configuration = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
				.getDefaultConfiguration();
		Rectangle screen = configuration.getBounds();
		Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(configuration);
		// Usable size is the screen minus a 40 margin and the insets on each axis; with 1920 by
		// 1080 and no insets, factor 0.5 gives 940 by 520.
		int width = screen.width - 40 - insets.left - insets.right;
		int height = screen.height - 40 - insets.top - insets.bottom;
		assertEquals(new Rectangle(screen.x, screen.y, width / 2, height / 2), FrameHelper.computeDefaultBounds(0.5f));
		// A factor above 1 is capped: 3 gives the full usable size, not three times it.
		assertEquals(new Rectangle(screen.x, screen.y, width, height), FrameHelper.computeDefaultBounds(3f));
	}

	@Test
	public void settingTheTitleFiresTitle() {
		final List<Object> titles = new ArrayList<Object>();
		// An empty anonymous subclass is enough here, since nothing needs overriding.
		SamxWindowTitle title = new SamxWindowTitle() {
		};
		title.addPropertyListener(SamxWindowTitle.TITLE, new PropertyListener<SamxWindowTitle>() {
			public void propertyChanged(PropertyEvent<SamxWindowTitle> event) {
				titles.add(event.getValue());
			}
		});
		// The listener for TITLE must get the new title as the event's value.
		title.setWindowTitle("Stage");
		assertEquals("Stage", titles.get(0));
	}

	@Test
	public void posFileKeysNameTheTimeAndThread() {
		long before = System.currentTimeMillis();
		// The key format is POS_millis_threadId: the time must lie between the two clock reads
		// around the call, and the id must be the calling thread's.
		String[] parts = POSFileHelper.buildPosFileKey().split("_");
		assertEquals("POS", parts[0]);
		assertTrue(Long.parseLong(parts[1]) >= before && Long.parseLong(parts[1]) <= System.currentTimeMillis());
		assertEquals(String.valueOf(Thread.currentThread().getId()), parts[2]);
	}
}
