// Stand-in for the platform's log reference (com.evvato.log.LogRef): writes to standard output.
package com.evvato.log;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.osgi.framework.BundleContext;

/**
 * Levels as in the OSGi LogService: 1 error, 2 warning, 3 info, 4 debug. A line is written when
 * its level number is at most the set level.
 */
public class LogRef {
	private static final String[] WORDS = { "", "ERROR", "WARNING", "INFO", "DEBUG" };
	private int level = 3;

	public LogRef(BundleContext context) {
	}

	public void setLogLevel(int level) {
		this.level = level;
	}

	public int getLogLevel() {
		return level;
	}

	public void error(String msg) { log(1, msg, null); }
	public void warn(String msg) { log(2, msg, null); }
	public void info(String msg) { log(3, msg, null); }
	public void debug(String msg) { log(4, msg, null); }
	public void error(String msg, Throwable t) { log(1, msg, t); }
	public void warn(String msg, Throwable t) { log(2, msg, t); }
	public void info(String msg, Throwable t) { log(3, msg, t); }
	public void debug(String msg, Throwable t) { log(4, msg, t); }

	private void log(int l, String msg, Throwable t) {
		if (l > level)
			return;
		synchronized (System.out) {
			System.out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + WORDS[l] + " " + msg);
			if (t != null)
				t.printStackTrace(System.out);
		}
	}
}
