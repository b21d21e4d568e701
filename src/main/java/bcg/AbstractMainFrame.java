/*
 * Base for the main window, which refreshes its controls' enabled state on request.
 */
package bcg;

import javax.swing.JFrame;

public abstract class AbstractMainFrame extends JFrame {

	public abstract void updateEnable();
}
