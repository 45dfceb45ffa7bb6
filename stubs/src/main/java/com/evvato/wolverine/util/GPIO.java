// Stand-in for the platform's GPIO service (com.evvato.wolverine.util.GPIO): the registers that
// are on are the numbers listed in a file (whitespace separated), read anew on every call; no
// file means all are off.
package com.evvato.wolverine.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class GPIO {
	private final String file;

	public GPIO(String file) {
		this.file = file;
	}

	public boolean isOn(int register) {
		try {
			for (String s : new String(Files.readAllBytes(Paths.get(file))).trim().split("\\s+"))
				if (s.equals(String.valueOf(register)))
					return true;
		} catch (IOException e) {
		}
		return false;
	}
}
