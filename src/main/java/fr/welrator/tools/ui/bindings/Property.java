package fr.welrator.tools.ui.bindings;

/**
 * A named property of bean class B. The declaring class is the one that fires PropertyEvents for
 * it.
 */
public abstract class Property<B> {
	private final String name;
	private final Class<B> declaringClass;

	Property(Class<B> declaringClass, String name) {
		this.declaringClass = declaringClass;
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * @return true si la propriété est en lecture seule.
	 */
	public abstract boolean isReadOnly();
	
	/**
	 * Retourne la classe émettant des PropertyEvent lorsque la propriété change.
	 */
	public Class<B> getDeclaringClass() {
		return declaringClass;
	}

	/**
	 * Retourne le type des valeurs associées à cette propriété.
	 */
	public abstract Class<?> getType();

	/**
	 * Retourne la valeur associée à cette propriété.
	 */
	public abstract Object getValue(B bean);
	
	/**
	 * Assigne une valeur associée à cette propriété.
	 */
	public abstract void setValue(B bean, Object value);

	/**
	 * With getType returning String.class, a "text" property on JTextField prints "class
	 * java.lang.String javax.swing.JTextField.text".
	 */
	public String toString() {
		return new StringBuilder().append(getType()).append(' ').append(getDeclaringClass().getName()).append('.').append(this.name).toString();
	}
	
	// ------------ implémentations de méthodes statiques de création de Property.
	
	public static <B> Property<B> create(Class<B> clazz, String name) {
		return create(clazz, name, false);
	}
	public static <B> Property<B> createReadOnly(Class<B> clazz, String name) {
		return create(clazz, name, true);
	}
	
	/**
	 * Every property built here is reflection-based. Only readOnly varies.
	 */
	public static <B> Property<B> create(Class<B> clazz, String name, boolean readOnly) {
		return new ReflectionProperty<B>(clazz, name, readOnly);
	}
	public static <B> Property<B> createLinkProperty(Class<B> clazz, Property<B> linkedProperty) {
		return new LinkProperty<B>(clazz, linkedProperty);
	}
}
