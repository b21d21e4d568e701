/*
 * Holds the single application description, stored by setInstance and read everywhere through
 * getInstance; concrete subclasses supply identity and build numbers, document and template file
 * types, resources, web addresses, editor colour and the properties panel.
 */
package bcg;

import java.awt.Color;
import java.util.Date;

public abstract class App {

	/**
	 * Null until setInstance runs, so it must be set before any frame or dialog reads it.
	 */
	private static App instance;

	public static void setInstance(App app) {
		instance = app;
	}

	public static App getInstance() {
		return instance;
	}

	public abstract int getApp();

	public abstract String getAppName();

	public abstract int getBuild();

	public abstract String getVersion();

	public abstract Date getReleaseDate();

	public abstract String getSpashScreenImage();

	public abstract String getConfigurationDirectory();

	public abstract String getFileExtension();

	public abstract String getFileDescription();

	public abstract String getFileTemplateExtension();

	public abstract String getFileTemplateDescription();

	public abstract AbstractDocumentPropertiesPanel getDocumentPropertiesPanel();

	public abstract String getHelpUrl();

	public abstract String getBuyUrl();

	public abstract String getUpdateUrl();

	public abstract String getIconResource();

	public abstract Color getEditorBackgroundColor();
}
