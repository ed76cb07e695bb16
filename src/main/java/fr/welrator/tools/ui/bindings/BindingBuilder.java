/*
 * Creates bindings that connect a bean property to a Swing widget property, and registers each one
 * in the owning BindingGroup. Each link method builds a Binding, often an anonymous subclass whose
 * bind() adds widget listeners, and passes it to addBinding. addBinding fills in the builder's
 * shared converter only when the binding has none of its own. Widget listeners send edits back
 * either as a pending user value or straight into the source property, and they skip events raised
 * while the binding is adjusting. The listeners are attached only when bind() runs, for instance
 * through BindingGroup.bindAll.
 */
package fr.welrator.tools.ui.bindings;

import fr.welrator.tools.ui.components.VolatileLabel;
import fr.welrator.tools.ui.validation.LocalizedMessage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class BindingBuilder {
	private final BindingGroup group;
	/**
	 * Default converter that addBinding gives to bindings created without one; while it is null,
	 * those bindings keep a null converter.
	 */
	private BindingConverter converter;
	
	/**
	 * BindingGroup.builder() creates a new builder on each call, tied to that group.
	 */
	BindingBuilder(BindingGroup group) {
		this.group = group;
	}

	public BindingGroup getBindingGroup() {
		return group;
	}

	public BindingBuilder setConverter(BindingConverter converter) {
		this.converter = converter;
		return this;
	}
	public BindingConverter getConverter() {
		return converter;
	}

	private void addBinding(Binding<?,?> binding) {
		// Converters set before this point, as in linkProgressBar, linkLabel and linkErrorLabel,
		// take precedence over the builder's default.
		if (binding.getConverter()==null) binding.setConverter(converter);
		group.addBinding(binding);
	}

	public <A extends AbstractBean,B> Binding<A,B> link(A source,Property<A> propertySource,B dest,Property<B> propertyDest) {
		Binding<A,B> binding = new Binding<A,B>(source,propertySource,dest,propertyDest);
		addBinding(binding);
		return binding;
	}

	public <A extends AbstractBean> Binding<A,JTextField> linkTextField(final A source,final Property<A> propertySource,final JTextField dest,boolean bUserValue) {
		Binding<A,JTextField> binding = new Binding<A,JTextField>(source,propertySource,dest,JTEXTFIELD_TEXT,bUserValue) {
			
			// Last text taken as accepted, which Escape restores; it is updated when the binding
			// writes the field itself and after a direct commit to the source, but not after a
			// user-value commit.
			String strOldValue = dest.getText();
			
			// Empty text is never committed, so clearing the field leaves both the source and the
			// user value untouched; with user values authorised the converted text becomes a
			// pending user value, otherwise it is written straight to the source property.
			final void commitText() {
				if (isAdjusting()) return;

				String text = dest.getText();
				if (text==null || text.isEmpty()) return;
				
				if (isUserValueAuthorized()) {
					setUserValue(convertAndValidateToSourceFormat(text));
				} else {
					// userValue holds the binding itself while the source is written, so anything
					// that reads it during the resulting property change sees a non-null value; it
					// is set back to null afterwards.
					this.userValue = this;
					A bean = getSource();
					Property<A> property = getPropertySource();
					property.setValue(bean, convertAndValidateToSourceFormat(text));
					this.strOldValue = text;
					this.userValue = null;
				}
			}
			
			@Override
			public void bind() {
				// bind() runs after addBinding has already applied any builder converter, so
				// setAutoTextConverter is only called when neither the caller nor the builder
				// supplied a converter.
				if (getConverter()==null) setAutoTextConverter();
						
				super.bind();

				dest.addKeyListener(new KeyAdapter() {
					public void keyPressed(KeyEvent e) {
						if(e.getKeyCode() == KeyEvent.VK_ENTER){
							commitText();
						}
						else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
							dest.setText(strOldValue);
						}
					}
				});
				
				// Focus gain and focus loss both commit, so non-empty text is pushed again each
				// time focus moves into or out of the field.
				dest.addFocusListener(new FocusAdapter() {
					@Override
					public void focusLost(FocusEvent e) {
						commitText();
					}
					@Override
					public void focusGained(FocusEvent e) {
						commitText();
					}
				});
				
				dest.getDocument().addDocumentListener(new DocumentListener() {
					@Override
					public void insertUpdate(DocumentEvent e) {
						documentChanged();
					}
					@Override
					public void removeUpdate(DocumentEvent e) {
						documentChanged();
					}
					@Override
					public void changedUpdate(DocumentEvent e) {
						documentChanged();
					}
					
					// Every edit commits non-empty text, not only Enter; while adjusting, the
					// change comes from the binding, so the text is only recorded for Escape.
					// Example: the source sets "12", so strOldValue becomes "12"; the user types
					// "3", giving "123", which is committed as a user value; Escape then puts "12"
					// back.
					private void documentChanged() {
						if (isAdjusting()) {
							strOldValue = dest.getText();
							return;
						}
						String text = dest.getText();
						if (text==null || text.isEmpty()) return;
						
						commitText();
					}

				});
				
			}
			
			@Override
			protected void userValueAuthorizationChanged() {
				// The field is read-only whenever user values are not authorised.
				dest.setEditable(isUserValueAuthorized());
			}
		};
		addBinding(binding);
		return binding;
	}

	public <A extends AbstractBean> Binding<A,JComboBox> linkComboBox(A source,Property<A> propertySource,final JComboBox dest,final boolean bUserValue) {
		Binding<A,JComboBox> binding = new Binding<A,JComboBox>(source,propertySource,dest,JCOMBO_SELECTED_ITEM) {
			@Override
			public void bind() {
				super.bind();
				dest.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Events caused by the binding writing the selection are ignored, and a
						// null selection never reaches the source.
						if(isAdjusting()) return;
						Object item = dest.getSelectedItem();
						if (item==null) return;
						if (bUserValue) {
							setUserValue(convertAndValidateToSourceFormat(item));
						} else {
							userValue = this;
							A bean = getSource();
							Property<A> property = getPropertySource();
							property.setValue(bean, convertAndValidateToSourceFormat(item));
							userValue = null;
						}
					}
				});
			}
		};
		addBinding(binding);
		return binding;
	}

	public <A extends AbstractBean> Binding<A,JCheckBox> linkCheckBox(A source,Property<A> propertySource,final JCheckBox dest,final boolean bUserValue) {
		Binding<A,JCheckBox> binding = new Binding<A,JCheckBox>(source,propertySource,dest,JCHECKBOX_IS_CHECKED) {
			@Override
			public void bind() {
				super.bind();
				dest.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						if(isAdjusting()) return;
						logger.debug("checked item " + dest.isSelected());
						// isSelected autoboxes to a non-null Boolean, so the value passed on is
						// always TRUE or FALSE.
						Object item = dest.isSelected();
						if (item==null) return;
						if (bUserValue) {
							setUserValue(convertAndValidateToSourceFormat(item));
						} else {
							userValue = this;
							A bean = getSource();
							Property<A> property = getPropertySource();
							property.setValue(bean, convertAndValidateToSourceFormat(item));
							userValue = null;
						}
					}
				});
			}
		};
		addBinding(binding);
		return binding;
	}


	public <A extends AbstractBean> Binding<A,JProgressBar> linkProgressBar(A source,Property<A> propertySource,JProgressBar dest) {
		Binding<A,JProgressBar> binding = new Binding<A,JProgressBar>(source,propertySource,dest,JPROGRESSBAR_VALUE);
		// One-way binding: the source Number is truncated to int for the bar, so 2.9 shows as 2,
		// and converting back throws UnsupportedOperationException.
		binding.setConverter(new BindingConverter() {
			
			@Override
			public Object convertToSource(Object destValue) {
				throw new UnsupportedOperationException();
			}
			
			@Override
			public Object convertToDest(Object sourceValue) {
				return ((Number)sourceValue).intValue();
			}
		});
		addBinding(binding);
		return binding;
	}

	public <A extends AbstractBean> Binding<A,JSpinner> linkSpinner(A source,Property<A> propertySource,final JSpinner dest,final boolean bUserValue) {
		Binding<A,JSpinner> binding = new Binding<A,JSpinner>(source,propertySource,dest,JSPINNER_VALUE) {
			@Override
			public void bind() {
				super.bind();
				dest.addChangeListener(new ChangeListener() {
					
					@Override
					public void stateChanged(ChangeEvent e) {
						if(isAdjusting()) return;
						// The cast requires the spinner to use a SpinnerNumberModel; any other
						// model throws ClassCastException on the first change. The user-value path
						// passes getNumber(), while the direct path passes getValue().
						SpinnerNumberModel model = (SpinnerNumberModel)dest.getModel();
						if (bUserValue) {
							setUserValue(convertAndValidateToSourceFormat(model.getNumber()));
						} else {
							A bean = getSource();
							Property<A> property = getPropertySource();
							property.setValue(bean, convertAndValidateToSourceFormat(model.getValue()));
							userValue = null;
						}
					}
				});
			}
		};
		addBinding(binding);
		return binding;
	}

	public <A extends AbstractBean> Binding<A,JLabel> linkLabel(A source,Property<A> propertySource,JLabel dest) {
		Binding<A,JLabel> binding = new Binding<A,JLabel>(source,propertySource,dest,JLABEL_TEXT)
				.setConverter(new BindingConverter() {
					@Override
					public Object convertToSource(Object destValue) throws InvalidInputException {
						return null;
					}
					@Override
					public Object convertToDest(Object sourceValue) throws InvalidInputRuntimeException {
						// A null source value shows as an empty label rather than "null";
						// converting back always yields null.
						return sourceValue!=null ? sourceValue.toString() : "";
					}
				});
		addBinding(binding);
		return binding;
	}

	public <A extends AbstractBean> Binding<A,VolatileLabel> linkErrorLabel(A source,Property<A> propertySource,VolatileLabel dest) {
		Binding<A,VolatileLabel> binding = new Binding<A,VolatileLabel>(source,propertySource,dest,ERRORLABEL_VALUE)
				.setConverter(new BindingConverter() {
					// Each linkErrorLabel call builds its own NO_ERROR message with a single empty
					// part; a null source value is shown as a set holding only that message.
					private LocalizedMessage NO_ERROR = new LocalizedMessage();
					{
						NO_ERROR.appendMessagePart(null,"");
					}

					private Set<LocalizedMessage> defaultMessagesSet = new HashSet<>();
					{
						defaultMessagesSet.add(NO_ERROR);
					}
					@Override
					public Object convertToSource(Object destValue) throws InvalidInputException {
						return  null;
					}
					@Override
					public Object convertToDest(Object sourceValue) throws InvalidInputRuntimeException {
						return sourceValue!=null ? sourceValue : defaultMessagesSet;
					}
				});
		addBinding(binding);
		return binding;
	}

	/**
	 * Widget-side properties used as binding destinations, looked up by name through
	 * Property.create, which builds a ReflectionProperty.
	 */
	@SuppressWarnings("rawtypes")
	private static final Property<JComboBox> JCOMBO_SELECTED_ITEM = Property.create(JComboBox.class, "selectedItem");
	@SuppressWarnings("rawtypes")
	private static final Property<JCheckBox> JCHECKBOX_IS_CHECKED = Property.create(JCheckBox.class, "selected");
	private static final Property<JTextField> JTEXTFIELD_TEXT = Property.create(JTextField.class, "text");
	private static final Property<JProgressBar> JPROGRESSBAR_VALUE = Property.create(JProgressBar.class, "value");
	private static final Property<JSpinner> JSPINNER_VALUE = Property.create(JSpinner.class, "value");
	private static final Property<JLabel> JLABEL_TEXT = Property.create(JLabel.class, "text");
	private static final Property<VolatileLabel> ERRORLABEL_VALUE = Property.create(VolatileLabel.class, "value");
}
