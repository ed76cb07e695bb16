package fr.welrator.tools.ui.components;

/**
 * Message identified by a localization key, with a default value.
 */
public class VolatileMessage {

	/***
	 * Key representing this message in localization file
	 */
	private final String messageKey;

	/***
	 * A default value to display if localization file doesn't contain the
	 * requested entry.
	 */
	private final String messageDefaultValue;

	/**
	 * Both values are fixed at construction and stored as given, including null.
	 */
	public VolatileMessage(String messageKey, String messageDefaultValue) {
		this.messageKey = messageKey;
		this.messageDefaultValue = messageDefaultValue;
	}

	public String getMessageKey() {
		return this.messageKey;
	}

	public String getMessageDefaultValue() {
		return this.messageDefaultValue;
	}
}
