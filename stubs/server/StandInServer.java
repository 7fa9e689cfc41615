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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
		JSONArray companies = new JSONArray();
		try {
			JSONObject company = null;
			for (String line : Files.readAllLines(new File(dataDir, "store.tsv").toPath(), StandardCharsets.UTF_8)) {
				String[] f = line.split("\t");
				if (f.length < 8) {
					continue;
				}
				if (company == null || !f[0].equals(company.getString("name"))) {
					company = new JSONObject().put("name", f[0]).put("phone", f[1]).put("url", f[2])
							.put("product", new JSONArray());
					companies.put(company);
				}
				company.getJSONArray("product").put(new JSONObject().put("companyCD", f[3]).put("productID", f[4])
						.put("productNM", f[5]).put("representImg", base + f[6]).put("detailImg", base + f[7]));
			}
			String json = new JSONObject().put("company", companies).toString();
			reply(exchange, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException(e);
		}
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

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
