/*
 * Property that declares its own class but takes its name, type, value and read-only flag from
 * another property; writes through it do nothing.
 */
package fr.welrator.tools.ui.bindings;

public class LinkProperty<B> extends Property<B> {

	private final Property<B> linkedProperty;

	public LinkProperty(Class<B> declaringClass,Property<B> linkedProperty) {
		super(declaringClass, linkedProperty.getName());
		this.linkedProperty = linkedProperty;
	}

	@Override
	public Class<?> getType() {
		return linkedProperty.getType();
	}

	@Override
	public Object getValue(B bean) {
		return linkedProperty.getValue(bean);
	}

	@Override
	public boolean isReadOnly() {
		return linkedProperty.isReadOnly();
	}

	@Override
	public void setValue(B bean, Object value) {
	}

}
