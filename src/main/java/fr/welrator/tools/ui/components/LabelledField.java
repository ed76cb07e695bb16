/*
 * A label and a text field laid out in a row, optionally bound to a bean property through a
 * BindingBuilder. Every constructor chains to the full one. That constructor builds the widgets,
 * creates the binding only when model, builder and property are all given, and attaches the
 * validator and select-on-focus behaviour.
 */
package fr.welrator.tools.ui.components;

import fr.welrator.tools.ui.bindings.AbstractBean;
import fr.welrator.tools.ui.bindings.Binding;
import fr.welrator.tools.ui.bindings.BindingBuilder;
import fr.welrator.tools.ui.bindings.Property;
import fr.welrator.tools.ui.bindings.Validator;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class LabelledField extends JComponent {

	private final JTextField textField;

	private static final String DEFAULT_LABEL = "";

	public LabelledField(int length, String legend) {
		// Without a model nothing is bound, so the field is only filled through setValue.
		this(length, legend, null, null, null, null, null, false, false);
	}

	public <A extends AbstractBean> LabelledField(int length, String legend,
			A model, BindingBuilder bindingBuilder, Property<A> property) {
		this(length, legend, null, model, bindingBuilder, property, null,
				false, false);
	}

	public <A extends AbstractBean> LabelledField(int length, String legend,
			A model, BindingBuilder bindingBuilder, Property<A> property,
			Validator validator, boolean userValue) {
		this(length, legend, null, model, bindingBuilder, property, validator,
				userValue, false);

	}

	public <A extends AbstractBean> LabelledField(int length, String legend,
			A model, BindingBuilder bindingBuilder, Property<A> property,
			Validator validator, boolean userValue, boolean selectOnFocus) {
		this(length, legend, null, model, bindingBuilder, property, validator,
				userValue, selectOnFocus);
	}

	public <A extends AbstractBean> LabelledField(int length, String legend,
			Color forground, A model, BindingBuilder bindingBuilder,
			Property<A> property, Validator validator, boolean userValue,
			boolean selectOnFocus) {
		textField = new JTextField(length);
		this.setLayout(new FlowLayout());
		JLabel label = new JLabel(legend != null ? legend : DEFAULT_LABEL);
		// A null forground leaves the label taking its foreground from its container.
		label.setForeground(forground);
		add(label);
		add(textField);
		// If any of the three is null, the field stays unbound and the validator is ignored, since
		// it can only be attached to a binding.
		if (model != null && bindingBuilder != null && property != null) {
			Binding<A, JTextField> binding = bindingBuilder.linkTextField(
					model, property, textField, userValue);
			if (validator != null) {
				binding.addValidator(validator);
			}
		}
		setOpaque(false);

		if (selectOnFocus) {
			textField.addFocusListener(new SelectTextOnFocus(textField));
		}

	}

	public void setValue(String value) {
		textField.setText(value);
	}

	/**
	 * Disables the whole field rather than only making it read-only, so it also cannot take focus.
	 */
	public void setEditable(boolean editable) {
		textField.setEnabled(editable);
	}

}
