/*
 * Builds the main window: a toolbar, a menu bar and a scrolling BackgroundPanel that holds the
 * ElementsMenu. Every action except Exit is forwarded to a MainFrameController. The constructor
 * must call initComponents first, because the widget fields stay null until then. It then creates
 * the controller, loads the panel background and window icon, sets a size that depends on the
 * platform, reorders the toolbar and binds Ctrl+Z to undo. updateEnable enables or disables the
 * document actions depending on whether the controller holds document data. All widgets are public
 * fields, so other classes can reach them.
 */
package bcg;

import bcg.panels.BackgroundPanel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import util.GcUtil;

public class MainFrame extends AbstractMainFrame {

	/**
	 * Stays null until the constructor creates it after initComponents. Any handler or
	 * updateEnable call that ran before that point would throw a NullPointerException.
	 */
	private MainFrameController mainFrameController = null;
	/**
	 * Kept for the lifetime of the frame; its timer is started as the last step of the
	 * constructor.
	 */
	private GcUtil gcUtil;

	public MainFrame() {
		// Must come first: elementsMenu1, mainPanel, toolBar and every other widget used below are
		// created inside initComponents.
		initComponents();
		// Gives the elements menu a back reference to this frame before the controller is built.
		elementsMenu1.mainFrame = this;

		// The controller gets this frame, so it is created after the widgets exist and before
		// updateEnable, which queries it.
		mainFrameController = new MainFrameController(this);

		// The cast holds because initComponents creates mainPanel as a BackgroundPanel, although
		// the field is typed JPanel. resourceName must be set before loadImage. A failed load is
		// only printed, and the window still opens without its background.
		BackgroundPanel bp = (BackgroundPanel) mainPanel;
		bp.resourceName = "/bcg/resources/menu-window-graphic.png";
		try {
			bp.loadImage();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// When os.name starts with "mac", in any letter case, the toolbar is taken out of the
		// content pane. The toolBar object itself remains and is still rebuilt below.
		if (System.getProperty("os.name").toLowerCase().startsWith("mac")) {
			getContentPane().remove(toolBar);
		}

		try {
			// The icon is read from the classpath. If the resource is missing or unreadable, the
			// exception is printed and the default icon stays.
			setIconImage(ImageIO.read(getClass().getResourceAsStream("/bcg/resources/desktop_icon64x64.png")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// These values replace the size that pack() chose at the end of initComponents: 340x690 at
		// the screen origin on Mac, 290x630 at (10, 10) elsewhere.
		if (Util.isMac()) {
			setSize(340, 690);
			setLocation(0, 0);
		} else {
			setSize(290, 630);
			setLocation(10, 10);
		}

		// Takes a snapshot of the five buttons in the order initComponents added them: New, Open,
		// Save, Properties, Generate As. It clears the bar and adds them back as New Open Save |
		// Properties | Generate As. The indices assume exactly that order and at least five
		// components, so adding or moving a button in initComponents means changing this block as
		// well.
		Component[] cs = toolBar.getComponents();
		toolBar.removeAll();
		toolBar.add(cs[0]);
		toolBar.add(cs[1]);
		toolBar.add(cs[2]);
		toolBar.addSeparator();
		toolBar.add(cs[3]);
		toolBar.addSeparator();
		toolBar.add(cs[4]);

		// WHEN_IN_FOCUSED_WINDOW makes Ctrl+Z fire whenever this window has focus, whichever child
		// holds it. The key uses the same handler as the Undo menu item, so both end in the
		// controller's undo.
		KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK);
		mainPanel.registerKeyboardAction(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						undoMenuItemActionPerformed(e);
					}
				},
				ks,
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		// Applies the enabled state from the controller's current document and undo state before
		// the frame is first used.
		updateEnable();

		// Started only after the frame is fully built.
		gcUtil = new GcUtil();
		gcUtil.startTimer();
	}

	/**
	 * Returns the same ElementsMenu object that initComponents created and that the public
	 * elementsMenu1 field also holds.
	 */
	public ElementsMenu getElementsMenu() {
		return elementsMenu1;
	}

	//Note: generated code can change

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		toolBar = new javax.swing.JToolBar();
		newCoverButton = new javax.swing.JButton();
		openCoverButton = new javax.swing.JButton();
		saveCoverButton = new javax.swing.JButton();
		propertiesButton = new javax.swing.JButton();
		generatePdfButton = new javax.swing.JButton();
		jScrollPane1 = new javax.swing.JScrollPane();
		mainPanel = new bcg.panels.BackgroundPanel();
		elementsMenu1 = new bcg.ElementsMenu();
		jMenuBar1 = new javax.swing.JMenuBar();
		menuMenu = new javax.swing.JMenu();
		newCoverMenuItem = new javax.swing.JMenuItem();
		openMenuItem = new javax.swing.JMenuItem();
		closeMenuItem = new javax.swing.JMenuItem();
		jSeparator1 = new javax.swing.JSeparator();
		saveMenuItem = new javax.swing.JMenuItem();
		saveAsMenuItem = new javax.swing.JMenuItem();
		jSeparator6 = new javax.swing.JSeparator();
		openTemplateMenuItem = new javax.swing.JMenuItem();
		jSeparator2 = new javax.swing.JSeparator();
		exitMenuItem = new javax.swing.JMenuItem();
		coverMenu = new javax.swing.JMenu();
		propertiesMenuItem = new javax.swing.JMenuItem();
		generatePdfMenuItem = new javax.swing.JMenuItem();
		jSeparator7 = new javax.swing.JSeparator();
		undoMenuItem = new javax.swing.JMenuItem();
		helpMenu = new javax.swing.JMenu();
		helpMenuItem = new javax.swing.JMenuItem();
		jSeparator3 = new javax.swing.JSeparator();
		updateMenuItem = new javax.swing.JMenuItem();
		licenseMenuItem = new javax.swing.JMenuItem();
		jSeparator4 = new javax.swing.JSeparator();
		errorReportMenuItem = new javax.swing.JMenuItem();
		jSeparator5 = new javax.swing.JSeparator();
		aboutMenuItem = new javax.swing.JMenuItem();

		// Closing the window ends the JVM, which is the same result as the Exit item.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setTitle("BookCoverPro");
		toolBar.setRollover(true);
		newCoverButton.setText("New");
		// The toolbar buttons call the same private handlers as their menu items, so the New
		// button and the New menu item run identical code.
		newCoverButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				newCoverMenuItemActionPerformed(evt);
			}
		});

		toolBar.add(newCoverButton);

		openCoverButton.setText("Open");
		openCoverButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				openMenuItemActionPerformed(evt);
			}
		});

		toolBar.add(openCoverButton);

		saveCoverButton.setText("Save");
		saveCoverButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				saveMenuItemActionPerformed(evt);
			}
		});

		toolBar.add(saveCoverButton);

		propertiesButton.setText("Properties");
		propertiesButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				propertiesMenuItemActionPerformed(evt);
			}
		});

		toolBar.add(propertiesButton);

		generatePdfButton.setText("Generate As");
		generatePdfButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				generatePdfButtonActionPerformed(evt);
			}
		});

		toolBar.add(generatePdfButton);
		// The toolbar goes in the NORTH region; on Mac the constructor removes it again.
		getContentPane().add(toolBar, java.awt.BorderLayout.NORTH);

		jScrollPane1.setBorder(null);
		// Left-aligned flow with a 2-pixel horizontal gap and no vertical gap. elementsMenu1 is
		// the only child added here.
		mainPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 2, 0));
		mainPanel.add(elementsMenu1);

		// The panel sits in a borderless scroll pane in the CENTER region, so its content scrolls
		// when the frame is smaller than the panel.
		jScrollPane1.setViewportView(mainPanel);
		getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);
		menuMenu.setText("Menu");
		newCoverMenuItem.setText("New");
		newCoverMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				newCoverMenuItemActionPerformed(evt);
			}
		});

		menuMenu.add(newCoverMenuItem);

		openMenuItem.setText("Open...");
		openMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				openMenuItemActionPerformed(evt);
			}
		});

		menuMenu.add(openMenuItem);

		closeMenuItem.setText("Close");
		closeMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				closeMenuItemActionPerformed(evt);
			}
		});

		menuMenu.add(closeMenuItem);

		menuMenu.add(jSeparator1);

		saveMenuItem.setText("Save");
		saveMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				saveMenuItemActionPerformed(evt);
			}
		});

		menuMenu.add(saveMenuItem);

		saveAsMenuItem.setText("Save as...");
		saveAsMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				saveAsMenuItemActionPerformed(evt);
			}
		});

		menuMenu.add(saveAsMenuItem);

		menuMenu.add(jSeparator6);

		openTemplateMenuItem.setText("Open Template...");
		openTemplateMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				openTemplateMenuItemActionPerformed(evt);
			}
		});

		menuMenu.add(openTemplateMenuItem);

		menuMenu.add(jSeparator2);

		exitMenuItem.setText("Exit");
		exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				exitMenuItemActionPerformed(evt);
			}
		});

		menuMenu.add(exitMenuItem);

		jMenuBar1.add(menuMenu);
		coverMenu.setText("Cover");
		propertiesMenuItem.setText("Properties");
		propertiesMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				propertiesMenuItemActionPerformed(evt);
			}
		});

		coverMenu.add(propertiesMenuItem);

		generatePdfMenuItem.setText("Generate As");
		// Shares generatePdfButtonActionPerformed with the toolbar's Generate As button.
		generatePdfMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				generatePdfButtonActionPerformed(evt);
			}
		});

		coverMenu.add(generatePdfMenuItem);

		coverMenu.add(jSeparator7);

		undoMenuItem.setText("Undo");
		// This item has no accelerator of its own; Ctrl+Z is bound separately in the constructor.
		undoMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				undoMenuItemActionPerformed(evt);
			}
		});

		coverMenu.add(undoMenuItem);

		jMenuBar1.add(coverMenu);
		helpMenu.setText("Help");
		helpMenuItem.setText("Help");
		helpMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				helpMenuItemActionPerformed(evt);
			}
		});

		helpMenu.add(helpMenuItem);

		helpMenu.add(jSeparator3);

		updateMenuItem.setText("Update");
		updateMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				updateMenuItemActionPerformed(evt);
			}
		});

		helpMenu.add(updateMenuItem);

		licenseMenuItem.setText("License");
		licenseMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				licenseMenuItemActionPerformed(evt);
			}
		});

		helpMenu.add(licenseMenuItem);

		helpMenu.add(jSeparator4);

		errorReportMenuItem.setText("Report an Error");
		errorReportMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				errorReportMenuItemActionPerformed(evt);
			}
		});

		helpMenu.add(errorReportMenuItem);

		helpMenu.add(jSeparator5);

		aboutMenuItem.setText("About");
		aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				aboutMenuItemActionPerformed(evt);
			}
		});

		helpMenu.add(aboutMenuItem);

		jMenuBar1.add(helpMenu);

		setJMenuBar(jMenuBar1);

		// pack() sizes the frame to its preferred size; the constructor then sets the final size
		// and location.
		pack();
	}//GEN-END:initComponents

	private void undoMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_undoMenuItemActionPerformed
		mainFrameController.undo();
	}//GEN-LAST:event_undoMenuItemActionPerformed

	private void helpMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_helpMenuItemActionPerformed
		mainFrameController.showHelp();
	}//GEN-LAST:event_helpMenuItemActionPerformed

	private void openTemplateMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openTemplateMenuItemActionPerformed
		mainFrameController.openTemplate();
	}//GEN-LAST:event_openTemplateMenuItemActionPerformed

	private void errorReportMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_errorReportMenuItemActionPerformed
		mainFrameController.reportError();
	}//GEN-LAST:event_errorReportMenuItemActionPerformed

	private void licenseMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_licenseMenuItemActionPerformed
		mainFrameController.seeLicense();
	}//GEN-LAST:event_licenseMenuItemActionPerformed

	private void updateMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_updateMenuItemActionPerformed
		mainFrameController.openUpdater();
	}//GEN-LAST:event_updateMenuItemActionPerformed

	/**
	 * enable is true exactly when the controller returns non-null document data. In that case
	 * Close, Save, Save as, both Properties controls, both Generate As controls and the elements
	 * menu are enabled. With no document, all of them are disabled. New, Open, Open Template, Exit
	 * and the Help items are not changed here.
	 */
	public void updateEnable() {
		boolean enable = mainFrameController.getDocumentData() != null;
		closeMenuItem.setEnabled(enable);
		saveAsMenuItem.setEnabled(enable);
		saveCoverButton.setEnabled(enable);
		saveMenuItem.setEnabled(enable);
		propertiesButton.setEnabled(enable);
		propertiesMenuItem.setEnabled(enable);
		generatePdfButton.setEnabled(enable);
		generatePdfMenuItem.setEnabled(enable);
		elementsMenu1.setEnabled(enable);
		// Undo is checked on its own through canUndo, so it can be disabled while a document is
		// open, for example when nothing has been edited yet.
		undoMenuItem.setEnabled(mainFrameController.canUndo());
	}

	private void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_aboutMenuItemActionPerformed
		mainFrameController.showAbout();
	}//GEN-LAST:event_aboutMenuItemActionPerformed

	private void propertiesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_propertiesMenuItemActionPerformed
		mainFrameController.showProperties();
	}//GEN-LAST:event_propertiesMenuItemActionPerformed

	/**
	 * Reached from both the toolbar Save button and the Save menu item.
	 */
	private void saveMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveMenuItemActionPerformed
		mainFrameController.save();
	}//GEN-LAST:event_saveMenuItemActionPerformed

	private void closeMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeMenuItemActionPerformed
		mainFrameController.closeDocument();
	}//GEN-LAST:event_closeMenuItemActionPerformed

	private void openMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openMenuItemActionPerformed
		mainFrameController.open();
	}//GEN-LAST:event_openMenuItemActionPerformed

	private void saveAsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveAsMenuItemActionPerformed
		mainFrameController.saveAs();
	}//GEN-LAST:event_saveAsMenuItemActionPerformed

	private void generatePdfButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_generatePdfButtonActionPerformed
		mainFrameController.generatePdf();
	}//GEN-LAST:event_generatePdfButtonActionPerformed

	/**
	 * Hides the window and ends the process with status 0 directly, without calling the
	 * controller.
	 */
	private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exitMenuItemActionPerformed
		setVisible(false);
		System.exit(0);
	}//GEN-LAST:event_exitMenuItemActionPerformed

	private void newCoverMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_newCoverMenuItemActionPerformed
		mainFrameController.newDocument();
	}//GEN-LAST:event_newCoverMenuItemActionPerformed


	// Variables declaration - do not modify//GEN-BEGIN:variables
	public javax.swing.JMenuItem aboutMenuItem;
	public javax.swing.JMenuItem closeMenuItem;
	public javax.swing.JMenu coverMenu;
	/**
	 * The same object is returned by getElementsMenu. updateEnable enables it together with the
	 * document actions.
	 */
	public bcg.ElementsMenu elementsMenu1;
	public javax.swing.JMenuItem errorReportMenuItem;
	public javax.swing.JMenuItem exitMenuItem;
	public javax.swing.JButton generatePdfButton;
	public javax.swing.JMenuItem generatePdfMenuItem;
	public javax.swing.JMenu helpMenu;
	public javax.swing.JMenuItem helpMenuItem;
	public javax.swing.JMenuBar jMenuBar1;
	public javax.swing.JScrollPane jScrollPane1;
	public javax.swing.JSeparator jSeparator1;
	public javax.swing.JSeparator jSeparator2;
	public javax.swing.JSeparator jSeparator3;
	public javax.swing.JSeparator jSeparator4;
	public javax.swing.JSeparator jSeparator5;
	public javax.swing.JSeparator jSeparator6;
	public javax.swing.JSeparator jSeparator7;
	public javax.swing.JMenuItem licenseMenuItem;
	/**
	 * Typed JPanel but always holds the BackgroundPanel created in initComponents. The Ctrl+Z
	 * binding is registered on it.
	 */
	public javax.swing.JPanel mainPanel;
	public javax.swing.JMenu menuMenu;
	public javax.swing.JButton newCoverButton;
	public javax.swing.JMenuItem newCoverMenuItem;
	public javax.swing.JButton openCoverButton;
	public javax.swing.JMenuItem openMenuItem;
	public javax.swing.JMenuItem openTemplateMenuItem;
	public javax.swing.JButton propertiesButton;
	public javax.swing.JMenuItem propertiesMenuItem;
	public javax.swing.JMenuItem saveAsMenuItem;
	public javax.swing.JButton saveCoverButton;
	public javax.swing.JMenuItem saveMenuItem;
	/**
	 * Rebuilt with separators by the constructor and detached from the window on Mac.
	 */
	public javax.swing.JToolBar toolBar;
	public javax.swing.JMenuItem undoMenuItem;
	public javax.swing.JMenuItem updateMenuItem;
	// End of variables declaration//GEN-END:variables

}
