package bcg.elements;

import bcg.EditorFrame;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

/** An image on the cover: keeps the image file's bytes and paints the image scaled to the box. */
public class PaintImageBox extends JComponent {

	private static final long serialVersionUID = 1L;

	private byte[] imageData;
	/**
	 * BufferedImage is not serializable, so after read() this is null and paintComponent rebuilds
	 * it from imageData.
	 */
	private transient BufferedImage image;

	/** Takes an image file's bytes and sizes the box to the image, at most 3 inches wide. */
	public void setImageData(byte[] imageData) throws IOException {
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(imageData));
		// ImageIO gives null when no reader knows the bytes. The fields are set only after this
		// check, so a refused file leaves the box as it was.
		if (image == null) {
			throw new IOException("Not an image");
		}
		this.imageData = imageData;
		this.image = image;
		// Width is capped and height scaled to keep the aspect ratio, multiplying before dividing:
		// 600x400 under a 216 cap gives 216x144.
		int width = Math.min(image.getWidth(), 3 * EditorFrame.DPI);
		setSize(width, image.getHeight() * width / image.getWidth());
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (image == null && imageData != null) {
			try {
				image = ImageIO.read(new ByteArrayInputStream(imageData));
			} catch (IOException e) {
				// A failure is only printed, and the box then paints nothing.
				e.printStackTrace();
			}
		}
		if (image != null) {
			g.drawImage(image, 0, 0, getWidth(), getHeight(), null);
		}
	}
}
