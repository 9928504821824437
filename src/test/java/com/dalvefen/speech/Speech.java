package com.dalvefen.speech;

import static org.junit.Assert.assertFalse;

import java.io.FileWriter;
import java.io.IOException;

import org.robolectric.shadows.ShadowLog;

/**
 * What the tests share: the stand-in's microphone file and its reports.
 */
final class Speech {

	/** Waits, with a bound, for the native threads that init started. */
	static void settle() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof MainActivity$2) {
				t.join(5000);
				assertFalse(t.isAlive());
			}
		}
	}

	/** True when the stand-in reported this line through MainActivity.print. */
	static boolean reported(String line) {
		return ShadowLog.getLogsForTag("Print").stream().anyMatch(l -> l.msg.equals("[" + line + "]"));
	}
}
