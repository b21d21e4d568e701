/*
 * Builds an undecorated window showing the application's splash image, sized to the image and
 * centred on screen.
 */
package bcg;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

public class SpashScreen extends JWindow {

	public SpashScreen() {
		getContentPane().add(new JLabel(new ImageIcon(getClass().getResource(App.getInstance().getSpashScreenImage()))));
		pack();
		setLocationRelativeTo(null);
	}
}
