/*
 * Holds the name, key and product type of a verified licence.
 */
package bcg.license;

public class LicenseInformation {

	public String name;
	public String key;
	/** 1 standard, 2 deluxe. */
	public int productType;
}
