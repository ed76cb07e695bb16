package fr.welrator.tools.ui.layer;

import java.awt.Graphics2D;

/**
 * Interface Painter class
 * Interface decribing the painter
 * 
 */
public interface Painter {
    
    /**
     * Draws the painter (the layer) above a component.
     */
    public void paint( Graphics2D g2d, PainterContext context );
}// end of interface Painter
