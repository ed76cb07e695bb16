/*
 * Parses text typed by the user into a value, or throws InvalidInputException.
 */
package fr.welrator.tools.ui.bindings;

public interface TextConverter {
	Object convert(String text) throws InvalidInputException;
}
