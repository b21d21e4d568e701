/*
 * Fetches an XML list from the update address and, for the first app entry whose id matches this
 * application and whose build is higher, offers to open its download address.
 */
package bcg.updater;

import bcg.App;
import bcg.Util;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Reads the publisher's list of updates and offers a newer build of this application. */
public class UpdateEngine {

	public JFrame parentFrame;
	/** Also tells when there is no newer build, or that the check failed. */
	public boolean verbose = false;

	public void go() {
		App app = App.getInstance();
		try {
			NodeList apps = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(app.getUpdateUrl()).getElementsByTagName("app");
			for (int i = 0; i < apps.getLength(); i++) {
				Element update = (Element) apps.item(i);
				// Ids and builds compare as integers; a non-numeric attribute throws and is
				// reported as a failed check.
				if (Integer.parseInt(update.getAttribute("id")) == app.getApp() && Integer.parseInt(update.getAttribute("build")) > app.getBuild()) {
					if (JOptionPane.showConfirmDialog(parentFrame, app.getAppName() + " " + update.getAttribute("version") + " (build " + update.getAttribute("build")
							+ ") is available. Download it now?", "Update", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
						Util.openUrl(update.getAttribute("url"));
					}
					// Returns after the offer whether or not it was accepted, so no further
					// message follows.
					return;
				}
			}
			if (verbose) {
				JOptionPane.showMessageDialog(parentFrame, "You have the latest version.", "Update", JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (verbose) {
				JOptionPane.showMessageDialog(parentFrame, "The update check failed:\n" + e, "Update", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
