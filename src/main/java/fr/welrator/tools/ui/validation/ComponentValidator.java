package fr.welrator.tools.ui.validation;

import fr.welrator.tools.ui.bindings.InvalidInputException;
import fr.welrator.tools.ui.bindings.Property;
import fr.welrator.tools.ui.bindings.PropertyListener;

import javax.swing.JComponent;

/**
 * Interface pour la valiation des données d'un composant Swing.
 */
public interface ComponentValidator {

    /**
     * Key that implementations fire when their message info changes. ValidationGroup listens on it
     * and then reads getMessageInfo(), where null means the component is valid again.
     */
    final Property<ComponentValidator> ERROR_MESSAGE = Property.createReadOnly(ComponentValidator.class, "messageInfo");

    /**
     * Composant concerné.
     * 
     * @return le composant swing associé
     */
    JComponent getComponent();

    /**
     * Procédure de validation, en mesure de lever une exception InvalidInputException.
     * 
     * @throws InvalidInputException
     */
    void validate() throws InvalidInputException;

    /**
     * Retourne le message d'erreur à afficher à l'utilisateur.
     * 
     * @return une String, qui est le message d'erreur à afficher.
     */
    MessageInfo getMessageInfo();

    /**
     * Propriété obligatoire: si la propriété ERROR_MESSAGE change, alors notifier ses listeners.
     * 
     * @param < A >
     * @param property
     * @param listener
     */
    <A> void addPropertyListener(Property<A> property, PropertyListener<A> listener);
}
