// Stand-in for the publisher's update server: a small file server on this machine for the files in stubs/.
// From the project's root: java stubs/UpdateServer.java [port, 8080 by default]. The program reaches it as
// its HTTP proxy (-Dhttp.proxyHost=localhost -Dhttp.proxyPort=8080): whatever the host asked for, the answer
// is the file of stubs/ named by the last part of the address's path, or 404.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class UpdateServer {

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				File file = new File("stubs", new File(exchange.getRequestURI().getPath()).getName());
				System.out.println(exchange.getRequestURI() + " -> " + (file.isFile() ? file : "404"));
				byte[] data = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
				exchange.sendResponseHeaders(file.isFile() ? 200 : 404, data.length > 0 ? data.length : -1);
				OutputStream out = exchange.getResponseBody();
				out.write(data);
				out.close();
			}
		});
		server.start();
		System.out.println("Update server on localhost:" + port);
	}
}
