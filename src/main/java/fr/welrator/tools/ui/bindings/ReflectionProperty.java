/*
 * Reads and writes one bean property by reflection, resolving its accessors once in the
 * constructor so that later calls need no lookup. getValue and setValue both go through invoke,
 * which turns every reflection failure, and any exception thrown by the accessor itself, into
 * InvalidInputRuntimeException. A property is read-only when the flag says so, and it then has no
 * setter at all.
 */
package fr.welrator.tools.ui.bindings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * JavaBean property read through its getter (getX or isX) and written through its setter.
 */
class ReflectionProperty<B> extends Property<B> {
	private final boolean readOnly;
	private final Method getter;
	private final Method setter;

	ReflectionProperty(Class<B> declaringClass, String name, boolean readOnly) {
		super(declaringClass, name);
		this.readOnly = readOnly;
		// Only the first character is upper-cased: name "speed" gives suffix "Speed", so getSpeed,
		// isSpeed and setSpeed are looked up.
		String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		try {
			getter = findGetter(declaringClass, suffix);
			// The setter must take exactly the getter's return type; for an int getter, a
			// setX(Integer) is not found and construction fails.
			setter = readOnly ? null : declaringClass.getMethod("set" + suffix, getter.getReturnType());
		} catch (NoSuchMethodException e) {
			throw new InvalidInputRuntimeException("No accessor for property " + name + " of " + declaringClass.getName(), e);
		}
	}

	private static Method findGetter(Class<?> declaringClass, String suffix) throws NoSuchMethodException {
		try {
			return declaringClass.getMethod("get" + suffix);
		} catch (NoSuchMethodException e) {
			// getX wins when both exist; isX is tried only when getX is missing, and its own
			// NoSuchMethodException reaches the constructor.
			return declaringClass.getMethod("is" + suffix);
		}
	}

	@Override
	public boolean isReadOnly() {
		return readOnly;
	}

	@Override
	public Class<?> getType() {
		return getter.getReturnType();
	}

	@Override
	public Object getValue(B bean) {
		return invoke(getter, bean);
	}

	@Override
	public void setValue(B bean, Object value) {
		// This check has to come before invoke because a read-only property holds a null setter.
		if (readOnly) throw new UnsupportedOperationException(this + " is read-only");
		invoke(setter, bean, value);
	}

	private Object invoke(Method method, B bean, Object... args) {
		try {
			return method.invoke(bean, args);
		} catch (IllegalAccessException | IllegalArgumentException e) {
			throw new InvalidInputRuntimeException(this.toString(), e);
		} catch (InvocationTargetException e) {
			// The accessor's own exception becomes the cause, instead of the reflection wrapper
			// around it.
			throw new InvalidInputRuntimeException(this.toString(), e.getCause());
		}
	}
}
