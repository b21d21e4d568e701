/*
 * Offers buttons that add a text or an image element to the cover being edited, handing each new
 * component to the editor frame, which records an undo step and shows it. The controller supplies
 * the editor frame whenever a document opens or closes; mainFrame is the parent for its dialogs.
 */
package bcg;

import bcg.elements.PaintImageBox;
import bcg.elements.PaintTextBox;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

/** The palette of elements that can be added to the open cover. */
public class ElementsMenu extends JPanel {

	public AbstractMainFrame mainFrame;
	EditorFrame editorFrame;
	private JButton textButton = new JButton("Text");
	private JButton imageButton = new JButton("Image");

	public ElementsMenu() {
		setOpaque(false);
		setLayout(new GridLayout(0, 1, 4, 4));
		add(textButton);
		add(imageButton);
		textButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addText();
			}
		});
		imageButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				File file = Util.chooseFile(mainFrame, false, new FileNameExtensionFilter("Images", ImageIO.getReaderFileSuffixes()));
				if (file != null) {
					addImage(file);
				}
			}
		});
	}

	public void setEditorFrame(EditorFrame editorFrame) {
		this.editorFrame = editorFrame;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		textButton.setEnabled(enabled);
		imageButton.setEnabled(enabled);
	}

	private void addText() {
		String text = JOptionPane.showInputDialog(mainFrame, "Text:");
		// Null means the dialog was cancelled; an empty entry is ignored as well.
		if (text != null && text.length() > 0) {
			PaintTextBox box = new PaintTextBox();
			box.setText(text);
			// Placed 20 pixels in from the corner, 3 by 1 inches: 216 by 72 pixels.
			box.setBounds(20, 20, 3 * EditorFrame.DPI, EditorFrame.DPI);
			editorFrame.addElement(box);
		}
	}

	private void addImage(File file) {
		try {
			PaintImageBox box = new PaintImageBox();
			box.setImageData(Util.readFile(file));
			box.setLocation(20, 20);
			editorFrame.addElement(box);
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(mainFrame, file.getName() + " is not an image.");
		}
	}
}
