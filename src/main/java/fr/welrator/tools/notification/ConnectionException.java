/*
 * Checked failure raised by ConsumerConnection, carrying the JMS error message.
 */
package fr.welrator.tools.notification;

public class ConnectionException extends Exception {

    ConnectionException() {
        super();
    }

    ConnectionException(String msg) {
        super(msg);
    }
}
