/*
 * Runs one unit of command work and orders itself by priority.
 */
package fr.welrator.tools.command;

import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.tools.exceptions.CommandProcessException;

public abstract class CommandProcess implements Comparable<CommandProcess> {
    private final int priority;

    protected CommandProcess(int priority) {
        this.priority = priority;
    }

    /**
     * A lower priority sorts first; for example, 2 against 5 gives -3.
     */
    public final int compareTo(CommandProcess commandProcess) {
        return priority - commandProcess.priority;
    }

    public void execute() throws Exception {
        // Any result of zero or less counts as failure and is wrapped with a new
        // CommoreExecutionException.
        if (!(internalExecute() > 0)) {
            throw new CommandProcessException(this, new CommoreExecutionException());
        }
    }

    protected abstract int internalExecute() throws Exception;
}
