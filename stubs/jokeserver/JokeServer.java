package jokeserver;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the joke server, on this machine's loopback address. It answers
 * random_<type>_v2.jsp with one joke of that type, picked at random from a data file whose lines
 * read type, id, title and content, separated by tabs. A type that the file does not hold gets a
 * document with no joke.
 *
 * By hand, from the project's root: java stubs/jokeserver/JokeServer.java [port] [data file]
 */
public class JokeServer {
	private static final Pattern RANDOM = Pattern.compile("/random_(\\w+)_v2\\.jsp");

	private final Map<String, List<String[]>> jokesByType = new HashMap<String, List<String[]>>();
	private final Random random = new Random();
	private final HttpServer server;

	public JokeServer(int port, Path dataFile) throws IOException {
		for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
			String[] fields = line.split("\t");
			if (fields.length == 4)
				jokesByType.computeIfAbsent(fields[0], t -> new ArrayList<String[]>()).add(fields);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	/** Starts on a free port with stubs/jokes.txt. */
	public static JokeServer start() throws IOException {
		return new JokeServer(0, Paths.get("stubs", "jokes.txt"));
	}

	/** The base URL, ending in /, that the app's onlyjoke.url setting takes. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		Matcher m = RANDOM.matcher(exchange.getRequestURI().getPath());
		if (!m.matches()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<jokes>");
		List<String[]> jokes = jokesByType.get(m.group(1));
		if (jokes != null) {
			String[] joke = jokes.get(random.nextInt(jokes.size()));
			xml.append("<joke><id>").append(escape(joke[1])).append("</id><title>")
					.append(escape(joke[2])).append("</title><content>")
					.append(escape(joke[3])).append("</content></joke>");
		}
		xml.append("</jokes>\n");
		byte[] body = xml.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Path data = Paths.get(args.length > 1 ? args[1] : "stubs/jokes.txt");
		JokeServer server = new JokeServer(port, data);
		System.out.println("Joke server at " + server.url() + " (Ctrl-C stops it)");
	}
}
