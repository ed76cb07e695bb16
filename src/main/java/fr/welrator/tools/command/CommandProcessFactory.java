/*
 * Turns a Command into the CommandProcess that carries it out.
 */
package fr.welrator.tools.command;

public abstract class CommandProcessFactory {
    public abstract CommandProcess create(Command command);
}
