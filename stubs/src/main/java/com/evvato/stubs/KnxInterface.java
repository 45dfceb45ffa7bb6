// Stand-in for the serial KNX interface: a program speaking the interface's text lines on
// stdin/stdout (joined to a pseudo-terminal by socat). Every line given to the TCP port named by
// the first argument (host:port) is sent on as a telegram from the bus. It logs to stderr.
package com.evvato.stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

public class KnxInterface {
	// individual address of the interface itself
	private static final String SRC = "15.15.255";
	// last "[ $len]) data" sent to each group address
	private static final Hashtable<String, String> values = new Hashtable<String, String>();

	public static void main(String[] args) throws IOException {
		if (args.length > 0) {
			int colon = args[0].lastIndexOf(':');
			final ServerSocket server = new ServerSocket(Integer.parseInt(args[0].substring(colon + 1)), 5,
					InetAddress.getByName(args[0].substring(0, colon)));
			log("bus input on " + args[0]);
			new Thread(() -> {
				while (true) {
					try {
						final Socket s = server.accept();
						new Thread(() -> bus(s)).start();
					} catch (IOException e) {
						log("accept: " + e);
						return;
					}
				}
			}).start();
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				answer(line.trim());
			} catch (RuntimeException e) {
				log("malformed: " + line + " " + e);
			}
		}
		log("end of input");
		System.exit(0);
	}

	// Lines from a bus input connection go out unchanged; tdi/tei also set the address's value.
	private static void bus(Socket s) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				line = line.trim();
				if (line.startsWith("tdi") || line.startsWith("tei")) {
					String[] p = params(line);
					if (p.length > 1)
						values.put(key(p[1]), rest(p, 2, line));
				}
				send(line);
			}
			s.close();
		} catch (IOException e) {
			log("bus input: " + e);
		}
	}

	// One key for an address however it is written: "01/02/010" and "1/2/10" are the same.
	private static String key(String addr) {
		String[] n = addr.split("/");
		String k = "";
		for (int i = 0; i < n.length; i++)
			k += (i > 0 ? "/" : "") + Integer.parseInt(n[i]);
		return k;
	}

	private static void answer(String line) {
		log("< " + line);
		if (line.startsWith("dvg")) {
			send("$0701 $0100 $0001");
		} else if (line.startsWith("tds")) {
			String[] p = params(line);
			values.put(key(p[0]), rest(p, 1, line));
			send("tdc (" + SRC + " " + p[0] + values.get(key(p[0])));
		} else if (line.startsWith("trs")) {
			String dest = params(line)[0];
			send("trc (" + SRC + " " + dest + ")");
			if (values.get(key(dest)) != null)
				send("tei (" + SRC + " " + dest + values.get(key(dest)));
		} else if (line.startsWith("gci")) {
			send("gui");
		} else if (line.length() > 0 && !line.startsWith("dts")) {
			log("ignored: " + line);
		}
	}

	// The words between the parentheses.
	private static String[] params(String line) {
		return line.substring(line.indexOf('(') + 1, line.lastIndexOf(')')).trim().split("\\s+");
	}

	// "[ $len]) data": the length after the address (if any) and the data after the parentheses.
	private static String rest(String[] p, int len, String line) {
		return (p.length > len ? " " + p[len] : "") + ") " + line.substring(line.lastIndexOf(')') + 1).trim();
	}

	private static synchronized void send(String line) {
		System.out.print(line + "\r\n");
		System.out.flush();
		log("> " + line);
	}

	private static void log(String s) {
		System.err.println("KnxInterface: " + s);
	}
}
