package fr.welrator.tools.ui.bindings;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Lie la propriété propertySource du bean source à la propriété propertyDest de dest.
 * Source changes are copied to dest, unless a user value is held or the binding is inactive.
 * Values coming back from dest are converted and validated by convertAndValidateToSourceFormat.
 */
public class Binding<A extends AbstractBean,B> extends AbstractBean {
	protected static final Log logger = LogFactory.getLog(Binding.class);

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static final Property<Binding<?,?>> USER_VALUE = (Property) Property.createReadOnly(Binding.class, "userValue");
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static final Property<Binding<?,?>> ERROR_MESSAGE = (Property) Property.createReadOnly(Binding.class, "errorMessage");

	private final A source;
	private final Property<A> propertySource;
	private final B dest;
	private final Property<B> propertyDest;
	private final List<Validator> validators = new ArrayList<Validator>();
	private BindingConverter converter;
	private boolean userValueAuthorized;
	private boolean adjusting = false;
	private boolean active = true;
	private String errorMessage;
	/**
	 * Non-null while the user holds a value, and while the binding itself writes the bean.
	 */
	protected Object userValue;

	public Binding(A source,Property<A> propertySource,B dest,Property<B> propertyDest) {
		this(source, propertySource, dest, propertyDest, false);
	}

	public Binding(A source,Property<A> propertySource,B dest,Property<B> propertyDest,boolean userValueAuthorized) {
		this.source = source;
		this.propertySource = propertySource;
		this.dest = dest;
		this.propertyDest = propertyDest;
		this.userValueAuthorized = userValueAuthorized;
	}

	public A getSource() {
		return source;
	}
	public Property<A> getPropertySource() {
		return propertySource;
	}
	public B getDest() {
		return dest;
	}

	public BindingConverter getConverter() {
		return converter;
	}
	public Binding<A,B> setConverter(BindingConverter converter) {
		this.converter = converter;
		return this;
	}

	/**
	 * Shows the source value as text and parses text with the converter of the source property's
	 * type. A type without converter gets the text unchanged.
	 */
	public void setAutoTextConverter() {
		final TextConverter textConverter = TextConverters.getTextConverter(propertySource);
		this.converter = new BindingConverter() {
			@Override
			public Object convertToSource(Object destValue) throws InvalidInputException {
				return textConverter != null ? textConverter.convert((String)destValue) : destValue;
			}
			@Override
			public Object convertToDest(Object sourceValue) throws InvalidInputRuntimeException {
				return sourceValue!=null ? sourceValue.toString() : "";
			}
		};
	}

	public void addValidator(Validator validator) {
		validators.add(validator);
	}

	public void bind() {
		source.addPropertyListener(propertySource, new PropertyListener<A>() {
			@Override
			public void propertyChanged(PropertyEvent<A> event) {
				if (active && userValue == null) refresh();
			}
		});
		refresh();
	}

	/**
	 * Copies the source value into dest. isAdjusting() is true meanwhile, so the component
	 * listeners ignore the change it causes.
	 */
	public void refresh() {
		Object value = propertySource.getValue(source);
		adjusting = true;
		try {
			propertyDest.setValue(dest, converter!=null ? converter.convertToDest(value) : value);
		} finally {
			adjusting = false;
		}
	}

	public boolean isAdjusting() {
		return adjusting;
	}

	/**
	 * Returns the converted value when every validator accepts it. Otherwise the error message is
	 * set and the source's current value is returned, so the bean keeps its last valid value.
	 */
	public Object convertAndValidateToSourceFormat(Object destValue) {
		Object oldValue = propertySource.getValue(source);
		try {
			Object value = converter!=null ? converter.convertToSource(destValue) : destValue;
			for (Validator validator : validators) {
				validator.validate(oldValue, value);
			}
			setErrorMessage(null);
			return value;
		} catch (InvalidInputException e) {
			setErrorMessage(e.getMessage());
			return oldValue;
		}
	}

	public Object getUserValue() {
		return userValue;
	}
	public void setUserValue(Object userValue) {
		this.userValue = userValue;
		firePropertyChanged(USER_VALUE);
	}

	public String getErrorMessage() {
		return errorMessage;
	}
	private void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
		firePropertyChanged(ERROR_MESSAGE);
	}

	public boolean isUserValueAuthorized() {
		return userValueAuthorized;
	}
	public void setUserValueAuthorized(boolean userValueAuthorized) {
		this.userValueAuthorized = userValueAuthorized;
		userValueAuthorizationChanged();
	}
	protected void userValueAuthorizationChanged() {
	}

	public void reset() {
		setUserValue(null);
		setErrorMessage(null);
		refresh();
	}

	public void setActive(boolean active) {
		this.active = active;
		if (active && userValue == null) refresh();
	}
}
