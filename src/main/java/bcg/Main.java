/*
 * Starts the desktop application in a fixed order. It registers the App instance and reads the
 * license to pick the splash image. On the event thread it shows the splash, sets the system look
 * and feel, then builds the main frame and closes the splash. Last, it runs the license check and,
 * if that passes and the configuration asks for it, an update check. A fatal error at any stage
 * prints a stack trace and exits with status 0.
 */
package bcg;

import bcg.configuration.Configuration;
import bcg.license.LicenseEngine;
import bcg.license.LicenseInformation;
import bcg.updater.UpdateEngine;

import java.awt.EventQueue;

import javax.swing.UIManager;

public class Main {

	private SpashScreen spashScreen;
	private MainFrame mainFrame;
	
	public static void main(String[] args) throws Exception {
		try {
			
			boolean debug = false;
			// Only a first argument equal to "debug", in any letter case, turns on debug mode;
			// further arguments are ignored.
			if (args.length > 0 && args[0].equalsIgnoreCase("debug")) {
				debug = true;
			}

			new Main().go(debug);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(0);
		}
	}

	private void go(boolean debug) throws Exception {

		BcpApp.init(debug);

		// Output is redirected only outside debug mode, so a debug run keeps writing to the
		// console.
		if (!debug) {
			Util.redirectOutput();
		}

		boolean isDelux = false;
		try {
			// A license with productType 2 selects the deluxe splash. A null license or any
			// exception while reading it keeps the standard image.
			LicenseInformation licenseInformation = LicenseEngine.getInstance().getLicenseInformation();
			if (licenseInformation != null) {
				isDelux = licenseInformation.productType == 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		((BcpApp) BcpApp.getInstance()).setSplashScreenImage(isDelux);

		// invokeAndWait blocks until the splash is visible on the event thread, and the image was
		// chosen just before it is built.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				spashScreen = new SpashScreen();
				spashScreen.setVisible(true);
			}
		});

		try {
			// The Mac menu-bar property and the look and feel are set before MainFrame exists, so
			// the new frame is built under them.
			System.setProperty("com.apple.macos.useScreenMenuBar", "true");
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Throwable e) {
			e.printStackTrace();
			System.exit(0);
		}

		// Because this call also blocks, mainFrame is assigned before the license check below uses
		// it. The splash is disposed only after the frame is visible.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				try {
					mainFrame = new MainFrame();
					mainFrame.setVisible(true);
					spashScreen.setVisible(false);
					spashScreen.dispose();
					spashScreen = null;
				} catch (Throwable e) {
					e.printStackTrace();
					System.exit(0);
				}
			}
		});

		// A failed check hides the frame and exits. Updates run only when the license passes and
		// checkUpdates is set.
		if (! LicenseEngine.getInstance().check(mainFrame)) {
			mainFrame.setVisible(false);
			System.exit(0);
		}
		else {
			if (Configuration.getInstance().checkUpdates) {

				UpdateEngine updateEngine = new UpdateEngine();
				updateEngine.parentFrame = mainFrame;
				updateEngine.go();
			}
		}		
	}
}
