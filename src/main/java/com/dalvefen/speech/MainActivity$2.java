package com.dalvefen.speech;

import android.util.Log;

/**
 * Runs the native recognizer on a separate thread
 */
final class MainActivity$2 extends Thread {
	@Override
	public void run() {

		// Blocks this thread until the native run returns. A nonzero code skips startRecognizer.
		int err = MainActivity.run("");
		if (err != 0) {
			Log.e("Environment", "" + err
					+ " This application will finish now!");
		} else {

			Log.v("Emulator", "Run should work from now on");
			MainActivity.startRecognizer();

		}
	}
}
