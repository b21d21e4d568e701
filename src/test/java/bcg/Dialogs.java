package bcg;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

/** What the tests share: a new user's configuration directory, and a user who answers the dialogs. */
public class Dialogs {

	public static File start() throws Exception {
		// Deleting the temp file leaves a unique path that does not exist, so each test starts as
		// a new user with no configuration.
		File home = File.createTempFile("home", "");
		home.delete();
		System.setProperty("user.home", home.getPath());
		BcpApp.init(false);
		return Util.getConfigurationDirectory();
	}

	/** Clicks the button as a user would, answering the dialogs that it opens; gives their text. */
	public static String click(AbstractButton button, String... answers) throws Exception {
		// The answerer starts first because doClick blocks while a modal dialog is open.
		Future<String> text = answer(answers);
		button.doClick();
		// Waits for every step. A dialog that never appeared surfaces here as an
		// ExecutionException.
		return text.get();
	}

	public static EditorFrame newCover(MainFrame mainFrame) throws Exception {
		click(mainFrame.newCoverMenuItem, "OK|6|9|0.5");
		return mainFrame.getElementsMenu().editorFrame;
	}

	/** Clicks Text (0) or Image (1) in the elements menu. */
	public static String addElement(MainFrame mainFrame, int button, String... answers) throws Exception {
		return click((JButton) mainFrame.getElementsMenu().getComponent(button), answers);
	}

	/**
	 * Answers the next dialogs in turn, a step each, "button|value|value": types the values into the
	 * dialog's text fields and clicks the button. Gives the text that the dialogs showed.
	 */
	public static Future<String> answer(final String... steps) {
		FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
			public String call() throws Exception {
				StringBuilder text = new StringBuilder();
				Window last = null;
				for (String step : steps) {
					JDialog dialog = null;
					// Polls every 100 ms, giving up after about 10 s.
					for (int i = 0; dialog == null; i++) {
						if (i == 100) {
							throw new AssertionError("no dialog for " + step + " after: " + text);
						}
						Thread.sleep(100);
						for (Window window : Window.getWindows()) {
							// Skips the dialog just answered, which may still be showing. If
							// several qualify, the last in getWindows() wins.
							if (window instanceof JDialog && window.isShowing() && window != last) {
								dialog = (JDialog) window;
							}
						}
					}
					last = dialog;
					// Gives the dialog time to finish showing before its fields are filled.
					Thread.sleep(200);
					// The -1 keeps trailing empty values, so "OK|Ann|" types an empty key. Fields
					// start at index 1, because index 0 is the button's label.
					final AbstractButton button = find(dialog, step.split("\\|", -1), new int[] {1}, text);
					EventQueue.invokeAndWait(new Runnable() {
						public void run() {
							button.doClick();
						}
					});
				}
				return text.toString();
			}
		});
		new Thread(task).start();
		return task;
	}

	private static AbstractButton find(Component component, String[] values, int[] field, StringBuilder text) {
		AbstractButton button = null;
		if (component instanceof JLabel) {
			text.append(((JLabel) component).getText()).append('\n');
		} else if (component instanceof JTextComponent) {
			// Fields beyond the given values keep their text, but that text is still recorded.
			if (field[0] < values.length) {
				((JTextComponent) component).setText(values[field[0]++]);
			}
			text.append(((JTextComponent) component).getText()).append('\n');
		} else if (component instanceof AbstractButton && values[0].equals(((AbstractButton) component).getText())) {
			button = (AbstractButton) component;
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				AbstractButton found = find(child, values, field, text);
				// The last matching button in depth-first order wins.
				button = found != null ? found : button;
			}
		}
		return button;
	}
}
