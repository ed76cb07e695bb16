/*
 * Action a NotifListener runs for a decoded message whose ID matched.
 */
package fr.welrator.tools.notification;

public interface Executor {
    void execute(MessageData msg);
}
