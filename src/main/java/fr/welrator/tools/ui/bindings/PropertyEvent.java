package fr.welrator.tools.ui.bindings;

import java.beans.PropertyChangeEvent;

/**
 * Evenement déclenché par AbstractBean lors d'un changement d'une propriété.
 *
 * @param <A> type de la classe contenant la propriété.
 */
public class PropertyEvent<A> extends PropertyChangeEvent {
 
	private static final long serialVersionUID = 4373098009513265704L;

	private final Property<A> property;
	private final boolean embedValues;

	/**
	 * The property name becomes the PropertyChangeEvent property name.
	 */
	private PropertyEvent(A bean,Property<A> property, Object oldValue,Object newValue, boolean embedValues) {
		super(bean, property.getName(), oldValue, newValue);
		this.property = property;
		this.embedValues = embedValues;
	}

	/**
	 * Construction d'un evenement complet avec les anciennes et nouvelles valeurs.
	 * 
	 * @param bean		bean concerné.
	 * @param property	propriété concernée.
	 * @param oldValue	ancienne valeur.
	 * @param newValue	nouvelle valeur.
	 */
	public PropertyEvent(A bean, Property<A> property, Object oldValue,Object newValue) {
		this(bean, property, oldValue, newValue, true);
	}
	
	/**
	 * Construction d'un evenement ne contenant pas les anciennes et nouvelles valeurs.
	 * L'accès à ces valeurs n'est plus possible.
	 * 
	 * @param bean		bean concerné.
	 * @param property	propriété concernée.
	 */
	public PropertyEvent(A bean, Property<A> property) {
		// A lightweight event. getOldValue and getNewValue throw, so listeners must use getValue.
		this(bean, property, null, null,false);
	}

	@SuppressWarnings("unchecked")
	@Override
	public A getSource() {
		return (A)super.getSource();
	}
	
	/**
	 * @return true si l'objet contient les anciennes et les nouvelles valeurs.
	 */
	public boolean isEmbedValues() {
		return embedValues;
	}
	
	@Override
	public Object getOldValue() {
		if (!embedValues) throw new UnsupportedOperationException();
		return super.getOldValue();
	}
	
	@Override
	public Object getNewValue() {
		if (!embedValues) throw new UnsupportedOperationException();
		return super.getNewValue();
	}

	/**
	 * @return la propriété modifiée.
	 */
	public Property<A> getProperty() {
		return property;
	}

	/**
	 * @return la valeur de la propriété dans l'objet source.
	 */
	public Object getValue() {
		// Reads the bean at call time, so the result may differ from the new value if the bean
		// changed after firing.
		return property.getValue(getSource());
	}
	
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("source:").append(getSource()).append(" property:").append(this.property);
		if (embedValues) {
			builder.append(" oldValue:").append(getOldValue()).append(" newValue:").append(getNewValue());
		} else {
			// Without embedded values, the current value is printed, since getOldValue and
			// getNewValue would throw.
			builder.append(" value :").append(getValue());
		}
		return builder.toString();
	}
}
