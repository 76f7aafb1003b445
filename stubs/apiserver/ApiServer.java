/*
 * Stand-in for the app's own API server, which can't be had here: it listens on this machine
 * (the port of the string resource api_base_url), takes the app's reports, records each one and
 * prints it.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class ApiServer {

	public static final int PORT = 18907;

	/** Every report taken, as its path and query. */
	public static final List<String> received = new ArrayList<String>();

	private static HttpServer server;

	public static synchronized void start(int port) throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String report = exchange.getRequestURI().toString();
				synchronized (received) {
					received.add(report);
				}
				System.out.println("api server: " + exchange.getRequestMethod() + " " + report);
				byte[] body = "{\"code\":0}".getBytes("utf-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
	}

}
