package fr.welrator.tools.ui.layer;

import javax.swing.JComponent;

/**
 * Transparent overlay that LayerComponent lays over its view. It paints nothing itself and takes
 * no mouse event, so the view underneath stays usable; the painter draws the layer.
 */
class GlassPane extends JComponent {
    private static final long serialVersionUID = -3203420180346297125L;
}
