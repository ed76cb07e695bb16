/*
 * Collects failures of one or more command processes in two parallel lists, so the process at
 * index i matches the message at index i. Every constructor and addErrorMessageForProcess adds to
 * both lists together, keeping their sizes equal. The no-argument constructor starts empty so
 * callers can gather several failures into one exception.
 */
package fr.welrator.tools.exceptions;

import fr.welrator.tools.command.CommandProcess;

import java.util.ArrayList;
import java.util.List;

public class CommandProcessException extends Exception {
    private static final long serialVersionUID = 6466719377482017705L;

    private final List<CommandProcess> commandProcessList;
    private final List<String> errorMessagesList;

    public CommandProcessException() {
        super();
        commandProcessList = new ArrayList<CommandProcess>();
        errorMessagesList = new ArrayList<String>();
    }

    public void addErrorMessageForProcess(CommandProcess process, String errorMessage) {
        commandProcessList.add(process);
        errorMessagesList.add(errorMessage);
    }

    /**
     * Only e's message is kept; e itself is not stored as the cause of this exception.
     */
    public CommandProcessException(CommandProcess process, Exception e) {
        super();
        commandProcessList = new ArrayList<CommandProcess>();
        commandProcessList.add(process);
        errorMessagesList = new ArrayList<String>();
        errorMessagesList.add(e.getMessage());
    }

    public CommandProcessException(CommandProcess process, String errorMessage) {
        super();
        commandProcessList = new ArrayList<CommandProcess>();
        commandProcessList.add(process);
        errorMessagesList = new ArrayList<String>();
        errorMessagesList.add(errorMessage);
    }

    public List<CommandProcess> getCommandProcessList() {
        // Returns the internal list itself, so changes made by the caller show up here.
        return commandProcessList;
    }

    public List<String> getErrorMessagesList() {
        return errorMessagesList;
    }

    /**
     * This is the size of the process list, which always equals the number of messages.
     */
    public int getErrorCount() {
        return commandProcessList.size();
    }
}
