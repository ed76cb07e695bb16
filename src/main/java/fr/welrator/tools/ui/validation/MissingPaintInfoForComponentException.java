/*
 * Thrown when MessageToolTip's build finds a null input; it carries the tooltip being built, whose
 * message zone and lines are still empty.
 */
package fr.welrator.tools.ui.validation;

public class MissingPaintInfoForComponentException extends
        Exception {

    private static final long serialVersionUID = 3088737075602390940L;

    private final MessageToolTip panel;

    public MissingPaintInfoForComponentException(final MessageToolTip panel) {
        this.panel = panel;
    }

    public MessageToolTip getMessagePanel() {
        return panel;
    }
}
