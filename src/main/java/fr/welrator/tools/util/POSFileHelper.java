/*
 * Builds keys such as POS_1234_7 from the prefix, current epoch milliseconds, an underscore and
 * the calling thread's id.
 */
package fr.welrator.tools.util;

public class POSFileHelper {

    private static final String POS_KEY_PREFIX = "POS_";
    private static final char POS_KEY_UNDERSCORE = '_';
    
    public static String buildPosFileKey(){
        return POS_KEY_PREFIX + System.currentTimeMillis() + POS_KEY_UNDERSCORE + Thread.currentThread().getId();
    }
}
