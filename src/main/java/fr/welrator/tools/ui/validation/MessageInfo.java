/*
 * Holds a tooltip's text, its MessageType and an optional Action, all fixed at construction;
 * MessageToolTip takes its text colour from the type and is clickable only when the action is
 * non-null.
 */
package fr.welrator.tools.ui.validation;

import javax.swing.Action;

public class MessageInfo {
    private final String message;

    private final MessageToolTip.MessageType type;

    private final Action action;

    public MessageInfo(final String message) {
        // Defaults to an ERROR message with no action.
        this(message, MessageToolTip.MessageType.ERROR, null);
    }

    public MessageInfo(final String message, final MessageToolTip.MessageType type, final Action action) {
        this.message = message;
        this.type = type;
        this.action = action;
    }

    public String getMessage() {
        return message;
    }

    public MessageToolTip.MessageType getType() {
        return type;
    }

    public Action getAction() {
        return action;
    }
}
