/*
 * Helpers the tests share for the microphone file named by the DALVEFEN_MIC environment variable
 * and for the lines logged under the Print tag. say queues utterances, reported checks the log,
 * and settle waits for recognizer threads so that their logs exist before a test asserts.
 */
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
			if (t instanceof MainActivity.RecognizerThread) {
				// Each join is bounded at 5000 ms, and assertFalse fails the test if the thread
				// still runs instead of letting it hang.
				t.join(5000);
				assertFalse(t.isAlive());
			}
		}
	}

	/** Writes an utterance to the stand-in's microphone file. */
	static void say(String line) throws IOException {
		// The writer opens in append mode, so utterances queue one per line in the order they were
		// written.
		try (FileWriter mic = new FileWriter(System.getenv("DALVEFEN_MIC"), true)) {
			mic.write(line + "\n");
		}
	}

	/** True when the stand-in reported this line through MainActivity.print. */
	static boolean reported(String line) {
		// Messages are logged in brackets, so reported("stop recognizing") matches "[stop
		// recognizing]" exactly.
		return ShadowLog.getLogsForTag("Print").stream().anyMatch(l -> l.msg.equals("[" + line + "]"));
	}
}
