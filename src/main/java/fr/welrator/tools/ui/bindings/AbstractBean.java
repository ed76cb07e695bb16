package fr.welrator.tools.ui.bindings;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of every observable bean. Listeners are registered per property name and are called with
 * an event that holds no values: they read the current one with getValue().
 */
public abstract class AbstractBean {

	private final Map<String, List<PropertyListener<?>>> propertyListeners = new ConcurrentHashMap<String, List<PropertyListener<?>>>();

	public <A> void addPropertyListener(Property<A> property, PropertyListener<A> listener) {
		propertyListeners.computeIfAbsent(property.getName(), name -> new CopyOnWriteArrayList<PropertyListener<?>>()).add(listener);
	}

	/**
	 * Copy-on-write lists let a listener be added while the others are being called.
	 */
	@SuppressWarnings("unchecked")
	protected <A> void firePropertyChanged(Property<A> property) {
		List<PropertyListener<?>> listeners = propertyListeners.get(property.getName());
		if (listeners == null) return;
		PropertyEvent<A> event = new PropertyEvent<A>((A) this, property);
		for (PropertyListener<?> listener : listeners) {
			((PropertyListener<A>) listener).propertyChanged(event);
		}
	}
}
