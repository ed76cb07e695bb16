/*
 * Converts values between the source property format and the widget format.
 */
package fr.welrator.tools.ui.bindings;

public interface BindingConverter {
	Object convertToSource(Object destValue) throws InvalidInputException;
	Object convertToDest(Object sourceValue) throws InvalidInputRuntimeException;
}
