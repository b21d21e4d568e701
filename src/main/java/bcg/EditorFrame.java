/*
 * Shows one open cover document as a white panel of absolutely positioned components on a
 * coloured, scrollable background, and keeps its undo history. Each edit pushes a serialized
 * snapshot of the document taken before the change; undo pops the newest and rebuilds the panel
 * from it. Mouse drags move elements and record one snapshot per drag. Window closing and Ctrl+Z
 * are passed to the controller, which also decides when undo may run.
 */
package bcg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

/** The window of the open cover: back, spine and front at 72 pixels to the inch, so that pixels are PDF points. */
public class EditorFrame extends JFrame {

	/**
	 * Multiplies the document's inch sizes into pixels, e.g. 6 inches gives 432.
	 */
	public static final int DPI = 72;

	public DocumentData documentData;
	public File file;
	private MainFrameController controller;
	/**
	 * Snapshots are kept oldest first; undo removes from the end, so the newest edit is reverted
	 * first.
	 */
	private LinkedList<byte[]> undoHistory = new LinkedList<byte[]>();
	/**
	 * Snapshot taken at mouse press and held until the first drag event, so a click without
	 * movement adds no undo step.
	 */
	private byte[] beforeMove;
	private Point dragStart;

	/**
	 * Null layout: elements keep the bounds set on them, which drags change directly.
	 */
	public final JPanel coverPanel = new JPanel(null) {
		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			// Guide lines mark the spine: with a 6 inch trim and a 0.5 inch spine they fall at x
			// 432 and 468.
			int back = (int) (documentData.width * DPI);
			int front = back + (int) (documentData.spineWidth * DPI);
			g.setColor(Color.GRAY);
			g.drawLine(back, 0, back, getHeight());
			g.drawLine(front, 0, front, getHeight());
		}
	};

	private MouseAdapter dragger = new MouseAdapter() {
		@Override
		public void mousePressed(MouseEvent e) {
			beforeMove = snapshot();
			dragStart = e.getPoint();
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			if (beforeMove != null) {
				addUndo(beforeMove);
				beforeMove = null;
			}
			// The event's coordinates are relative to the moving element, so shifting by their
			// offset from the press point keeps the grabbed spot under the pointer; pressed at
			// (10,5) and dragged to (13,5), it moves 3 pixels right.
			Point location = e.getComponent().getLocation();
			e.getComponent().setLocation(location.x + e.getX() - dragStart.x, location.y + e.getY() - dragStart.y);
		}
	};

	public EditorFrame(final MainFrameController controller, DocumentData documentData, File file) {
		this.controller = controller;
		this.file = file;
		// Closing goes through the controller, which disposes this frame, instead of the window
		// hiding itself.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				controller.closeDocument();
			}
		});
		getRootPane().registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				controller.undo();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
		setIconImage(new ImageIcon(getClass().getResource(App.getInstance().getIconResource())).getImage());
		coverPanel.setBackground(Color.WHITE);
		JPanel background = new JPanel(new GridBagLayout());
		background.setBackground(App.getInstance().getEditorBackgroundColor());
		background.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		background.add(coverPanel);
		getContentPane().add(new JScrollPane(background));
		setDocumentData(documentData);
		pack();
		setLocation(310, 10);
	}

	/**
	 * Replaces the document and rebuilds the panel from its elements; undo relies on this to show
	 * a restored snapshot.
	 */
	public void setDocumentData(DocumentData documentData) {
		this.documentData = documentData;
		coverPanel.removeAll();
		for (JComponent element : documentData.elements) {
			addToCover(element);
		}
		updateCover();
	}

	/** Sizes the cover to the document and titles the window with the file's name. */
	public void updateCover() {
		setTitle(App.getInstance().getAppName() + " - " + (file == null ? "Untitled" : file.getName()));
		// Back plus spine plus front: 6 by 9 inches with a 0.5 inch spine gives 900 by 648 pixels.
		Dimension size = new Dimension((int) ((2 * documentData.width + documentData.spineWidth) * DPI), (int) (documentData.height * DPI));
		coverPanel.setPreferredSize(size);
		// The actual size is set as well as the preferred one, since generatePdf reads the panel's
		// current width and height.
		coverPanel.setSize(size);
		coverPanel.revalidate();
		coverPanel.repaint();
	}

	private void addToCover(JComponent element) {
		element.addMouseListener(dragger);
		element.addMouseMotionListener(dragger);
		coverPanel.add(element);
	}

	public void addElement(JComponent element) {
		// The snapshot precedes the change so undo returns to the document without this element.
		addUndo(snapshot());
		documentData.elements.add(element);
		addToCover(element);
		coverPanel.repaint();
	}

	public byte[] snapshot() {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			documentData.write(out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void addUndo(byte[] snapshot) {
		undoHistory.add(snapshot);
		// Lets the main window enable its undo control now that the history is not empty.
		controller.mainFrame.updateEnable();
	}

	public boolean canUndo() {
		return !undoHistory.isEmpty();
	}

	public void undo() throws Exception {
		// Precondition: history not empty, since LinkedList.removeLast throws on an empty list;
		// the controller checks canUndo first.
		setDocumentData(DocumentData.read(new ByteArrayInputStream(undoHistory.removeLast())));
	}
}
