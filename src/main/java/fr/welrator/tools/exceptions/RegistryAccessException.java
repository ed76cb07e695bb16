/*
 * Checked base exception for registry failures, declared by the ConnectionConfiguration default
 * getters; it keeps only a message and an optional cause.
 */
package fr.welrator.tools.exceptions;

public class RegistryAccessException extends Exception {

    private static final long serialVersionUID = -2500132861635627708L;

    public RegistryAccessException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public RegistryAccessException(String msg) {
        super(msg);
    }
}
