package bcg;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/** A cover: its sizes in inches and its elements, which keep their bounds in points. */
public class DocumentData implements Serializable {

	private static final long serialVersionUID = 1L;

	public double width = 6;
	public double height = 9;
	public double spineWidth = 0.5;
	public List<JComponent> elements = new ArrayList<JComponent>();

	public void write(OutputStream out) throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream(out);
		oos.writeObject(this);
		oos.close();
	}

	public static DocumentData read(InputStream in) throws IOException, ClassNotFoundException {
		ObjectInputStream ois = new ObjectInputStream(in);
		try {
			return (DocumentData) ois.readObject();
		} finally {
			ois.close();
		}
	}
}
