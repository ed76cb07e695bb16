package fr.welrator.tools.ui.util.frame;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;

/**
 * Helper for the Frame Windows
 */
public class FrameHelper {

    /**
     * @return A rectangle with only a size fitting to the maximise bounds of the main window takes
     *         the full window
     * @see FrameHelper#computeDefaultBounds(float)
     */
    public static Rectangle computeDefaultBounds() {
        // Ratio 1 keeps the full usable size minus the margin.
        return computeDefaultBounds(1f);
    }

    /**
     * Compute the bounds of the window, size a fitting to the maximise but shrunk of a few Pixel
     * 
     * @param ratio The ratio to apply to maximize the available space. Must be between 0 and 1.
     * @return
     */
    public static Rectangle computeDefaultBounds(float ratio) {
        // Values above 1 are capped at 1.
        if (ratio > 1) {
            ratio = 1;
        }

        GraphicsConfiguration configuration = GraphicsEnvironment.getLocalGraphicsEnvironment()
                .getDefaultScreenDevice().getDefaultConfiguration();
        Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(configuration);
        // Margin in pixels removed on each side.
        int pixelStep = 20;

        // x and y keep the default screen's origin, and only the size shrinks. For example, a
        // 1920x1080 screen with a 40 pixel bottom inset gives 1880x1000, and ratio 0.5 gives
        // 940x500.
        Rectangle bounds = configuration.getBounds();
        bounds.width = bounds.width - pixelStep * 2 - insets.left - insets.right;
        bounds.width = (int) (bounds.width * ratio);
        bounds.height = bounds.height - pixelStep * 2 - insets.top - insets.bottom;
        bounds.height = (int) (bounds.height * ratio);
        return bounds;
    }
    
}
