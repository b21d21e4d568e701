/*
 * Lazily creates the single configuration on first use.
 */
package bcg.configuration;

import bcg.Util;

public class Configuration {

	private static Configuration instance;

	public boolean checkUpdates = true;

	public static Configuration getInstance() {
		if (instance == null) {
			instance = new Configuration();
			try {
				// Only the exact value "false" turns update checks off; a missing file, key or
				// read failure leaves them on.
				instance.checkUpdates = !"false".equals(Util.loadProperties("configuration.properties").getProperty("checkUpdates"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}
}
