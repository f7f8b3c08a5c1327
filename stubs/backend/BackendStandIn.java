/*
 * Stand-in for the ad service's back end, for trying the ad SDK (com.garrotor.advert) on this
 * machine. It is not part of the build. Run it with the JDK alone:
 *
 *   java stubs/backend/BackendStandIn.java <port> <config.json> <record-file>
 *
 * It listens on the loopback address (port 0 picks a free one), prints the port it got, answers
 * every POST to /config with the contents of config.json (read anew each time) and appends each
 * body POSTed to /payload, line breaks removed, as one line to record-file. The bodies are what
 * the SDK sends: Base64 of AES-encrypted JSON. Point the host app's back-end URL at
 * http://127.0.0.1:<port>.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public class BackendStandIn {
	public static void main(String[] args) throws IOException {
		if (args.length != 3) {
			System.err.println("usage: java stubs/backend/BackendStandIn.java <port> <config.json> <record-file>");
			System.exit(2);
		}
		Path config = Paths.get(args[1]);
		Path record = Paths.get(args[2]);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/config", exchange -> {
			exchange.getRequestBody().readAllBytes();
			answer(exchange, isPost(exchange) ? 200 : 405, isPost(exchange) ? Files.readAllBytes(config) : new byte[0]);
		});
		server.createContext("/payload", exchange -> {
			if (!isPost(exchange)) {
				answer(exchange, 405, new byte[0]);
				return;
			}
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).replaceAll("[\r\n]", "");
			synchronized (BackendStandIn.class) {
				Files.write(record, (body + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			}
			answer(exchange, 200, new byte[0]);
		});
		server.start();
		System.out.println(server.getAddress().getPort());
	}

	private static boolean isPost(HttpExchange exchange) {
		return "POST".equals(exchange.getRequestMethod());
	}

	private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
