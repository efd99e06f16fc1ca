/*
 * Serves in-memory files over HTTP on loopback so tests can fetch from a real URL. put stores a
 * body and content type under a path and returns the full URL. The handler looks the request path
 * up, answers 404 when it is absent, 304 when If-None-Match equals the body's ETag, and otherwise
 * 200 with the body. The server starts in the constructor, so put and url work at once; stop ends
 * it.
 */
package com.wellaren;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves files a test puts on loopback, with an ETag (a 304 for a matching If-None-Match); a path
 * it does not hold answers 404.
 */
public final class LocalHttpServer {
	/**
	 * Path to {body, content type}; concurrent because the server's own thread reads it while the
	 * test thread writes.
	 */
	private final Map<String, String[]> files = new ConcurrentHashMap<String, String[]>();
	private final HttpServer server;

	public LocalHttpServer() throws IOException {
		// Port 0 lets the system pick a free port, which url reads back from the bound address.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String[] file = files.get(exchange.getRequestURI().getPath());
			if (file == null) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			// The tag is derived from the body's hash, so putting a new body under the same path
			// changes the tag and an old If-None-Match stops matching.
			String eTag = "\"" + Integer.toHexString(file[0].hashCode()) + "\"";
			exchange.getResponseHeaders().set("ETag", eTag);
			if (eTag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
				exchange.sendResponseHeaders(304, -1);
				exchange.close();
				return;
			}
			// ISO-8859-1 encodes one byte per char, so the sent length equals the string's length;
			// the -1 lengths above mean no body.
			byte[] body = file[0].getBytes(StandardCharsets.ISO_8859_1);
			exchange.getResponseHeaders().set("Content-Type", file[1]);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	public String put(String path, String body, String contentType) {
		files.put(path, new String[] { body, contentType });
		return url(path);
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}
}
