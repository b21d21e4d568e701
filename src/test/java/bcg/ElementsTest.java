/*
 * Adds text and image boxes through the elements menu, drags one with synthetic mouse events and
 * checks that each undo reverses the last change. A second test checks that TestFrame wraps its
 * text to its box's width. ink() paints a component into an offscreen image and reports whether
 * any opaque dark pixel falls between two rows. Both tests use it to tell whether something was
 * drawn.
 */
package bcg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

import org.junit.Test;

public class ElementsTest {

	@Test
	public void textAndImagesAreAddedMovedAndUndone() throws Exception {
		File folder = Dialogs.start();
		MainFrame mainFrame = new MainFrame();
		EditorFrame editor = Dialogs.newCover(mainFrame);
		// Confirming an empty text adds no element.
		Dialogs.addElement(mainFrame, 0, "OK|");
		assertEquals(0, editor.documentData.elements.size());
		Dialogs.addElement(mainFrame, 0, "OK|Title");
		FileWriter notAnImage = new FileWriter(new File(folder, "notes.png"));
		notAnImage.write("notes");
		notAnImage.close();
		// A file with an image's extension but no image data gives a message instead of a box.
		assertTrue(Dialogs.addElement(mainFrame, 1, "Open|" + folder + "/notes.png", "OK").contains("not an image"));
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", new File(folder, "photo.png"));
		Dialogs.addElement(mainFrame, 1, "Open|" + folder + "/photo.png");
		JComponent box = editor.documentData.elements.get(1);
		// The 40-pixel image is under the 3-inch limit, so it keeps its own width.
		assertEquals(40, box.getWidth());

		box.dispatchEvent(new MouseEvent(box, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
		box.dispatchEvent(new MouseEvent(box, MouseEvent.MOUSE_DRAGGED, 0, 0, 35, 45, 1, false));
		// The drag moves the box by (35 − 5, 45 − 5) = (30, 40) from its start at (20, 20), as
		// checked after the undo.
		assertEquals(new Point(50, 60), box.getLocation());
		mainFrame.undoMenuItem.doClick();
		// The box is taken from the list again, so the next checks apply to whatever the list now
		// holds after the undo.
		box = editor.documentData.elements.get(1);
		assertEquals(new Point(20, 20), box.getLocation());
		// The image is 40 × 20 and all black, so rows 0 to 20 must show dark pixels once it is
		// painted.
		assertTrue(ink(box, 0, 20));
		mainFrame.undoMenuItem.doClick();
		// A second undo removes the image and leaves only the text box.
		assertEquals(1, editor.documentData.elements.size());
		mainFrame.closeMenuItem.doClick();
		mainFrame.dispose();
	}

	@Test
	public void testFrameShowsItsTextWrappedToTheBoxWidth() {
		TestFrame frame = new TestFrame();
		frame.setVisible(true);
		JComponent content = (JComponent) frame.getContentPane();
		assertTrue(ink(content, 245, 260));
		// Once the box is this wide, the text fits on fewer lines, so rows 245 to 260 no longer
		// hold text.
		content.getComponent(1).setSize(2000, 200);
		assertTrue(!ink(content, 245, 260));
		frame.dispose();
	}

	/** Whether the component paints anything dark between the two rows. */
	private static boolean ink(JComponent element, int from, int to) {
		BufferedImage image = new BufferedImage(element.getWidth(), element.getHeight(), BufferedImage.TYPE_INT_ARGB);
		element.paint(image.getGraphics());
		for (int y = from; y < to; y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int rgb = image.getRGB(x, y);
				// rgb >>> 24 is the alpha, and 255 means fully opaque; only the blue byte is
				// compared, so black passes while the transparent background does not.
				if (rgb >>> 24 == 255 && (rgb & 0xFF) < 128) {
					return true;
				}
			}
		}
		return false;
	}
}
