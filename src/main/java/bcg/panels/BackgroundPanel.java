/*
 * Paints a classpath image at its natural size in the top-left corner, once loadImage has read it
 * from resourceName.
 */
package bcg.panels;

import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class BackgroundPanel extends JPanel {

	public String resourceName;
	private Image image;

	public void loadImage() throws IOException {
		image = ImageIO.read(getClass().getResource(resourceName));
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Nothing is drawn until loadImage succeeds.
		if (image != null) {
			g.drawImage(image, 0, 0, this);
		}
	}
}
