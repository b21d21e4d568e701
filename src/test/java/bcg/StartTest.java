/*
 * Checks what a new user sees at start and the small tools beside the main window. These are the
 * splash size, the toolbar, which items are disabled until a cover is open, the log and About
 * dialogs, the update-check setting and the font listing. Each test that needs configuration calls
 * start() first, so files it writes go to a fresh folder.
 */
package bcg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bcg.configuration.Configuration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import org.junit.Test;

public class StartTest {

	@Test
	public void mainWindowStartsWithDocumentItemsDisabledAndShowsLogAndAbout() throws Exception {
		Dialogs.start();
		assertEquals(400, new SpashScreen().getWidth());
		MainFrame mainFrame = new MainFrame();
		// Seven components in the toolbar.
		assertEquals(7, mainFrame.toolBar.getComponentCount());
		assertTrue(mainFrame.newCoverButton.isEnabled());
		assertFalse(mainFrame.saveCoverButton.isEnabled() || mainFrame.closeMenuItem.isEnabled() || mainFrame.undoMenuItem.isEnabled()
				|| mainFrame.getElementsMenu().getComponent(0).isEnabled());
		// redirectOutput() replaces System.out and System.err, so both are saved here and restored
		// afterwards; otherwise later output from other tests would go to the log.
		PrintStream out = System.out;
		PrintStream err = System.err;
		Util.redirectOutput();
		System.out.println("logged line");
		System.setOut(out);
		System.setErr(err);
		// The line printed while output was redirected appears in the error report dialog.
		assertTrue(Dialogs.click(mainFrame.errorReportMenuItem, "OK").contains("logged line"));
		assertTrue(Dialogs.click(mainFrame.aboutMenuItem, "OK").contains("Version 1.4 (build 20)"));
		mainFrame.dispose();
	}

	@Test
	public void configurationTurnsOffTheUpdateCheck() throws Exception {
		// start() gives the configuration folder, so this file is the one Configuration reads.
		FileWriter out = new FileWriter(new File(Dialogs.start(), "configuration.properties"));
		out.write("checkUpdates=false\n");
		out.close();
		assertFalse(Configuration.getInstance().checkUpdates);
	}

	@Test
	public void fontTestPrintsTheFonts() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The font listing goes to standard output, so it is captured here and output is restored
		// before the check.
		System.setOut(new PrintStream(printed));
		FontTest.main(new String[0]);
		System.setOut(out);
		assertTrue(printed.toString().contains("Font: getName:"));
	}
}
