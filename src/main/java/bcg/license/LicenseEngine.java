/*
 * Decides whether this copy is registered by verifying a saved name and key against the embedded
 * RSA public key, and runs the registration dialog that collects and saves them. The licence is
 * read from license.properties in the configuration directory on every query, not cached, so a
 * newly saved licence counts at once.
 */
package bcg.license;

import bcg.App;
import bcg.Util;

import java.awt.GridLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A key is the product type, '-', and the Base64 of the SHA256withRSA signature of name + product type.
 * Only the public key is here: the private one was not kept.
 */
public class LicenseEngine {

	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVF6PMWOnJDvGX6cl/LiaQSHQ3scHimYgcCRK7En/rqsarTwyy/jlGUd0aQEuHD030ehznKNzSVp9KMRUaEjbcN0ZWn3a9eJo1K4rj+IoDxzzY7dzOgPdVq3nchAA0D5h/gudk/8G18ktztiHrpu5Kktnoqe3GcTIEXglrg6BozwIDAQAB";
	private static final String LICENSE_FILE = "license.properties";

	private static LicenseEngine instance;

	public static LicenseEngine getInstance() {
		if (instance == null) {
			instance = new LicenseEngine();
		}
		return instance;
	}

	/** The licence saved in the configuration directory, or null when there is none or its key doesn't verify. */
	public LicenseInformation getLicenseInformation() {
		try {
			// A missing file yields empty properties, so verify gets nulls and returns null.
			Properties properties = Util.loadProperties(LICENSE_FILE);
			return verify(properties.getProperty("name"), properties.getProperty("key"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private LicenseInformation verify(String name, String key) {
		if (name == null || key == null) {
			return null;
		}
		try {
			int dash = key.indexOf('-');
			// A key without a dash makes substring throw, which is caught below and yields null.
			int productType = Integer.parseInt(key.substring(0, dash));
			Signature signature = Signature.getInstance("SHA256withRSA");
			signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY))));
			// The signed text is the name followed by the parsed number: name "N" with key "2-..."
			// checks the bytes of "N2", so "02-..." would match too.
			signature.update((name + productType).getBytes("UTF-8"));
			if (signature.verify(Base64.getDecoder().decode(key.substring(dash + 1)))) {
				LicenseInformation licenseInformation = new LicenseInformation();
				licenseInformation.name = name;
				licenseInformation.key = key;
				licenseInformation.productType = productType;
				return licenseInformation;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** True for a verified licence; else asks for one until a key verifies (saved, true) or the user cancels (false). */
	public boolean check(JFrame frame) {
		if (getLicenseInformation() != null) {
			return true;
		}
		JTextField nameField = new JTextField(25);
		JTextField keyField = new JTextField(25);
		JPanel panel = new JPanel(new GridLayout(0, 1));
		panel.add(new JLabel("Please register " + App.getInstance().getAppName() + ". Name:"));
		panel.add(nameField);
		panel.add(new JLabel("License key:"));
		panel.add(keyField);
		String[] options = {"OK", "Buy", "Cancel"};
		while (true) {
			// Option 0 is OK, 1 Buy and 2 Cancel; closing the dialog returns -1 and is treated
			// like Cancel.
			int option = JOptionPane.showOptionDialog(frame, panel, "Registration", JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
			// Buy opens the purchase page and the loop shows the dialog again with the fields as
			// typed.
			if (option == 1) {
				try {
					Util.openUrl(App.getInstance().getBuyUrl());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (option != 0) {
				return false;
			} else if (verify(nameField.getText(), keyField.getText().trim()) == null) {
				JOptionPane.showMessageDialog(frame, "The license key is not valid.", "Registration", JOptionPane.ERROR_MESSAGE);
			} else {
				try {
					Properties properties = new Properties();
					properties.setProperty("name", nameField.getText());
					properties.setProperty("key", keyField.getText().trim());
					FileOutputStream out = new FileOutputStream(new File(Util.getConfigurationDirectory(), LICENSE_FILE));
					properties.store(out, null);
					out.close();
				} catch (Exception e) {
					// A failed save is only logged; true is still returned since the entered key
					// verified.
					e.printStackTrace();
				}
				return true;
			}
		}
	}
}
