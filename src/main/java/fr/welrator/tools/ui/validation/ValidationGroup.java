package fr.welrator.tools.ui.validation;

import fr.welrator.tools.ui.bindings.AbstractBean;
import fr.welrator.tools.ui.bindings.Property;
import fr.welrator.tools.ui.bindings.PropertyEvent;
import fr.welrator.tools.ui.bindings.PropertyListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Groupe de validateur.
 * <p>
 * Une validation est déclenchée si:
 * <li>un composant a perdu le focus.</li>
 * <li>l'utilisateur clique sur le bouton sauvegarde, par exemple.</li>
 * <p>
 * Remarque: cette classe est visibilisée au niveau Bean, elle peut déclencher la reaction d'un listener.
 */
public class ValidationGroup extends AbstractBean {

    /**
     * Copy-on-write sets let the painter iterate a snapshot while listeners add or remove entries.
     * A validator added twice is stored once.
     */
    final private CopyOnWriteArraySet<ComponentValidator> componentsToValidate = new CopyOnWriteArraySet<ComponentValidator>();

    final CopyOnWriteArraySet<ComponentValidator> onErrorComponents = new CopyOnWriteArraySet<ComponentValidator>();

    public static final Property<ValidationGroup> ON_ERROR_COMPONENTS = Property.createReadOnly(ValidationGroup.class, "onErrorComponents");

    public void addComponentToValidate(final ComponentValidator validator) {
        componentsToValidate.add(validator);

        // Listener public sur la propriété ERROR_MESSAGE pour déclencher la repaint du Layer
        validator.addPropertyListener(ComponentValidator.ERROR_MESSAGE, new PropertyListener<ComponentValidator>() {
            @Override
            public void propertyChanged(final PropertyEvent<ComponentValidator> event) {
            	// Null message info means the validator is valid again. Both branches fire, so the
            	// layer repaints even when the set is unchanged.
            	if (validator.getMessageInfo() == null) {
                	onErrorComponents.remove(validator);
                    firePropertyChanged(ON_ERROR_COMPONENTS);
            	} else {
            		onErrorComponents.add(validator);
                    firePropertyChanged(ON_ERROR_COMPONENTS);
            	}
            }
        });
    }

    public Set<ComponentValidator> getOnErrorComponents() {
        return onErrorComponents;
    }

    public void reset() {
        // Empties the set without touching the validators, so a validator reappears only on its
        // next ERROR_MESSAGE event.
        onErrorComponents.removeAll(onErrorComponents);
        firePropertyChanged(ON_ERROR_COMPONENTS);
    }

}
