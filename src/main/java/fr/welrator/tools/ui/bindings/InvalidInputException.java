package fr.welrator.tools.ui.bindings;

/**
 * Saisie utilisateur refusée. Le message est celui affiché à l'utilisateur.
 */
public class InvalidInputException extends Exception {

	private static final long serialVersionUID = -4263071541360367521L;

	public InvalidInputException(String message) {
		super(message);
	}
}
