package fr.welrator.tools.ui.bindings;

/**
 * Ecouteur des modifications des propriétés d'un AbstractBean.
 * 
 * @see	AbstractBean
 *
 * @param <A> type de la classe émettrice des PropertyEvent.
 */
public interface PropertyListener<A> {
	/** 
	 * Cette méthode est appelée lors de la modification d'une propriété.
	 * Vous devez l'enregistrer pour recevoir les notifications de modifications.
	 * @see AbstractBean#addPropertyListener(Property, PropertyListener)
	 * 
	 * @param event	evenement survenu lors de la modification d'une valeur.
	 */
	void propertyChanged(PropertyEvent<A> event);
}
