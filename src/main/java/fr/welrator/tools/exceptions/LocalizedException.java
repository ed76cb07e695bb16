/*
 * Exception carrying a resource key for its summary, a plain-text detail and a cause. getSummary
 * looks the key up through LanguageHelper each time it is called and falls back to a fixed text
 * when the lookup returns null.
 */
package fr.welrator.tools.exceptions;

import fr.welrator.tools.ui.locale.LanguageHelper;

public class LocalizedException extends Exception {
    private final String summaryKey;
    private final String detail;
    private final Exception cause;

    private static final String DEFAULT_SUMMARY = "An error occured";

    public LocalizedException(String summaryKey, String detail, Exception cause) {
        this.summaryKey = summaryKey;
        this.detail = detail;
        this.cause = cause;
    }

    public String getSummary() {
        String head = LanguageHelper.getInstance().getResource(summaryKey);
        return (head != null) ? head : DEFAULT_SUMMARY;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Returns the exception passed to the constructor; no message or cause is given to Throwable,
     * so getMessage returns null.
     */
    @Override
    public Exception getCause() {
        return cause;
    }

}
