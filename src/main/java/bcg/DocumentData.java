/*
 * Holds a cover's sizes and elements and moves them to and from a stream with Java serialization.
 * write() serializes the whole object graph, elements included, and closes the stream it is given.
 * read() deserializes through an ObjectInputStream that resolves only the class names in CLASSES,
 * so a stream that names any other class fails with InvalidClassException before that class is
 * loaded.
 */
package bcg;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;

/** A cover: its sizes in inches and its elements, which keep their bounds in points. */
public class DocumentData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults give a 6 by 9 inch cover with a half-inch spine; the editor's panel is measured in
	 * points from these.
	 */
	public double width = 6;
	public double height = 9;
	public double spineWidth = 0.5;
	public List<JComponent> elements = new ArrayList<JComponent>();

	/** The classes that a cover's file holds; read() refuses any other. */
	private static final List<String> CLASSES = Arrays.asList("bcg.DocumentData", "java.util.ArrayList",
			"bcg.elements.PaintTextBox", "bcg.elements.PaintImageBox", "javax.swing.JComponent", "java.awt.Container",
			"java.awt.Component", "[Ljava.awt.Component;", "javax.swing.event.EventListenerList", "java.awt.Color",
			"java.awt.ComponentOrientation", "java.util.Locale", "java.awt.Font", "javax.swing.plaf.FontUIResource",
			"java.util.Hashtable", "java.awt.font.TextAttribute", "java.text.AttributedCharacterIterator$Attribute",
			"java.lang.Number", "java.lang.Float", "java.lang.Integer", "[B");

	public void write(OutputStream out) throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream(out);
		oos.writeObject(this);
		oos.close();
	}

	public static DocumentData read(InputStream in) throws IOException, ClassNotFoundException {
		ObjectInputStream ois = new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				// This runs for each class descriptor in the stream, including superclasses and
				// array types, so every class in a saved element's hierarchy must be listed; a
				// JLabel, for example, is refused.
				if (!CLASSES.contains(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "not part of a cover");
				}
				return super.resolveClass(desc);
			}
		};
		try {
			// If the stream's root object is another listed class, such as an ArrayList, the cast
			// throws ClassCastException.
			return (DocumentData) ois.readObject();
		} finally {
			// Closing here also closes the caller's InputStream, and it happens even when reading
			// fails.
			ois.close();
		}
	}
}
