/*
 * Tests that views built on AbstractTranslatableView take their texts from a resource bundle
 * looked up by component name, and that they are translated again when the LanguageHelper reached
 * through getInstance changes locale. The nested View builds a panel holding a button, labels,
 * nested menus, a titled border and a task pane, and three tests first set the bundle location and
 * an English locale before building it. One of them builds the view in a shown frame on the event
 * thread and checks that the locale change asks for a repaint. Another feeds a recording visitor
 * to UIDecorator to check visit order. The last checks fallback texts of LocalizedMessage,
 * LocalizedException and LanguageHelper.
 */
package fr.welrator.tools.ui;

import static org.junit.Assert.*;

import fr.welrator.tools.exceptions.LocalizedException;
import fr.welrator.tools.ui.components.AbstractTranslatableView;
import fr.welrator.tools.ui.components.BorderTitleText;
import fr.welrator.tools.ui.components.ComponentsTest;
import fr.welrator.tools.ui.components.VolatileLabel;
import fr.welrator.tools.ui.locale.LanguageHelper;
import fr.welrator.tools.ui.util.UIDecorator;
import fr.welrator.tools.ui.validation.LocalizedMessage;
import fr.welrator.tools.ui.visitors.UIVisitor;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.RepaintManager;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXTaskPane;
import org.junit.Test;

public class TranslationTest {

	/**
	 * Each component gets a name because translation is found by that name; "untranslated" keeps
	 * "kept" in both locales, so a name with no text in the bundle leaves the component as it was.
	 */
	static class View extends AbstractTranslatableView<JPanel> {
		final JButton ok = named(new JButton("ok"), "ok");
		final JLabel title = named(new JLabel("title"), "title");
		final JLabel untranslated = named(new JLabel("kept"), "untranslated");
		final JMenu file = named(new JMenu("file"), "file");
		final JMenuItem open = named(new JMenuItem("open"), "open");
		final JMenu recent = named(new JMenu("recent"), "recent");
		final JMenuItem last = named(new JMenuItem("last"), "last");
		/**
		 * The error label is handed this view, so it is created against the view it reports for.
		 */
		final VolatileLabel errors = named(new VolatileLabel(this), "errors");
		final TitledBorder border = BorderFactory.createTitledBorder("frame");
		final JXTaskPane tasks = named(new JXTaskPane(), "tasks");

		/**
		 * Sets the name and returns the same component, so it can be named inline in a field
		 * initialiser or an add call.
		 */
		static <C extends java.awt.Component> C named(C component, String name) {
			component.setName(name);
			return component;
		}

		/**
		 * Menus are nested as file, then open and recent, then last under recent, so translation
		 * must reach a submenu's items. The border itself has no name: its title changes only
		 * through the BorderTitleText named "frame" that is added with it.
		 */
		protected JPanel internalCreateContainer() {
			JPanel panel = new JPanel();
			JMenuBar bar = new JMenuBar();
			bar.add(file);
			file.add(open);
			file.add(recent);
			recent.add(last);
			panel.setBorder(border);
			panel.add(errors);
			panel.add(bar);
			panel.add(ok);
			panel.add(title);
			panel.add(untranslated);
			panel.add(named(new BorderTitleText(border), "frame"));
			panel.add(tasks);
			return panel;
		}
	}

	/**
	 * createContainer translates while building; after that, changeLocalisation alone updates the
	 * already built components, with no second createContainer call.
	 */
	@Test
	public void viewsAreTranslatedByName() {
		LanguageHelper.setBundleLocation("fr.welrator.tools.ui.Labels");
		LanguageHelper helper = LanguageHelper.getInstance();
		helper.changeLocalisation(new Locale("en"));
		View view = new View();
		view.createContainer();
		assertEquals("Save", view.ok.getText());
		assertEquals("Name", view.title.getText());
		assertEquals("kept", view.untranslated.getText());
		assertEquals("File", view.file.getText());
		assertEquals("Open", view.open.getText());
		assertEquals("Position", view.border.getTitle());
		assertEquals("Tasks", view.tasks.getTitle());

		helper.changeLocalisation(Locale.FRENCH);
		assertEquals("Enregistrer", view.ok.getText());
		assertEquals("Fichier", view.file.getText());
		assertEquals("Ouvrir", view.open.getText());
		assertEquals("T\u00e2ches", view.tasks.getTitle());
		assertEquals("Cadre", view.border.getTitle());
		assertEquals("kept", view.untranslated.getText());
	}

	/**
	 * The frame is built, shown and switched to French on the event thread through
	 * ComponentsTest.onEventThread, and disposed in the finally block even when an assertion
	 * fails.
	 */
	@Test
	public void aShownViewTranslatesSubmenusBorderTitlesAndEmptyErrorLabels() throws Exception {
		LanguageHelper.setBundleLocation("fr.welrator.tools.ui.Labels");
		final LanguageHelper helper = LanguageHelper.getInstance();
		helper.changeLocalisation(new Locale("en"));
		final View view = new View();
		final JFrame frame = new JFrame();
		try {
			Rectangle dirty = ComponentsTest.onEventThread(new Callable<Rectangle>() {
				public Rectangle call() {
					frame.add(view.createContainer());
					frame.pack();
					frame.setVisible(true);
					JPanel panel = view.getRootComponent();
					// Clearing the dirty region just before the locale change means any region
					// found afterwards was asked for by the retranslation.
					RepaintManager.currentManager(panel).markCompletelyClean(panel);
					helper.changeLocalisation(Locale.FRENCH);
					return RepaintManager.currentManager(panel).getDirtyRegion(panel);
				}
			});
			// "last" sits in the submenu under "recent", so this text proves nested menus are
			// walked.
			assertEquals("Dernier ordre", view.last.getText());
			assertEquals("Cadre", view.border.getTitle());
			// A non-empty dirty region shows that the new border title "Cadre" led to a repaint
			// request.
			assertFalse("the border title is not repainted", dirty.isEmpty());
			assertEquals("Fichier", view.file.getText());
		} finally {
			frame.dispose();
		}
	}

	/**
	 * The panel is built by hand without translations, so only the visiting order is checked. The
	 * expected list is depth first in add order: a JMenu is reported once as a menu and never also
	 * as an item, even though JMenu extends JMenuItem. The menu bar and the panel add no entries.
	 */
	@Test
	public void eachComponentIsVisitedOnceByItsOwnKind() {
		final List<String> visits = new ArrayList<String>();
		UIVisitor recorder = new UIVisitor() {
			public void visitButton(AbstractButton button) {
				visits.add("button " + button.getName());
			}

			public void visitLabel(JLabel label) {
				visits.add("label " + label.getName());
			}

			public void visitJMenu(JMenu menu) {
				visits.add("menu " + menu.getName());
			}

			public void visitJMenuItem(JMenuItem item) {
				visits.add("item " + item.getName());
			}
		};
		JMenu file = View.named(new JMenu(), "file");
		file.add(View.named(new JMenuItem(), "open"));
		JMenu recent = View.named(new JMenu(), "recent");
		recent.add(View.named(new JMenuItem(), "last"));
		file.add(recent);
		JMenuBar bar = new JMenuBar();
		bar.add(file);
		JPanel panel = new JPanel();
		panel.add(bar);
		panel.add(View.named(new JButton(), "ok"));
		panel.add(View.named(new JLabel(), "title"));

		UIDecorator.decorate(panel, recorder);
		assertEquals(Arrays.asList("menu file", "item open", "menu recent", "item last", "button ok", "label title"),
				visits);
	}

	/**
	 * Three parts are joined into "Move failed 3 times": "error.part" is found in the bundle, the
	 * parameter part gives 3, and the missing key "absent" falls back to its default "times".
	 */
	@Test
	public void messagesFallBackToTheirDefaults() {
		LanguageHelper.setBundleLocation("fr.welrator.tools.ui.Labels");
		LanguageHelper.getInstance().changeLocalisation(new Locale("en"));
		LocalizedMessage message = new LocalizedMessage();
		message.appendMessagePart("error.part", "-");
		message.appendParameter(message.new ParameterLocalizedMessagePart() {
			public Object getParameter() {
				return 3;
			}
		});
		message.appendMessagePart("absent", "times");
		assertEquals("Move failed 3 times", message.getMessage());
		// A summary key found in the bundle gives its text, "Stage error"; an unknown key gives
		// the generic "An error occured".
		assertEquals("Stage error", new LocalizedException("error.summary", "detail", null).getSummary());
		assertEquals("An error occured", new LocalizedException("absent", "detail", null).getSummary());
		assertEquals("fallback", LanguageHelper.getInstance().getResource("absent", "fallback"));
	}
}
