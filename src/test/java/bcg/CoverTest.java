/*
 * Drives MainFrame's menus and buttons as a user would, through Dialogs, to create, save, reopen,
 * resize and export covers. Each test gets a fresh configuration folder from start() and a new
 * MainFrame. close() ends each test by closing any open cover before disposing the frame. Sizes
 * are checked in points: a cover is two sides plus the spine wide, at 72 points an inch.
 */
package bcg;

import static bcg.Dialogs.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import bcg.elements.PaintTextBox;

import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;

import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CoverTest {

	MainFrame mainFrame;
	File folder;

	@Before
	public void start() throws Exception {
		// Points user.home at a new temporary path, so each test begins with no saved
		// configuration, license or covers.
		folder = Dialogs.start();
		mainFrame = new MainFrame();
	}

	@After
	public void close() {
		// The open cover is closed before the frame is disposed.
		mainFrame.closeMenuItem.doClick();
		mainFrame.dispose();
	}

	@Test
	public void newRefusesEmptyAndNonPositiveSizes() throws Exception {
		// An empty height and then a zero height each bring an error message, dismissed with OK,
		// before 6, 9 and 0.5 are accepted.
		String text = click(mainFrame.newCoverMenuItem, "OK|6||0.5", "OK", "OK|6|0|0.5", "OK", "OK|6|9|0.5");
		// The text has one more piece after splitting than it has matches, so 2 here means both
		// refusals were shown.
		assertEquals(2, text.split("above zero").length - 1);
		EditorFrame editor = mainFrame.getElementsMenu().editorFrame;
		// (6 + 6 + 0.5) inches × 72 = 900 points: back, front and spine side by side.
		assertEquals(900, editor.coverPanel.getWidth());
		// 9 inches × 72 = 648 points.
		assertEquals(648, editor.coverPanel.getHeight());
		assertTrue(mainFrame.saveMenuItem.isEnabled() && mainFrame.generatePdfButton.isEnabled());
		assertFalse(mainFrame.undoMenuItem.isEnabled());
	}

	@Test
	public void coverIsSavedOpenedAndOpenedAsTemplate() throws Exception {
		Dialogs.newCover(mainFrame);
		Dialogs.addElement(mainFrame, 0, "OK|Back cover");
		// The name is given without an extension; it is saved as cover.bcv, which is the name
		// opened below.
		click(mainFrame.saveMenuItem, "Save|" + folder + "/cover");
		click(mainFrame.saveAsMenuItem, "Save|" + folder + "/series.bct");
		mainFrame.closeMenuItem.doClick();
		assertFalse(mainFrame.saveMenuItem.isEnabled());

		click(mainFrame.openMenuItem, "Open|" + folder + "/cover.bcv");
		EditorFrame editor = mainFrame.getElementsMenu().editorFrame;
		assertEquals("BookCoverPro - cover.bcv", editor.getTitle());
		PaintTextBox box = (PaintTextBox) editor.coverPanel.getComponent(0);
		assertEquals("Back cover", box.getText());
		// The new text box was placed 20 points from the left when it was added, and reopening
		// keeps that position.
		assertEquals(20, box.getX());

		click(mainFrame.openTemplateMenuItem, "Open|" + folder + "/series.bct");
		editor = mainFrame.getElementsMenu().editorFrame;
		// A cover opened as a template has no file, so Save must ask for a name; the test cancels
		// that dialog.
		assertNull(editor.file);
		assertEquals(1, editor.documentData.elements.size());
		click(mainFrame.saveMenuItem, "Cancel");

		FileWriter notACover = new FileWriter(new File(folder, "notes.bcv"));
		notACover.write("notes");
		notACover.close();
		// A file that is not serialized data gives an error message instead of an editor.
		assertTrue(click(mainFrame.openMenuItem, "Open|" + folder + "/notes.bcv", "OK").contains("Can't open notes.bcv"));

		DocumentData labelled = new DocumentData();
		labelled.elements.add(new JLabel("label"));
		// A stream whose element is a JLabel is refused by DocumentData.read, because JLabel is
		// not among its allowed classes.
		labelled.write(new FileOutputStream(new File(folder, "label.bcv")));
		assertTrue(click(mainFrame.openMenuItem, "Open|" + folder + "/label.bcv", "OK").contains("Can't open label.bcv"));
	}

	@Test
	public void propertiesResizeTheCoverAndUndoTakesThemBack() throws Exception {
		EditorFrame editor = Dialogs.newCover(mainFrame);
		// (5 + 5 + 1) × 72 = 792 points wide.
		click(mainFrame.propertiesButton, "OK|5|8|1");
		assertEquals(792, editor.coverPanel.getWidth());
		assertTrue(mainFrame.undoMenuItem.isEnabled());
		mainFrame.undoMenuItem.doClick();
		// One undo restores the 900-point width and leaves nothing more to undo.
		assertEquals(900, editor.coverPanel.getWidth());
		assertFalse(mainFrame.undoMenuItem.isEnabled());
	}

	@Test
	public void generateAsWritesOnePageOfTheWholeCover() throws Exception {
		Dialogs.newCover(mainFrame);
		Dialogs.addElement(mainFrame, 0, "OK|Title");
		// The name is given without an extension; the test then reads the file as cover.pdf.
		click(mainFrame.generatePdfButton, "Save|" + folder + "/cover");
		PdfReader pdf = new PdfReader(new File(folder, "cover.pdf").getPath());
		assertEquals(1, pdf.getNumberOfPages());
		assertEquals(900, pdf.getPageSize(1).getWidth(), 0);
		assertEquals(648, pdf.getPageSize(1).getHeight(), 0);
		// "0 0 0 rg" is the PDF operator that sets a black fill colour, which shows the title text
		// was drawn.
		assertTrue(new String(pdf.getPageContent(1)).contains("0 0 0 rg"));
	}

	@Test
	public void closeBoxClosesTheCover() throws Exception {
		EditorFrame editor = Dialogs.newCover(mainFrame);
		// Sends the same event that the window's close box would send.
		editor.dispatchEvent(new WindowEvent(editor, WindowEvent.WINDOW_CLOSING));
		assertFalse(editor.isDisplayable());
		assertFalse(mainFrame.closeMenuItem.isEnabled());
	}
}
