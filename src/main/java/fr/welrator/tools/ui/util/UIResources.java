package fr.welrator.tools.ui.util;

import fr.welrator.tools.ui.resources.Icons;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Images drawn by the validation layer.
 */
public class UIResources {

    private static BufferedImage invalidIcon;

    /**
     * @return the error cross drawn under an invalid component, Icons.validation_error
     */
    public static synchronized BufferedImage getInvalidIcon() {
        if (invalidIcon == null) {
            ImageIcon icon = Icons.validation_error.getIcon();
            invalidIcon = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics g = invalidIcon.createGraphics();
            icon.paintIcon(null, g, 0, 0);
            g.dispose();
        }
        return invalidIcon;
    }
}
