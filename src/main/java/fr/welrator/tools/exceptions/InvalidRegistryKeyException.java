/*
 * Subtype of RegistryAccessException, so a handler for that type also catches this one; it only
 * forwards a message and an optional cause.
 */
package fr.welrator.tools.exceptions;

public class InvalidRegistryKeyException extends RegistryAccessException {

    private static final long serialVersionUID = -2500132861635627708L;

    public InvalidRegistryKeyException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public InvalidRegistryKeyException(String msg) {
        super(msg);
    }

}
