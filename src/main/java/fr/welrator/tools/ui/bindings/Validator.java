/*
 * Checks a value change from old to new, signalling bad input by throwing InvalidInputException.
 */
package fr.welrator.tools.ui.bindings;

public interface Validator {
	void validate(Object oldValue, Object newValue)
			throws InvalidInputException;

}
