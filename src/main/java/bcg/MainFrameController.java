/*
 * Carries out the main window's commands on the single open cover: creating, opening and saving
 * documents and templates, editing properties, undo, PDF export, and the licence, update, help,
 * log and about dialogs. It holds at most one EditorFrame; replacing it disposes the old one and
 * tells the elements menu and main window. Document changes go through the editor frame so that
 * each records an undo snapshot, and saving writes the editor's DocumentData to the file it
 * remembers.
 */
package bcg;

import bcg.license.LicenseEngine;
import bcg.license.LicenseInformation;
import bcg.updater.UpdateEngine;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.DefaultFontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Graphics2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DateFormat;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.filechooser.FileNameExtensionFilter;

public class MainFrameController {

	MainFrame mainFrame;
	private EditorFrame editorFrame;

	public MainFrameController(MainFrame mainFrame) {
		this.mainFrame = mainFrame;
	}

	public DocumentData getDocumentData() {
		return editorFrame == null ? null : editorFrame.documentData;
	}

	/**
	 * Null closes the current document; any old frame is disposed before the new one is shown.
	 */
	private void setEditorFrame(EditorFrame editor) {
		if (editorFrame != null) {
			editorFrame.dispose();
		}
		editorFrame = editor;
		if (editor != null) {
			editor.setVisible(true);
		}
		mainFrame.getElementsMenu().setEditorFrame(editor);
		mainFrame.updateEnable();
	}

	private boolean editProperties(DocumentData documentData, String title) {
		AbstractDocumentPropertiesPanel panel = App.getInstance().getDocumentPropertiesPanel();
		panel.setDocumentData(documentData);
		// The dialog reopens after an invalid entry, which the panel has already reported, until
		// the values are accepted or the user cancels.
		do {
			if (JOptionPane.showConfirmDialog(mainFrame, panel, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
				return false;
			}
		} while (!panel.getDocumentData(documentData));
		return true;
	}

	private FileNameExtensionFilter documentFilter(boolean template) {
		App app = App.getInstance();
		String extension = template ? app.getFileTemplateExtension() : app.getFileExtension();
		// For description D and extension x the filter is labelled "D (.x)" and accepts files
		// ending in .x.
		return new FileNameExtensionFilter((template ? app.getFileTemplateDescription() : app.getFileDescription()) + " (." + extension + ")", extension);
	}

	private void showError(String message, Exception e) {
		e.printStackTrace();
		JOptionPane.showMessageDialog(mainFrame, message + "\n" + e, App.getInstance().getAppName(), JOptionPane.ERROR_MESSAGE);
	}

	public void newDocument() {
		DocumentData documentData = new DocumentData();
		if (editProperties(documentData, "New Cover")) {
			setEditorFrame(new EditorFrame(this, documentData, null));
		}
	}

	public void open() {
		File file = Util.chooseFile(mainFrame, false, documentFilter(false));
		if (file != null) {
			open(file, false);
		}
	}

	public void openTemplate() {
		File file = Util.chooseFile(mainFrame, false, documentFilter(true));
		if (file != null) {
			open(file, true);
		}
	}

	/** Opens a document; a template opens as a new, unsaved cover. */
	public void open(File file, boolean template) {
		try {
			FileInputStream in = new FileInputStream(file);
			// A template gets no file, so a later save asks for a new name instead of overwriting
			// the template.
			setEditorFrame(new EditorFrame(this, DocumentData.read(in), template ? null : file));
		} catch (Exception e) {
			showError("Can't open " + file.getName(), e);
		}
	}

	public void closeDocument() {
		setEditorFrame(null);
	}

	public void save() {
		// Untitled documents, including ones opened from templates, go through the save dialog.
		if (editorFrame.file == null) {
			saveAs();
		} else {
			save(editorFrame.file);
		}
	}

	public void saveAs() {
		// Both document and template types are offered; a name without one of their extensions
		// gets the chosen type's.
		File file = Util.chooseFile(mainFrame, true, documentFilter(false), documentFilter(true));
		if (file != null) {
			save(file);
		}
	}

	public void save(File file) {
		try {
			editorFrame.documentData.write(new FileOutputStream(file));
			// The frame remembers the new file only after a successful write, and the title is
			// refreshed to its name.
			editorFrame.file = file;
			editorFrame.updateCover();
		} catch (Exception e) {
			showError("Can't save " + file.getName(), e);
		}
	}

	public void showProperties() {
		// The snapshot is taken before the dialog and pushed only on OK, so a cancelled dialog
		// leaves no undo step.
		byte[] before = editorFrame.snapshot();
		if (editProperties(editorFrame.documentData, "Properties")) {
			editorFrame.addUndo(before);
			editorFrame.updateCover();
		}
	}

	public boolean canUndo() {
		return editorFrame != null && editorFrame.canUndo();
	}

	public void undo() {
		if (canUndo()) {
			try {
				editorFrame.undo();
			} catch (Exception e) {
				showError("Can't undo", e);
			}
			// Refreshes the undo control, which may need disabling once the history is empty.
			mainFrame.updateEnable();
		}
	}

	public void generatePdf() {
		File file = Util.chooseFile(mainFrame, true, new FileNameExtensionFilter("PDF (.pdf)", "pdf"));
		if (file != null) {
			generatePdf(file);
		}
	}

	/** Writes the cover as one PDF page of its size, painting the cover panel into the page. */
	public void generatePdf(File file) {
		try {
			int width = editorFrame.coverPanel.getWidth();
			int height = editorFrame.coverPanel.getHeight();
			// The panel's pixel size becomes the page size in points, as the panel is laid out at
			// 72 pixels per inch.
			Document document = new Document(new Rectangle(width, height));
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
			document.open();
			PdfContentByte cb = writer.getDirectContent();
			Graphics2D g2 = cb.createGraphics(width, height, new DefaultFontMapper());
			editorFrame.coverPanel.print(g2);
			// The graphics are disposed before the document closes so their drawing is written
			// into the page.
			g2.dispose();
			document.close();
		} catch (Exception e) {
			showError("Can't generate " + file.getName(), e);
		}
	}

	public void seeLicense() {
		LicenseInformation licenseInformation = LicenseEngine.getInstance().getLicenseInformation();
		// With no verified licence, the registration dialog opens instead.
		if (licenseInformation == null) {
			LicenseEngine.getInstance().check(mainFrame);
		} else {
			// Product type 2 is shown as Deluxe; any other verified type as Standard.
			JOptionPane.showMessageDialog(mainFrame, "Licensed to: " + licenseInformation.name + "\nProduct: "
					+ (licenseInformation.productType == 2 ? "Deluxe" : "Standard"), "License", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	public void openUpdater() {
		UpdateEngine updateEngine = new UpdateEngine();
		updateEngine.parentFrame = mainFrame;
		// Verbose, so the user also hears when there is no newer build or the check fails.
		updateEngine.verbose = true;
		updateEngine.go();
	}

	public void showHelp() {
		try {
			Util.openUrl(App.getInstance().getHelpUrl());
		} catch (Exception e) {
			showError("Can't open the help", e);
		}
	}

	public void reportError() {
		String log;
		try {
			// The log file receives standard output and error after Util.redirectOutput; if it
			// can't be read, the exception text is shown instead.
			log = new String(Util.readFile(Util.getLogFile()));
		} catch (Exception e) {
			log = e.toString();
		}
		JTextArea text = new JTextArea(log, 20, 60);
		text.setEditable(false);
		JOptionPane.showMessageDialog(mainFrame, new Object[] {"Copy this log into your error report:", new JScrollPane(text)}, "Report an Error", JOptionPane.PLAIN_MESSAGE);
	}

	public void showAbout() {
		App app = App.getInstance();
		JOptionPane.showMessageDialog(mainFrame, app.getAppName() + "\nVersion " + app.getVersion() + " (build " + app.getBuild() + ")\nReleased "
				+ DateFormat.getDateInstance(DateFormat.LONG).format(app.getReleaseDate()), "About", JOptionPane.INFORMATION_MESSAGE,
				new ImageIcon(getClass().getResource(app.getIconResource())));
	}
}
