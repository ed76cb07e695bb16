/*
 * Tests the window memory of PreferencesHelper: a registered frame saves its bounds and maximized
 * state when it closes, and a frame with the same name gets them back when it opens. Language
 * comes back only for LANGUAGE_AND_POSITION_AND_SIZE. The test also checks plain key-value
 * storage, where a missing key reads as an empty string.
 */
package fr.welrator.tools.preferences;

import static org.junit.Assert.*;

import fr.welrator.tools.preferences.PreferencesHelper.WindowPreferencesTypes;
import fr.welrator.tools.ui.locale.LanguageHelper;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.swing.JFrame;

import org.junit.Test;

public class PreferencesHelperTest {

	/**
	 * Keeps its extended state itself, as no window manager runs under Xvfb to do it.
	 */
	static class Window extends JFrame {
		/**
		 * Holds the state that the helper sets on open and reads on close.
		 */
		private int state;

		public void setExtendedState(int state) {
			this.state = state;
		}

		public int getExtendedState() {
			return state;
		}
	}

	/**
	 * Opens and closes the frame by its window events, which is all PreferencesHelper listens to.
	 */
	private static JFrame open(String name, WindowPreferencesTypes type) {
		JFrame frame = new Window();
		frame.setSize(100, 100);
		PreferencesHelper.registerThisWindow(frame, name, new Rectangle(0, 0, 300, 200), type);
		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_OPENED));
		return frame;
	}

	private static void close(JFrame frame) {
		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
	}

	@Test
	public void aWindowReopensWhereItWasClosed() {
		JFrame frame = open("sized", WindowPreferencesTypes.POSITION_AND_SIZE);
		// These bounds are set after open, so closing saves them instead of the 100 by 100 size.
		frame.setBounds(40, 50, 320, 240);
		close(frame);
		frame = open("sized", WindowPreferencesTypes.POSITION_AND_SIZE);
		assertEquals(new Rectangle(40, 50, 320, 240), frame.getBounds());
		frame.setExtendedState(Frame.MAXIMIZED_BOTH);
		close(frame);
		// The maximized flag is stored as the text "true", under the window name followed by
		// _MAIN_MAXIMIZED.
		assertEquals("true", PreferencesHelper.getValue("sized_MAIN_MAXIMIZED"));
		frame = open("sized", WindowPreferencesTypes.POSITION_AND_SIZE);
		assertEquals(Frame.MAXIMIZED_BOTH, frame.getExtendedState());
		close(frame);
	}

	@Test
	public void languageComesBackOnlyWhenAsked() {
		JFrame frame = open("localized", WindowPreferencesTypes.LANGUAGE_AND_POSITION_AND_SIZE);
		LanguageHelper.getInstance().changeLocalisation(Locale.FRENCH);
		close(frame);
		frame = open("positioned", WindowPreferencesTypes.POSITION_ONLY);
		frame.setBounds(10, 20, 500, 400);
		LanguageHelper.getInstance().changeLocalisation(Locale.GERMAN);
		close(frame);

		frame = open("positioned", WindowPreferencesTypes.POSITION_ONLY);
		// POSITION_ONLY restores x and y but keeps the frame's own 100 by 100 size, not the saved
		// 500 by 400.
		assertEquals(new Rectangle(10, 20, 100, 100), frame.getBounds());
		// Opening a POSITION_ONLY window leaves the language as it was last set, German.
		assertEquals("de", LanguageHelper.getInstance().getLocale().getLanguage());
		close(frame);
		frame = open("localized", WindowPreferencesTypes.LANGUAGE_AND_POSITION_AND_SIZE);
		// Opening this window brings back French, the language that was current when it closed.
		assertEquals("fr", LanguageHelper.getInstance().getLocale().getLanguage());
		close(frame);
	}

	@Test
	public void valuesAreKeptByKey() {
		PreferencesHelper.saveValue("key", "value");
		assertEquals("value", PreferencesHelper.getValue("key"));
		assertEquals("", PreferencesHelper.getValue("absent key"));
	}
}
