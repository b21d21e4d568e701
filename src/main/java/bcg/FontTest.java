/*
 * Runs on its own from main to list the fonts visible to Java and to iText. It first registers
 * font folders with FontFactory and with a DefaultFontMapper. It then prints every AWT font, every
 * name FontFactory registered, and every mapper entry with its family. Last, it prints the sorted,
 * de-duplicated set of those families.
 */
package bcg;

import com.lowagie.text.FontFactory;
import com.lowagie.text.pdf.DefaultFontMapper;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class FontTest {
	private void go() throws Exception {
		FontFactory.registerDirectory("/Library/Fonts");
		FontFactory.registerDirectory(System.getProperty("user.home") + "/Library/Fonts");
		// Added after the explicit Mac folders, so the library's usual system directories are
		// scanned as well.
		FontFactory.registerDirectories();

		DefaultFontMapper mapper = new DefaultFontMapper();
		// Windows and Mac folders are all listed, so one run covers both platforms.
		mapper.insertDirectory("c:\\windows\\fonts");
		mapper.insertDirectory("/Library/Fonts");
		mapper.insertDirectory(System.getProperty("user.home") + "/Library/Fonts");

		GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
		gEnv.getAvailableFontFamilyNames();
		Font[] fonts = gEnv.getAllFonts();
		for (int i = 0; i < fonts.length; i++) {
			System.out.println("Font: getName: " + fonts[i].getName() + " getFamily: " + fonts[i].getFamily() + " getPSName: " + fonts[i].getPSName());
		}
		Set fs = FontFactory.getRegisteredFonts();
		Iterator i = fs.iterator();
		while (i.hasNext()) {
			System.out.println("Registered font: " + i.next());
		}

		// A TreeSet sorts the families and collapses duplicates; two mapper names that decode to
		// the same family print only once under "final".
		Set f = new TreeSet();
		i = mapper.getMapper().entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry entry = (Map.Entry) i.next();
			String fontName = (String) entry.getKey();
			DefaultFontMapper.BaseFontParameters baseFont = (DefaultFontMapper.BaseFontParameters) entry.getValue();
			// The mapper key is passed through Font.decode, so the family shown is the one AWT
			// reports for that name, not the one stored in the mapper.
			System.out.println("from: " + fontName + " to " + baseFont.fontName + " family? " + Font.decode(fontName).getFamily());
			f.add(Font.decode(fontName).getFamily());
		}

		i = f.iterator();
		while (i.hasNext()) {
			System.out.println("final: " + i.next());
		}

	}

	/**
	 * Any failure in go is printed with its stack trace, and main then returns normally.
	 */
	public static void main(String[] args) {
		try {
			new FontTest().go();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
