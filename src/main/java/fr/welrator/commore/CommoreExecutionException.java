package fr.welrator.commore;

/**
 * A Commore command did not complete.
 */
public class CommoreExecutionException extends Exception {
    private static final long serialVersionUID = -6470331386012214725L;

    public CommoreExecutionException() {
        super();
    }
}
