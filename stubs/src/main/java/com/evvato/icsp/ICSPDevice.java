// Stand-in for the device side of the master connection (com.evvato.icsp.ICSPDevice): one text
// line per message over TCP to the master. On connect it writes "DEVICE <deviceNumber>"; it reads
// "ON <ch>", "OFF <ch>", "LEVEL <ch> <value>", and any other line as a command.
package com.evvato.icsp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

public class ICSPDevice {
	public interface Listener {
		void online();
		void offline();
		void command(String s);
		void channel(int channel, boolean on);
		void level(int channel, int value);
	}

	private final String host;
	private final int port;
	private final int deviceNumber;
	private final int channelCount;
	private final int levelCount;
	private final Listener listener;
	private volatile boolean running;
	private Thread thread;
	private Socket socket;

	public ICSPDevice(String host, int port, int deviceNumber, int channelCount, int levelCount, Listener listener) {
		this.host = host;
		this.port = port;
		this.deviceNumber = deviceNumber;
		this.channelCount = channelCount;
		this.levelCount = levelCount;
		this.listener = listener;
	}

	public synchronized void start() {
		if (running)
			return;
		running = true;
		thread = new Thread(this::run, "ICSPDevice " + host + ":" + port);
		thread.setDaemon(true);
		thread.start();
	}

	public void stop() {
		running = false;
		close();
		if (thread != null)
			thread.interrupt();
	}

	public synchronized boolean isOnline() {
		return socket != null;
	}

	public void sendCommand(int port, String s) {
		write(s);
	}

	public void setChannel(int channel, boolean on) {
		write((on ? "ON " : "OFF ") + channel);
	}

	public void setLevel(int channel, int value) {
		write("LEVEL " + channel + " " + value);
	}

	// Connects, reads until the connection drops, and tries again every 2 s while running.
	private void run() {
		while (running) {
			boolean on = false;
			try {
				Socket s = new Socket(host, port);
				synchronized (this) {
					socket = s;
				}
				write("DEVICE " + deviceNumber);
				if (running && isOnline()) {
					on = true;
					listener.online();
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					for (String line = in.readLine(); line != null; line = in.readLine())
						received(line);
				}
			} catch (IOException e) {
			}
			close();
			if (on && running)
				listener.offline();
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
		}
	}

	private void received(String line) {
		String[] t = line.trim().split("\\s+");
		try {
			if (t.length == 2 && (t[0].equals("ON") || t[0].equals("OFF"))) {
				int ch = Integer.parseInt(t[1]);
				if (ch >= 1 && ch <= channelCount)
					listener.channel(ch, t[0].equals("ON"));
				return;
			}
			if (t.length == 3 && t[0].equals("LEVEL")) {
				int ch = Integer.parseInt(t[1]);
				int value = Integer.parseInt(t[2]);
				if (ch >= 1 && ch <= levelCount)
					listener.level(ch, value);
				return;
			}
		} catch (NumberFormatException e) {
		}
		listener.command(line);
	}

	// A line written while offline is dropped; a failed write closes the connection.
	private synchronized void write(String s) {
		if (socket == null)
			return;
		try {
			OutputStream out = socket.getOutputStream();
			out.write((s + "\n").getBytes());
			out.flush();
		} catch (IOException e) {
			close();
		}
	}

	private synchronized void close() {
		if (socket == null)
			return;
		try {
			socket.close();
		} catch (IOException e) {
		}
		socket = null;
	}
}
