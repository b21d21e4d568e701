/*
 * Describes the application to the shared App framework: init builds the only instance and
 * registers it with App.setInstance, and every other method returns a fixed value for names, file
 * extensions, resources or links. Only getUpdateUrl and the splash image path change at run time.
 * The debug flag picks the update link, and setSplashScreenImage, called during startup, picks the
 * splash image.
 */
package bcg;

import java.awt.Color;
import java.util.Date;
import java.util.GregorianCalendar;

public class BcpApp extends App {

	/**
	 * Set once by the constructor; getUpdateUrl is the only method that reads it.
	 */
	private boolean debug = false;

	/**
	 * Must run before anything calls App.getInstance, because this is the only place the instance
	 * is created and registered.
	 */
	public static void init(boolean debug) {
		App.setInstance(new BcpApp(debug));
	}

	private BcpApp(boolean debug) {
		this.debug = debug;
	}

	@Override
	public int getApp() {
		return 1;
	}

	@Override
	public String getAppName() {
		return "BookCoverPro";
	}

	@Override
	public int getBuild() {
		return 20;
	}

	@Override
	public String getVersion() {
		return "1.4";
	}

	@Override
	public Date getReleaseDate() {
		return new GregorianCalendar(2007, GregorianCalendar.NOVEMBER, 6).getTime();
	}

	/**
	 * Static, so the choice applies to the whole process. It starts as the standard image, and the
	 * setter below can only switch it to the deluxe image.
	 */
	private static String splashScreenImage = "/bcg/resources/splashpage2.jpg";

	/**
	 * Passing false leaves the current path unchanged, so after a call with true the deluxe image
	 * stays selected.
	 */
	public void setSplashScreenImage(boolean isDelux) {
		if (isDelux) {
			splashScreenImage = "/bcg/resources/splashpage_del.jpg";
		}
	}

	@Override
	public String getSpashScreenImage() {
		return splashScreenImage;
	}

	@Override
	public String getConfigurationDirectory() {
		return "BookCoverPro";
	}

	@Override
	public String getFileExtension() {
		return "bcv";
	}

	@Override
	public String getFileDescription() {
		return "BookCoverPro Document";
	}

	@Override
	public String getFileTemplateExtension() {
		return "bct";
	}

	@Override
	public String getFileTemplateDescription() {
		return "BookCoverPro Template";
	}

	@Override
	public AbstractDocumentPropertiesPanel getDocumentPropertiesPanel() {
		return new NewCoverPanel();
	}

	@Override
	public String getHelpUrl() {
		return "http://www.publisher.example/bookcoverpro/private/BookCoverPro_manual2.htm";
	}
	
	@Override
	public String getBuyUrl() {
		return "http://www.product.example";
	}

	@Override
	public String getUpdateUrl() {
		// In debug mode a local file is used in place of the remote update list.
		if (debug) {
			return "file:///c:/Proyects3/BookCoverGenerator/web/bcp_updates_local.xml";
		}
		return "http://www.publisher.example/bookcoverpro/bcp_updates.xml";
	}

	@Override
	public String getIconResource() {
		return "/bcg/resources/desktop_icon64x64.png";

	}

	@Override
	public Color getEditorBackgroundColor() {
		// The hex value gives red 0x53, green 0x9D and blue 0xC5, that is (83, 157, 197).
		return new Color(0x539DC5);
	}
}
