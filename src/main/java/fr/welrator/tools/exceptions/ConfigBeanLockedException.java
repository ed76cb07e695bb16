/*
 * Checked exception with no extra state, offering the usual constructors: no arguments, a message,
 * or a message and a cause.
 */
package fr.welrator.tools.exceptions;

public class ConfigBeanLockedException extends Exception {
    private static final long serialVersionUID = 9055128448325742186L;

    public ConfigBeanLockedException() {
    }

    public ConfigBeanLockedException(String message) {
        super(message);
    }

    public ConfigBeanLockedException(String message, Throwable cause) {
        super(message, cause);
    }
}
