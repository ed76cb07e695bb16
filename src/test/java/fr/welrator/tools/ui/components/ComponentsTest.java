/*
 * Tests a set of small Swing components: WaitCursor animation, VolatileLabel wrapping, a
 * LabelledField bound to a bean, NoValueAbleTableModel, MultiLineLabel, GradientPanel and
 * SelectTextOnFocus. onEventThread is the helper the other test classes also import to run work on
 * the AWT event thread and get its result. Animated components are checked by painting them into
 * off-screen images on the event thread and counting drawn pixels, polling with short sleeps while
 * the animation runs.
 */
package fr.welrator.tools.ui.components;

import static org.junit.Assert.*;

import fr.welrator.tools.ui.bindings.AbstractBean;
import fr.welrator.tools.ui.bindings.BindingGroup;
import fr.welrator.tools.ui.bindings.Property;
import fr.welrator.tools.ui.validation.LocalizedMessage;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.junit.Test;

public class ComponentsTest {

	/**
	 * The name starts as "probe" and the setter fires NAME, so a bound field shows and follows it.
	 */
	public static class Bean extends AbstractBean {
		static final Property<Bean> NAME = Property.create(Bean.class, "name");
		private String name = "probe";

		public String getName() { return name; }
		public void setName(String name) { this.name = name; firePropertyChanged(NAME); }
	}

	/**
	 * invokeAndWait blocks until the task has run. task.get then returns its result, or throws
	 * ExecutionException wrapping what the callable threw. invokeAndWait throws an Error when
	 * called from the event thread itself, so this must be called from another thread.
	 */
	public static <T> T onEventThread(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		EventQueue.invokeAndWait(task);
		return task.get();
	}

	/**
	 * A new ARGB image starts with every pixel at 0 (fully transparent), so the count is the
	 * number of pixels the cursor drew, from 0 to 400.
	 */
	private static int painted(final WaitCursor cursor) throws Exception {
		return onEventThread(new Callable<Integer>() {
			public Integer call() {
				BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
				cursor.paintComponent(image.createGraphics());
				int count = 0;
				for (int x = 0; x < 20; x++)
					for (int y = 0; y < 20; y++)
						if (image.getRGB(x, y) != 0) count++;
				return count;
			}
		});
	}

	@Test
	public void waitCursorShowsBarsWhileAnimated() throws Exception {
		final WaitCursor cursor = new WaitCursor();
		assertEquals(0, painted(cursor));
		cursor.startAnimation();
		int count = 0;
		// Polls for at most 100 × 20 ms, about two seconds, until some bars are painted.
		for (int i = 0; i < 100 && count == 0; i++) {
			Thread.sleep(20);
			count = painted(cursor);
		}
		assertTrue(count > 0);
		onEventThread(new Callable<Void>() {
			public Void call() {
				cursor.stopAnimation();
				return null;
			}
		});
		assertFalse(cursor.isVisible());
		assertEquals(0, painted(cursor));

		// Stopped while its bars disappear, it starts again with bars appearing
		cursor.startAnimation();
		int shown = 0;
		// The loop's update step sets most to the peak so far, including the current frame, so the
		// loop goes on only while each frame matches a new peak. It stops at the first frame with
		// fewer drawn pixels than an earlier one, which means the bars are disappearing, or after
		// 200 tries. Stopping and starting again at that point must show bars within 600 ms.
		for (int most = 0, i = 0; shown >= most && i < 200; most = Math.max(most, shown), i++) {
			Thread.sleep(20);
			shown = painted(cursor);
		}
		onEventThread(new Callable<Void>() {
			public Void call() {
				cursor.stopAnimation();
				cursor.startAnimation();
				return null;
			}
		});
		Thread.sleep(600);
		assertTrue(painted(cursor) > 0);
		cursor.stopAnimation();
	}

	@Test
	public void messagesBecomeWrappedHtmlLines() throws Exception {
		final AbstractTranslatableView<JPanel> view = new AbstractTranslatableView<JPanel>() {
			protected JPanel internalCreateContainer() {
				return new JPanel();
			}
		};
		// The label is created against the view, and the view's container is given a small 150 ×
		// 40 size before the messages are set.
		final VolatileLabel label = new VolatileLabel(view);
		final LocalizedMessage message = new LocalizedMessage();
		message.appendMessagePart(null, "The stage could not reach the requested position in time");
		final LocalizedMessage longWord = new LocalizedMessage();
		longWord.appendMessagePart(null, "Cannot open /var/lib/orders/archive/2024/customer-export-final.csv");
		String text = onEventThread(new Callable<String>() {
			public String call() {
				view.createContainer().setSize(150, 40);
				JFrame frame = new JFrame();
				frame.add(label);
				frame.pack();
				label.setValue(Collections.singleton(message));
				String text = label.getText();
				label.setValue(Collections.singleton(longWord));
				frame.dispose();
				return text;
			}
		});
		assertEquals(Color.RED, label.getForeground());
		assertTrue(label.getText(), label.getText().startsWith("<html>Cannot open<br/>/var/lib/"));
		// substring(12) drops "Cannot open " (12 characters), leaving the path, which must come
		// back whole once the line breaks are removed.
		assertTrue(label.getText(), label.getText().replace("<br/>", "").contains(longWord.getMessage().substring(12)));
		int end = text.lastIndexOf("<br/><br/>");
		assertTrue(text, text.startsWith("<html>") && text.indexOf("<br/>") < end);
		// substring(6) skips "<html>". Turning each break back into a space must give the original
		// message, so breaks only replace spaces between words and a double break ends the text.
		assertEquals(message.getMessage(), text.substring(6, end).replace("<br/>", " "));
	}

	@Test
	public void boundLabelledFieldShowsAndEditsItsBean() {
		Bean bean = new Bean();
		BindingGroup group = new BindingGroup();
		// Component 0 is the caption label and component 1 is the text field. setValue writes
		// through to the bean, and setEditable(false) disables the text field.
		LabelledField field = new LabelledField(10, "Name", bean, group.builder(), Bean.NAME);
		group.bindAll();
		assertEquals("Name", ((JLabel) field.getComponent(0)).getText());
		JTextField text = (JTextField) field.getComponent(1);
		assertEquals("probe", text.getText());
		field.setValue("stage");
		assertEquals("stage", bean.getName());
		field.setEditable(false);
		assertFalse(text.isEnabled());
	}

	@Test
	public void emptyTableModelShowsOneColumnWithItsHeader() {
		// A one-element array lets the anonymous model read a flag the test flips later.
		final boolean[] empty = { true };
		NoValueAbleTableModel model = new NoValueAbleTableModel() {
			protected boolean isEmpty() { return empty[0]; }
			protected int getColumnCountWhenNotEmpty() { return 3; }
			protected String getColumnHeaderWhenEmpty() { return "No position"; }
			protected String getColumnNameWhenNotEmpty(int columnIndex) { return "C" + columnIndex; }
			public int getRowCount() { return empty[0] ? 0 : 1; }
			public Object getValueAt(int rowIndex, int columnIndex) { return null; }
		};
		JTable table = new JTable(model);
		assertEquals(1, table.getColumnCount());
		assertEquals("No position", table.getColumnName(0));
		empty[0] = false;
		// Firing a structure change makes JTable rebuild its columns from the model: one column
		// with the empty header becomes three, named C0 to C2.
		model.fireTableStructureChanged();
		assertEquals(3, table.getColumnCount());
		assertEquals("C2", table.getColumnName(2));
	}

	@Test
	public void smallComponentsLayOutTheirContent() {
		// With "line", "one" and "two", the component at index 1 shows "two", is named "line2" and
		// takes the given colour.
		MultiLineLabel lines = new MultiLineLabel(SwingConstants.RIGHT, Color.RED, "line", "one", "two");
		JLabel second = (JLabel) lines.getComponent(1);
		assertEquals("two", second.getText());
		assertEquals("line2", second.getName());
		assertEquals(Color.RED, second.getForeground());

		GradientPanel panel = new GradientPanel(Color.BLACK, Color.WHITE);
		panel.setSize(10, 30);
		BufferedImage image = new BufferedImage(10, 30, BufferedImage.TYPE_INT_RGB);
		panel.paint(image.createGraphics());
		assertEquals(Color.BLACK.getRGB(), image.getRGB(5, 0));
		// The top row is exactly black; the bottom row's blue channel must reach at least 254 of
		// 255, which allows a step of rounding in the gradient.
		assertTrue((image.getRGB(5, 29) & 0xff) >= 254);

		JTextField text = new JTextField("selected");
		SelectTextOnFocus select = new SelectTextOnFocus(text);
		// The focus handlers do not read their event here, so null is passed.
		select.focusGained(null);
		assertEquals("selected", text.getSelectedText());
		select.focusLost(null);
		assertNull(text.getSelectedText());
	}
}
