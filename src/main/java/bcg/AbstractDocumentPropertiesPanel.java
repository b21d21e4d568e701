package bcg;

import javax.swing.JPanel;

public abstract class AbstractDocumentPropertiesPanel extends JPanel {

	public abstract void setDocumentData(DocumentData documentData);

	/** Writes the fields into documentData; false, after telling the user, when one is not valid. */
	public abstract boolean getDocumentData(DocumentData documentData);
}
