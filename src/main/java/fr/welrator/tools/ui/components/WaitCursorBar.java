/*
 * One bar of a wait cursor; it is an Area so it can be transformed in place, and its shown flag is
 * read and set under the bar's lock.
 */
package fr.welrator.tools.ui.components;

import java.awt.Shape;
import java.awt.geom.Area;

public class WaitCursorBar extends Area {

	private boolean displayed = false;

	protected WaitCursorBar(Shape shape) {
		super(shape);
	}

	protected synchronized boolean isDisplayed() {
		return displayed;
	}

	protected synchronized void setDisplayed(boolean displayed) {
		this.displayed = displayed;
	}

}
