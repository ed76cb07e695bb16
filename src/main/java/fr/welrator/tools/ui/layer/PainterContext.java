package fr.welrator.tools.ui.layer;

/**
 * Interface PainterContext
 * 
 * <p>Declares the callbacks of a Painter object.
 * 
 */
public interface PainterContext {
    
    /**
     * Draws the component.
     */
    public void paint();
 
}// end of interface PainterContext
