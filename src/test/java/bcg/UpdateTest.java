/*
 * Checks the update dialog against a local HTTP server that answers every request with the XML in
 * updates. The program is pointed at that server as its HTTP proxy, so its update request reaches
 * it whatever host it names. The test changes updates between clicks to offer a newer build, then
 * only the current one. It then stops the server so that the check fails.
 */
package bcg;

import static org.junit.Assert.assertTrue;

import bcg.updater.UpdateEngine;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;

public class UpdateTest {

	/**
	 * Static, so the handler always sends the value the test set last.
	 */
	static String updates;

	@Test
	public void updateOffersNewerBuildAndSaysWhenThereIsNoneOrTheCheckFails() throws Exception {
		Dialogs.start();
		// Port 0 lets the system pick a free port, which is read back below for the proxy setting.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] data = updates.getBytes("UTF-8");
				exchange.sendResponseHeaders(200, data.length);
				exchange.getResponseBody().write(data);
				exchange.close();
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		MainFrame mainFrame = new MainFrame();
		// The id 2 entry has a higher build but is not offered; the dialog names 1.5 build 21 from
		// the id 1 entry.
		updates = "<updates><app id='2' version='9' build='99' url='x'/><app id='1' version='1.5' build='21' url='x'/></updates>";
		assertTrue(Dialogs.click(mainFrame.updateMenuItem, "No").contains("1.5 (build 21)"));
		// Version 1.4 build 20 matches the About dialog's version, so no update is offered.
		updates = "<updates><app id='1' version='1.4' build='20' url='x'/></updates>";
		new UpdateEngine().go();
		assertTrue(Dialogs.click(mainFrame.updateMenuItem, "OK").contains("latest version"));
		server.stop(0);
		// With the server stopped the request cannot complete, and the dialog reports the failure.
		assertTrue(Dialogs.click(mainFrame.updateMenuItem, "OK").contains("failed"));
		mainFrame.dispose();
	}
}
