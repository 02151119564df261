// Stand-in for the quiz server that Interview_data posts to, which can't be had here: a small
// working replacement on the JDK's HttpServer. It serves /Apps/update/get_all_NAME.php from
// stubs/NAME.txt (one "question|answer" a line), page N of ?question_id=N, 15 questions a page.
// Run alone from the project's root: java stubs/QuizServer.java PORT
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuizServer {

	static final int PAGE = 15;

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", QuizServer::handle);
		server.start();
		return server;
	}

	static void handle(HttpExchange exchange) throws IOException {
		Matcher path = Pattern.compile("/Apps/update/get_all_(\\w+)\\.php").matcher(exchange.getRequestURI().getPath());
		File file = new File("stubs", (path.matches() ? path.group(1) : "") + ".txt");
		if (!path.matches() || !file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(file.lastModified()));
		Matcher query = Pattern.compile("question_id=(\\d+)").matcher(String.valueOf(exchange.getRequestURI().getQuery()));
		int first = query.find() ? Integer.parseInt(query.group(1)) * PAGE : lines.size();
		StringBuilder items = new StringBuilder();
		for (int i = first; i < Math.min(first + PAGE, lines.size()); i++) {
			String[] qa = lines.get(i).split("\\|", 2);
			items.append(items.length() > 0 ? "," : "").append("{\"question_id\":\"").append(i + 1)
					.append("\",\"content\":").append(quote(qa[0])).append(",\"added_by\":").append(quote(qa[1]))
					.append(",\"likes\":\"").append(lines.size() - 1).append("\",\"created_at\":\"").append(date).append("\"}");
		}
		String reply = items.length() > 0 ? "{\"success\":1,\"comments\":[" + items + "]}" : "{\"success\":0}";
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
		System.out.println("Quiz server stand-in on 127.0.0.1:" + args[0]);
	}
}
