/*
 * Unbound service that turns start intents into static calls on MainActivity, picking the call by
 * the intent's action and forwarding its string or string-array extras as arguments.
 */
package com.dalvefen.speech;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class DalvefenIntentService extends Service {

	public DalvefenIntentService() {

	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binding.
		return null;
	}

	public void onCreate(Bundle savedInstanceState) {

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A null intent, as a restarted sticky service gets, or another action does nothing.
		if (intent != null && intent.getAction() != null) {
			// A string switch needs each Constants action to be a compile-time constant.
			switch (intent.getAction()) {
			case Constants.ACTION_SET_MODEL:
				MainActivity.run(intent.getStringExtra(Constants.EXTRA_MODEL));
				break;
			case Constants.ACTION_STOP_RECOGNIZING:
				MainActivity.stopListening();
				break;
			case Constants.ACTION_STOP_RECOGNIZER:
				MainActivity.stopRecognizer(MainActivity.stopRecognition);
				break;
			case Constants.ACTION_ADD_GRAMMAR:
				// The grammar name and text are forwarded as they are; a missing extra arrives as
				// null.
				MainActivity.addRecContextS(intent.getStringExtra(Constants.EXTRA_GRAMMAR_NAME),
						intent.getStringExtra(Constants.EXTRA_GRAMMAR));
				break;
			case Constants.ACTION_REMOVE_GRAMMAR:
				MainActivity.removeRecContext(intent.getStringExtra(Constants.EXTRA_GRAMMAR_NAME));
				break;
			case Constants.ACTION_SET_WORDLIST:
				MainActivity.setWordList(intent.getStringArrayExtra(Constants.EXTRA_WORDLIST));
				break;
			}
		}

		// START_STICKY_COMPATIBILITY asks the system to recreate the service after it is killed,
		// without promising a later onStartCommand call.
		return START_STICKY_COMPATIBILITY;
	}

}
