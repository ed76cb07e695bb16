package fr.welrator.tools.ui.validation;

import fr.welrator.tools.ui.bindings.Binding;
import fr.welrator.tools.ui.bindings.BindingGroup;
import fr.welrator.tools.ui.bindings.PropertyEvent;
import fr.welrator.tools.ui.bindings.PropertyListener;
import fr.welrator.tools.ui.layer.LayerComponent;
import fr.welrator.tools.ui.layer.Painter;
import fr.welrator.tools.ui.layer.PainterContext;
import fr.welrator.tools.ui.util.UIResources;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Layer de validation.
 * <p>
 * Les endroits ou des messages d'erreur seront affichés peuvent être une Binding (originalBindingGroup) ou des controlleurs de données (ValidationGroup). Lorsque des données
 * invalides se produisent, il faut que le message d'erreur s'affiche et que la couche réagisse en présentant le message. Lorsque le focus sur l'endroit concerné est perdu,
 * il faut que la couche puisse se "réveiller" et réagir à nouveau pour ne plus afficher les message d'erreur. Ainsi, le moyen le plus simple semble d'écouter les propriétés
 * concernées ici.
 */

public class ValidationLayer extends LayerComponent {

    private static final long serialVersionUID = 7385049371018128804L;

    private static final Log logger = LogFactory.getLog(ValidationLayer.class);
    
    /**
     * The painter reads this list live, so groups added after construction are painted too. A null
     * constructor group is never added.
     */
    private final List<BindingGroup> bindingGroups = new ArrayList<BindingGroup>();

    @SuppressWarnings("synthetic-access") // Painter on info
    public ValidationLayer(final JComponent view, final BindingGroup originalBindingGroup, final ValidationGroup... validationGroups) {
        super(view, null);
        setOpaque(false);

        // ajoute la BindingGroup fourni en paramètre au constructeur
        addBindingGroup(originalBindingGroup);

        // *************************************************************************************
        // Implementation du painter avec les erreurs pour le Bindings et le ValidationGroup
        // *************************************************************************************

        class ValidationPainter implements Painter {

            private MessageToolTip mp;

            /**
             * paint component errors
             */
            @Override
            public void paint(final Graphics2D g2, final PainterContext context) {

                // Initialize
                context.paint();

                // Paint onError components getting the failed Bindings
                for (final BindingGroup bindingGroup : bindingGroups) {
                    for (final Binding<?, ?> binding : bindingGroup.getOnErrorBindings()) {
                        // On ne fait le traitement que si c'est un composant...
                        final Object dest = binding.getDest();
                        if (dest instanceof JComponent) {
                            // Binding errors are always ERROR with no action. Their bubble shows
                            // only while the bound component has focus.
                            paintErrors((JComponent) dest, new MessageInfo(binding.getErrorMessage()), true, g2, context);
                        }
                    }
                }

                // Paint onError components of the validation groups
                for (final ValidationGroup validationGroup : validationGroups) {
                    for (final ComponentValidator validator : validationGroup.getOnErrorComponents()) {
                        // Validator bubbles are shown regardless of focus.
                        paintErrors(validator.getComponent(), validator.getMessageInfo(), false, g2, context);
                    }
                }
            }

            @SuppressWarnings("synthetic-access")
            public void paintErrors(final JComponent component, final MessageInfo errorMessage, final boolean focusRequired, final Graphics2D g2,
                    final PainterContext context) {
                // search component coordinates in layer coordinates system
                final Point point = convertPointToLayerCoordinates(component);
                try {
                    // Without focus the bubble is skipped, but the error cross below is still
                    // drawn.
                    if (!focusRequired || component.hasFocus()) {

                        // get (create if needed) the tooltip used to display
                        // messages
                        mp = MessageToolTipsProxy.getMessageToolTipForComponent(component, g2, view, point, errorMessage);
                        // The geometry comes from the cache, so it reflects the point and view
                        // from when this tooltip was last built.
                        final Rectangle messageZone = mp.getMessageZone();

                        if (messageZone.intersects(g2.getClipBounds())) {

                            // Saved so the gradient does not carry over to the text.
                            final Paint p = g2.getPaint();
                            if (mp.getGradientPaint() != null) {
                                g2.setPaint(mp.getGradientPaint());

                                // Draw background
                                g2.fillRect(messageZone.x, messageZone.y, messageZone.width, messageZone.height);
                            }

                            // Then draw text
                            g2.setPaint(p);
                            g2.setColor(mp.getForeground());

                            int i = 0;
                            for (final String messagePart : mp.getMessageLines()) {
                                // The font is set on each line so the metrics below use the
                                // tooltip font. The baseline of line i is zone.y + (i+1) * font
                                // height - 2. With zone.y 80 and a height of 13, the baselines are
                                // 91 and 104.
                                g2.setFont(mp.getFont());
                                // Substract 2 px for gap between ^ and error
                                // message
                                g2.drawString(messagePart, messageZone.x + 2, messageZone.y + (g2.getFontMetrics().getHeight() * (i + 1)) - 2);
                                i++;
                            }
                        }
                    }
                } catch (final MissingPaintInfoForComponentException e) {
                    // Logged only at debug level; painting continues and the cross is still drawn.
                    logger.debug("Failed to build error message panel: ", e);
                }

                // Draw small error cross...
                if (errorMessage.getType() == MessageToolTip.MessageType.ERROR) {
                    // Same spot MessageToolTip uses for its icon, so the ERROR zone starts under
                    // the cross.
                    g2.drawImage(UIResources.getInvalidIcon(), point.x, point.y + component.getHeight() - component.getInsets().bottom - component.getInsets().top,
                            null);
                }
            }
        } // ValidationPainter

        // Captures the constructor's validationGroups array; only those groups are ever painted or
        // listened to.
        final ValidationPainter layer = new ValidationPainter();
        setPainter(layer);

        // ****************************************************************************
        // Implementation du listener pour le rafraichissement de la validation
        // ****************************************************************************
        for (final ValidationGroup validationGroup : validationGroups) {
            // Any change in a group's error set repaints the whole layer.
            validationGroup.addPropertyListener(ValidationGroup.ON_ERROR_COMPONENTS, new PropertyListener<ValidationGroup>() {
                @Override
                public void propertyChanged(final PropertyEvent<ValidationGroup> event) {
                    repaint();
                }
            });
        }
    }

    /**
     * Convert the component location into the layer coordinates system
     * 
     * @param component
     * @return the component location in the layer
     */
    private Point convertPointToLayerCoordinates(final JComponent component) {
        int x = 0;
        int y = 0;
        Component c = component;

        // Sums locations up the parent chain until this layer is reached. The component must be a
        // descendant of the layer; otherwise c becomes null and getLocation() throws
        // NullPointerException.
        while (c != this) {
            final Point location = c.getLocation();
            x += location.x;
            y += location.y;
            c = c.getParent();
        }
        return new Point(x, y);
    }

    public void addBindingGroup(final BindingGroup bindingGroup) {
        // Null is ignored, so the constructor accepts a null binding group.
        if (bindingGroup != null) {
            bindingGroups.add(bindingGroup);

            bindingGroup.addPropertyListener(BindingGroup.ON_ERROR_BINDINGS, new PropertyListener<BindingGroup>() {
                @Override
                public void propertyChanged(final PropertyEvent<BindingGroup> event) {
                    repaint();
                }
            });

            // Focus changes also trigger a repaint, because binding bubbles are shown only on the
            // focused component.
            bindingGroup.addPropertyListener(BindingGroup.FOCUS_BINDING, new PropertyListener<BindingGroup>() {
                @Override
                public void propertyChanged(final PropertyEvent<BindingGroup> event) {
                    repaint();
                }
            });
        }
    }
}
