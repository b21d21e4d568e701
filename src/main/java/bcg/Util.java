/*
 * Static helpers shared by the application: locating the per-user configuration directory and the
 * log inside it, sending standard output there, opening web pages, loading properties, reading
 * whole files and asking for files with typed filters.
 */
package bcg;

import java.awt.Component;
import java.awt.Desktop;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URI;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class Util {

	public static File getConfigurationDirectory() {
		File dir = new File(System.getProperty("user.home"), App.getInstance().getConfigurationDirectory());
		// Created on each call when missing, so callers may write into it directly.
		dir.mkdirs();
		return dir;
	}

	public static File getLogFile() {
		return new File(getConfigurationDirectory(), "log.txt");
	}

	public static void redirectOutput() throws IOException {
		// Truncates the log at each call and flushes on every println, so the log holds this run's
		// output up to its last line.
		PrintStream out = new PrintStream(new FileOutputStream(getLogFile()), true);
		System.setOut(out);
		System.setErr(out);
	}

	public static boolean isMac() {
		return System.getProperty("os.name").toLowerCase().startsWith("mac");
	}

	public static void openUrl(String url) throws Exception {
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			Desktop.getDesktop().browse(new URI(url));
		} else {
			// Where the desktop browse action is unavailable, xdg-open is started instead.
			new ProcessBuilder("xdg-open", url).inheritIO().start();
		}
	}

	/** The properties in the named file of the configuration directory; none when it is missing. */
	public static Properties loadProperties(String name) throws IOException {
		Properties properties = new Properties();
		File file = new File(getConfigurationDirectory(), name);
		if (file.exists()) {
			FileInputStream in = new FileInputStream(file);
			properties.load(in);
			in.close();
		}
		return properties;
	}

	public static byte[] readFile(File file) throws IOException {
		// The whole file is read into one array sized from its length.
		byte[] data = new byte[(int) file.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		in.readFully(data);
		in.close();
		return data;
	}

	/** Asks for a file of one of the types; a file to save gets the chosen type's extension when it has none of theirs. */
	public static File chooseFile(Component parent, boolean save, FileNameExtensionFilter... filters) {
		JFileChooser chooser = new JFileChooser();
		chooser.setAcceptAllFileFilterUsed(false);
		for (FileNameExtensionFilter filter : filters) {
			chooser.addChoosableFileFilter(filter);
		}
		// At least one filter is required; the first is selected initially.
		chooser.setFileFilter(filters[0]);
		int result = save ? chooser.showSaveDialog(parent) : chooser.showOpenDialog(parent);
		if (result != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		File file = chooser.getSelectedFile();
		boolean typed = false;
		for (FileNameExtensionFilter filter : filters) {
			// FileNameExtensionFilter matches extensions ignoring case, so "Cover.PDF" counts as
			// typed.
			typed |= filter.accept(file);
		}
		if (save && !typed) {
			// E.g. "cover" saved with a PDF filter becomes "cover.pdf".
			file = new File(file.getPath() + "." + ((FileNameExtensionFilter) chooser.getFileFilter()).getExtensions()[0]);
		}
		return file;
	}
}
