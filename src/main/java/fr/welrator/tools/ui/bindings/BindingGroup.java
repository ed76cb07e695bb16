/*
 * Collects bindings and, through listeners added in addBinding, tracks which bindings hold a user
 * value, which have an error message and which widget last gained focus. Each of these three
 * states is exposed as a read-only view or field and announced with firePropertyChanged on
 * EDITED_BINDINGS, ON_ERROR_BINDINGS or FOCUS_BINDING. Bulk methods such as bindAll, reset and
 * setActive loop over the bindings to drive each one.
 */
package fr.welrator.tools.ui.bindings;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.swing.JComponent;

public class BindingGroup extends AbstractBean {
	
	protected final ArrayList<Binding<?,?>> bindings = new ArrayList<Binding<?,?>>();
	private final List<Binding<?,?>> unmodifiableBindings = Collections.unmodifiableList(this.bindings);
	/**
	 * Copy-on-write, so reset can iterate while setUserValue(null) removes entries through the
	 * USER_VALUE listener, without a ConcurrentModificationException.
	 */
	final CopyOnWriteArraySet<Binding<?,?>> editedBindings = new CopyOnWriteArraySet<>();
	private final Set<Binding<?,?>> unmodifiableEditedBindings = Collections.unmodifiableSet(this.editedBindings);
	final CopyOnWriteArraySet<Binding<?,?>> onErrorBindings = new CopyOnWriteArraySet<>();
	private final Set<Binding<?,?>> unmodifiableOnErrorBindings = Collections.unmodifiableSet(this.onErrorBindings);
	private Binding<?,?> focusBinding;

	public static final Property<BindingGroup> EDITED_BINDINGS = Property.createReadOnly(BindingGroup.class, "editedBindings");
	public static final Property<BindingGroup> ON_ERROR_BINDINGS = Property.createReadOnly(BindingGroup.class, "onErrorBindings");
	public static final Property<BindingGroup> FOCUS_BINDING = Property.createReadOnly(BindingGroup.class, "focusBinding");

	public List<? extends Binding<?,?>> getBindings() {
		return unmodifiableBindings;
	}
	public Set<? extends Binding<?,?>> getEditedBindings() {
		return unmodifiableEditedBindings;
	}
	public Set<? extends Binding<?,?>> getOnErrorBindings() {
		return unmodifiableOnErrorBindings;
	}
	
	public Binding<?,?> getFocusBinding() {
		return focusBinding;
	}

	/**
	 * Only bindings holding a user value are affected: each one loses its user value and is
	 * refreshed, and the USER_VALUE listener then drops it from editedBindings.
	 */
	public void reset() {
		for (Binding<?,?> binding: this.editedBindings) {
			binding.setUserValue(null);
			binding.refresh();
		}
	}
	public void resetAll() {
		for (Binding<?,?> binding: this.bindings) {
			binding.reset();
		}
	}
	public void bindAll() {
		for (Binding<?,?> binding: this.bindings) {
			binding.bind();
		}
	}

	public BindingBuilder builder() {
		return new BindingBuilder(this);
	}

	public void addBinding(final Binding<?,?> binding) {
		this.bindings.add(binding);

		binding.addPropertyListener(Binding.USER_VALUE, new PropertyListener<Binding<?,?>>() {
			@Override
			public void propertyChanged(PropertyEvent<Binding<?,?>> event) {
				Binding<?,?> binding = event.getSource();
				// l'utilisateur a effacé le champ -> enlever le champ des champs modifiés
				if (event.getValue()==null) {
					if (BindingGroup.this.editedBindings.remove(binding)) {
						firePropertyChanged(EDITED_BINDINGS);
					}
				// l'utilisateur a écrit une valeur -> ajout du champ
				} else {
					if (BindingGroup.this.editedBindings.add(binding)) {
						firePropertyChanged(EDITED_BINDINGS);
					}
				}
			}
		});

		binding.addPropertyListener(Binding.ERROR_MESSAGE, new PropertyListener<Binding<?,?>>() {
			@Override
			public void propertyChanged(PropertyEvent<Binding<?,?>> event) {
				Binding<?,?> binding = event.getSource();
				if (event.getValue()==null) {
					if (BindingGroup.this.onErrorBindings.remove(binding)) {
						firePropertyChanged(ON_ERROR_BINDINGS);
					}
				} else {
					// Unlike the edited set, a change is fired for every non-null error message,
					// even when the binding is already in the set, so listeners see each new
					// message.
					BindingGroup.this.onErrorBindings.add(binding);
					firePropertyChanged(ON_ERROR_BINDINGS);
				}
			}
		});

		// Only focus gain is tracked, so focusBinding stays on the last focused binding after
		// focus leaves it.
		if (binding.getDest() instanceof JComponent) {
			JComponent component = (JComponent)binding.getDest();
			component.addFocusListener(new FocusListener() {
				
				@Override
				public void focusLost(FocusEvent event) {
				}
				
				@Override
				public void focusGained(FocusEvent event) {
					focusBinding = binding;
					firePropertyChanged(FOCUS_BINDING);
				}
			});
		}

	}
	/**
	 * The bindings stay in the other group as well, and this group registers its own listeners on
	 * them.
	 */
	public void addBindingGroup(BindingGroup bindingGroup) {
		for (Binding<?,?> binding: bindingGroup.getBindings()) {
			addBinding(binding);
		}
	}
	
	public void setActive(boolean active) {
		for (Binding<?,?> binding: this.bindings) {
			binding.setActive(active);
		}
	}
}
