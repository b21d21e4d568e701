/*
 * Edits a cover's trim width, trim height and spine width in inches, in a three-row grid of
 * labelled fields shown by the controller's properties dialog.
 */
package bcg;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class NewCoverPanel extends AbstractDocumentPropertiesPanel {

	private JTextField widthField = new JTextField(6);
	private JTextField heightField = new JTextField(6);
	private JTextField spineWidthField = new JTextField(6);

	public NewCoverPanel() {
		setLayout(new GridLayout(3, 2, 4, 4));
		add(new JLabel("Trim width (inches):"));
		add(widthField);
		add(new JLabel("Trim height (inches):"));
		add(heightField);
		add(new JLabel("Spine width (inches):"));
		add(spineWidthField);
	}

	@Override
	public void setDocumentData(DocumentData documentData) {
		widthField.setText(String.valueOf(documentData.width));
		heightField.setText(String.valueOf(documentData.height));
		spineWidthField.setText(String.valueOf(documentData.spineWidth));
	}

	@Override
	public boolean getDocumentData(DocumentData documentData) {
		// All three values must parse and be above zero before any is written, so a rejected entry
		// leaves the document unchanged; NaN fails the test too.
		try {
			double width = Double.parseDouble(widthField.getText());
			double height = Double.parseDouble(heightField.getText());
			double spineWidth = Double.parseDouble(spineWidthField.getText());
			if (width > 0 && height > 0 && spineWidth > 0) {
				documentData.width = width;
				documentData.height = height;
				documentData.spineWidth = spineWidth;
				return true;
			}
		} catch (NumberFormatException e) {
			// A number format error falls through to the same message as a value that is not above
			// zero.
			e.printStackTrace();
		}
		JOptionPane.showMessageDialog(this, "Width, height and spine width must be numbers above zero.");
		return false;
	}
}
