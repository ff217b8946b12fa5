// Stand-in for the mail service behind http://mailer.example/mileagemailer.php, which can't be had
// here. Written from its one caller, EmailDataForm: it takes the POST "address&fileName&csv",
// turns the CSV back into lines and delivers the file into outbox/<address>/<fileName> instead of
// mailing it. The MIDlet's JVM reaches it as its HTTP proxy:
//     java stubs/MileageMailer.java PORT OUTBOX
//     ... -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class MileageMailer {
	public static void main(String[] args) throws Exception {
		File outbox = new File(args[1]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/mileagemailer.php", exchange -> reply(exchange, deliver(read(exchange.getRequestBody()), outbox)));
		server.start();
		System.out.println("MileageMailer listening on 127.0.0.1:" + args[0] + ", outbox " + outbox);
	}

	/** Answers as the caller reads it: a two-digit code, a space, then the text it shows. */
	static String deliver(String body, File outbox) throws IOException {
		int first = body.indexOf('&');
		int second = body.indexOf('&', first + 1);
		String address = body.substring(0, first);
		String fileName = body.substring(first + 1, second);
		if (address.indexOf('@') < 0)
			return "01 Not sent: '" + address + "' is no e-mail address.";
		File file = new File(new File(outbox, address), fileName);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), lines(body.substring(second + 1)).getBytes(StandardCharsets.ISO_8859_1));
		return "00 " + fileName + " delivered to " + address + " (" + file.getPath() + ").";
	}

	/**
	 * Each %xx is an escaped character: "%0A" ends a line, and a quoted field's '"' is doubled as
	 * CSV wants it inside quotes.
	 */
	static String lines(String data) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < data.length(); i++) {
			char c = data.charAt(i);
			if (c == '%' && i + 2 < data.length()) {
				String hex = data.substring(i + 1, i + 3);
				i += 2;
				if (hex.equals("22"))
					b.append("\"\"");
				else
					b.append((char)Integer.parseInt(hex, 16));
			} else
				b.append(c);
		}
		return b.toString();
	}

	static String read(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		in.transferTo(b);
		return b.toString(StandardCharsets.ISO_8859_1);
	}

	static void reply(HttpExchange exchange, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
