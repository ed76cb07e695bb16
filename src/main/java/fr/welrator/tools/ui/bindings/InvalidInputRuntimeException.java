package fr.welrator.tools.ui.bindings;

/**
 * Impossibilité de convertir les données saisies par l'utilisateur.
 * Cette exception provoque une erreur bloquante. Elle doit être considérée comme un bug.
 */
public class InvalidInputRuntimeException extends RuntimeException {
	/**
	 * Fixed so serialized instances keep the same identifier.
	 */
	private static final long serialVersionUID = 3564808737704253753L;

	public InvalidInputRuntimeException(String message) {
		super(message);
	}
	public InvalidInputRuntimeException(Throwable cause) {
		super(cause);
	}
	public InvalidInputRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
