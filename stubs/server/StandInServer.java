package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Stand-in for the app's two servers, which can't be had here: server.example (the store list,
 * POST /ImNote/adList.jsp, and the product images it names) and update.example (the version
 * check, GET /ImNote/android/check_version.jsp). stubs/hosts points both names at 127.0.0.1;
 * this listens on port 80 there, since the app's URLs name no port. Each reply is built when it
 * is asked for from the files in dataDir: store.tsv (one product a line: company name, phone,
 * URL, company code, product id, product name, thumbnail file, detail file), version.txt and
 * images/.
 */
public class StandInServer {
	public static File dataDir = new File("stubs/data");
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		} catch (BindException e) {
			return; // another start of this server already answers on the port
		}
		server.createContext("/ImNote/adList.jsp", StandInServer::storeList);
		server.createContext("/ImNote/android/check_version.jsp",
				exchange -> reply(exchange, 200, "text/plain; charset=UTF-8", read("version.txt")));
		server.createContext("/ImNote/images/", StandInServer::image);
		server.start();
	}

	private static void storeList(HttpExchange exchange) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod())) {
			reply(exchange, 405, "text/plain", new byte[0]);
			return;
		}
		String base = "http://server.example/ImNote/images/";
		StringBuilder json = new StringBuilder("{\"company\":[");
		String company = null;
		for (String line : Files.readAllLines(new File(dataDir, "store.tsv").toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.split("\t");
			if (f.length < 8) {
				continue;
			}
			if (!f[0].equals(company)) {
				json.append(company == null ? "" : "]},");
				json.append("{\"name\":").append(quote(f[0])).append(",\"phone\":").append(quote(f[1]))
						.append(",\"url\":").append(quote(f[2])).append(",\"product\":[");
				company = f[0];
			} else {
				json.append(',');
			}
			json.append("{\"companyCD\":").append(quote(f[3])).append(",\"productID\":").append(quote(f[4]))
					.append(",\"productNM\":").append(quote(f[5]))
					.append(",\"representImg\":").append(quote(base + f[6]))
					.append(",\"detailImg\":").append(quote(base + f[7])).append('}');
		}
		json.append(company == null ? "]}" : "]}]}");
		reply(exchange, 200, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void image(HttpExchange exchange) throws IOException {
		String name = new File(exchange.getRequestURI().getPath()).getName();
		File file = new File(new File(dataDir, "images"), name);
		if (file.isFile()) {
			reply(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
		} else {
			reply(exchange, 404, "text/plain", new byte[0]);
		}
	}

	private static byte[] read(String name) throws IOException {
		return Files.readAllBytes(new File(dataDir, name).toPath());
	}

	private static String quote(String value) {
		return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
