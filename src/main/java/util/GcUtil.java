/*
 * Starts a repeating Swing timer that requests garbage collection every five seconds.
 */
package util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class GcUtil {

	public void startTimer() {
		new Timer(5000, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.gc();
			}
		}).start();
	}
}
