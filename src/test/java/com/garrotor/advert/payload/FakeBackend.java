package com.garrotor.advert.payload;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test back end on 127.0.0.1: answers /config with a given text and keeps the bodies it gets.
 */
public final class FakeBackend implements AutoCloseable {
	/**
	 * Copy-on-write lists, because the server thread appends while the test thread reads.
	 */
	public final List<String> configBodies = new CopyOnWriteArrayList<>();
	public final List<String> payloadBodies = new CopyOnWriteArrayList<>();
	/**
	 * volatile so a test can swap the answer between requests and the server thread sees it.
	 */
	public volatile String configAnswer;
	private final HttpServer server;

	public FakeBackend(String configAnswer) throws IOException {
		this.configAnswer = configAnswer;
		// Port 0 binds any free port; url() reads back the one chosen.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/config", handler(configBodies, true));
		server.createContext("/payload", handler(payloadBodies, false));
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private HttpHandler handler(final List<String> bodies, final boolean config) {
		return new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				byte[] answer = config ? configAnswer.getBytes(StandardCharsets.UTF_8) : new byte[0];
				// -1 means no body; a zero-length answer, which /payload always sends, must use it
				// because 0 would mean a chunked body.
				exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(answer);
				}
			}
		};
	}

	@Override
	public void close() {
		// stop(0) closes without waiting for exchanges still in progress.
		server.stop(0);
	}
}
