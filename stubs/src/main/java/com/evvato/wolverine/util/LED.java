// Stand-in for the platform's LED service (com.evvato.wolverine.util.LED): prints what it is asked.
package com.evvato.wolverine.util;

public class LED {
	public void on(int led) {
		System.out.println("LED " + led + " on");
	}

	public void off(int led) {
		System.out.println("LED " + led + " off");
	}
}
