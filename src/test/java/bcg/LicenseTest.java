/*
 * Checks that keys failing validation are neither accepted from license.properties nor saved
 * through the registration dialog. Each test starts from an empty configuration folder, so the
 * only license present is the one the test writes.
 */
package bcg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import bcg.license.LicenseEngine;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.Future;

import org.junit.Test;

public class LicenseTest {

	@Test
	public void licenseFileWithBadKeyIsNotTaken() throws Exception {
		File license = new File(Dialogs.start(), "license.properties");
		// The file is rewritten for each key, and both a key with a part after the dash and one
		// without must be refused.
		for (String key : new String[] {"2-AAAA", "2"}) {
			FileWriter out = new FileWriter(license);
			out.write("name=Ann\nkey=" + key + "\n");
			out.close();
			assertNull(LicenseEngine.getInstance().getLicenseInformation());
		}
	}

	@Test
	public void registrationRefusesEmptyAndWrongKeysUntilCancelled() throws Exception {
		File folder = Dialogs.start();
		MainFrame mainFrame = new MainFrame();
		// Each OK step fills in the name and then the key; the empty key and the wrong key each
		// bring a not-valid message, dismissed with OK, before Cancel ends registration.
		String text = Dialogs.click(mainFrame.licenseMenuItem, "OK|Ann|", "OK", "OK|Ann|2-AAAA", "OK", "Cancel");
		assertEquals(2, text.split("not valid").length - 1);
		// The answering thread starts before check(), which shows the dialog it then waits on.
		Future<String> cancel = Dialogs.answer("Cancel");
		assertFalse(LicenseEngine.getInstance().check(mainFrame));
		cancel.get();
		assertFalse(new File(folder, "license.properties").exists());
		mainFrame.dispose();
	}
}
