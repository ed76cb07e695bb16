package fr.welrator.tools.ui.validation;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.swing.JComponent;

/**
 * Classe permettant de mettre en cache les informations des messages-bulle de l'interface.
 * Si le message d'un composant change, le message précédent associé est supprimé et est remplacé par le nouveau message à afficher. 
 */
public class MessageToolTipsProxy {
    
    /**
     * Shared by every layer and keyed by component. An entry is removed only when a view it was
     * built for is resized.
     */
    private static final Map<JComponent, MessageToolTip> messageToolTipsMap = new HashMap<JComponent, MessageToolTip>();
    
    /**
     * Permet de gérer un cache par composant <code>JComponent</code>, associé à un message <code>MessageToolTip</code>.
     * <p>Si un message d'un composant a changé ou est inexistant, il sera automatiquement créé et est mis en cache. Dans le cas contraire, il sera ignoré.</p>
     * 
     * @param component 
     * @param g2 
     * @param view : Vue contenant le composant (panel, fenêtre, ...). 
     * @param startingPoint : Coordonnnée du point de départ.
     * @param message : Message à afficher
     * @return <code>MessageToolTip</code> : Message associé au composant.
     * @throws MissingPaintInfoForComponentException 
     */
	public static MessageToolTip getMessageToolTipForComponent(final JComponent component, 
			final Graphics2D g2, final JComponent view, final Point startingPoint, final MessageInfo message) throws MissingPaintInfoForComponentException {
		MessageToolTip mp = messageToolTipsMap.get(component);
		// Rebuilt only when the text (compared null-safely) or the type changes. A new start
		// point, view or g2 on its own reuses the cached geometry.
		if (mp == null || !Objects.equals(message.getMessage(), mp.getMessageInfo().getMessage()) || mp.getMessageInfo().getType() != message.getType()) {
			// Supprime le panel si jamais l'ihm est redimensionnée (on ne fait pas de removeComponentListener à la destruction du panel)
			// A view that already holds this component's listener keeps that one.
			if (mp == null || mp.getAssociatedView() != view) {
				view.addComponentListener(new ComponentAdapter() {
					@Override
					public void componentResized(final ComponentEvent e) {
						// Dropping the entry makes the next paint rebuild the tooltip at the new size,
						// and the listener goes with it.
						messageToolTipsMap.remove(component);
						view.removeComponentListener(this);
					}
				});
			}
			
			mp = new MessageToolTip(g2, component, view, startingPoint, message);
			// Replaces any earlier tooltip for this component.
			messageToolTipsMap.put(component, mp);
		}
        
		return mp;
	}
}
