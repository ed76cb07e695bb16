package fr.welrator.tools.ui.util;

import java.awt.FontMetrics;
import java.util.StringTokenizer;

import javax.swing.JComponent;

/**
 * Certains evenements passent par des messages formats et d'autres par
 * des strings qui doivent etre formates pour pouvoir etre utilises.
 * De plus si ces messages sont passes a des TextArea on
 * doit les pre-formater en fonction des largeurs des Composants.
 * 
 */
public class MessageFormatter {
	
	/**
     *  Empêche l'instanciation de cette classe.
     */
    private MessageFormatter() {
    }
	
	// Le separateur de ligne '\n'.
	private final static char LINE_SEPARATOR = '\n';
	
	// Le caractere espace ' '.
    private final static char SPACE_CHARACTER = ' ';
    
    // Le string separateur ' '.
    private final static String SPACE_STRING = " ";
    
    //	 String vide
    private final static String EMPTY_STRING = "";
    
    /**
     * Null gives an empty string. The component must be displayable, or getGraphics returns null.
     * Runs of spaces and newlines collapse to one space, and the result always ends with a space.
     */
    public static String formatMessage(String messageToFormat, JComponent embeddingComponent, int areaWidth) {
        if (messageToFormat != null) {
            StringBuilder sb = new StringBuilder(messageToFormat.length() + 5);
            FontMetrics fm = embeddingComponent.getGraphics().getFontMetrics();
            
            //	Cela permet de remplacer les '\n' par des espaces, 
            //	puis de les reinserer sur les espaces uniquements
            //	et non pas en coupure.
            messageToFormat = messageToFormat.replace(LINE_SEPARATOR, SPACE_CHARACTER);
            StringTokenizer tokenizer = new StringTokenizer(messageToFormat, SPACE_STRING);
            // Sums word widths only, with spaces excluded. With widths 40, 50, 30 and areaWidth
            // 100, the total reaches 120 at the third word, so a break goes before it and the
            // count restarts at 30.
            int widthCount = 0;
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                int wordWidth = fm.stringWidth(token);
                widthCount += wordWidth;
                if (widthCount >= areaWidth) {
                    sb.append(LINE_SEPARATOR);
                    // the word starting the new line counts toward its width
                    widthCount = wordWidth;
                }
                sb.append(token);
                sb.append(SPACE_CHARACTER);
            }
            
            return sb.toString();
            
        } else {
            return EMPTY_STRING;
        }
	}

}
