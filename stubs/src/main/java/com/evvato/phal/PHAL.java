// Stand-in for the platform's hardware layer (com.evvato.phal.PHAL): a reboot is only reported.
package com.evvato.phal;

public class PHAL {
	public void reboot() {
		System.out.println("PHAL: reboot asked");
	}
}
