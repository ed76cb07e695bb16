/*
 * Mutable head and body text pair, built either directly or from a localized exception's summary
 * and detail.
 */
package fr.welrator.tools.ui.floating;

import fr.welrator.tools.exceptions.LocalizedException;

public class FloatingWindowMessage {
	private String head, body;
	
	public FloatingWindowMessage(String head, String body) {
		this.head = head;
		this.body = body;
	}
	
	public FloatingWindowMessage(LocalizedException e) {
		this.head = e.getSummary();
		this.body = e.getDetail();
	}

	public String getHead() {
		return head;
	}

	public String getBody() {
		return body;
	}
	
	public void setHead(String head) {
		this.head = head;
	}
	
	/**
	 * Despite its name, this setter replaces the body, the value that getBody returns.
	 */
	public void setMessage(String body) {
		this.body = body;
	}
}
