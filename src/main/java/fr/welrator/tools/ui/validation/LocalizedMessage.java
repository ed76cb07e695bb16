package fr.welrator.tools.ui.validation;

import fr.welrator.tools.ui.locale.LanguageHelper;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Modelise un message localisable, pouvant etre decorant de parties variables.
 * 
 */
public class LocalizedMessage {

    /**
     * Parts render in the order they were appended. Each getMessage() call resolves them again, so
     * the current language and current parameter values apply.
     */
    final private List<LocalizedMessagePart> messageComponents = new ArrayList<LocalizedMessagePart>();

    /**
     * Ajoute une partie de message localisee.
     * 
     * @param messagePartKey
     * @param defaultValue
     */
    public void appendMessagePart(final String messagePartKey, final String defaultValue) {
        messageComponents.add(new LocalizedMessageStringPart(messagePartKey, defaultValue));
    }

    /**
     * Ajoute une partie de message variable, calculée par l'objet <code>ParameterLocalizedMessagePart</code>.
     * 
     * @param messageComponent
     */
    public void appendParameter(final ParameterLocalizedMessagePart messageComponent) {
        messageComponents.add(messageComponent);
    }

    /**
     * Classes de base d'une partie de message.
     */
    public abstract class LocalizedMessagePart {
        public abstract String getStringValue();
    }

    /**
     * Partie de message localisee, avec une valeur par defaut.
     */
    private class LocalizedMessageStringPart extends LocalizedMessagePart {

        final private String key;
        final private String defaultValue;

        private LocalizedMessageStringPart(final String key, final String defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        @Override
        public final String getStringValue() {
            // A null resource falls back to the default value given when the part was appended.
            final String localizedMsg = LanguageHelper.getInstance().getResource(key);
            if (localizedMsg != null)
                return localizedMsg;
            return defaultValue;
        }
    }

    /**
     * Partie de message dynamique, bornee par des espaces.
     */
    public abstract class ParameterLocalizedMessagePart extends LocalizedMessagePart {

        /**
         * This is an inner class, so a subclass can only be created through an enclosing
         * LocalizedMessage instance.
         */
        public abstract Object getParameter();

        @Override
        public final String getStringValue() {
            // One space is added on each side, so adjacent parts need no spaces of their own. A
            // null parameter throws NullPointerException here.
            return " " + getParameter().toString() + " ";
        }
    }

    /**
     * Retourne le message assemblé.
     * 
     * @return le message complet
     */
    public String getMessage() {
        // A message with no parts gives an empty string.
        final StringWriter result = new StringWriter();
        for (final LocalizedMessagePart msgComp : messageComponents) {
            result.append(msgComp.getStringValue());
        }
        return result.toString();
    }
}
