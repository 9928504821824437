package com.dalvefen.speech;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.speech.RecognitionListener;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Recognition service whose recognizer runs in native code; the static methods let callers outside
 * the service drive that same recognizer.
 */
public class MainActivity extends RecognitionService {

	static {
		System.loadLibrary("dalvefen");
	}

	//
	// STANDARD ANDROID PROPERTIES
	//

	/** The Android speech recognizer */
	protected SpeechRecognizer mSpeechRecognizer;
	/** Intent used to start recognition. */
	protected Intent mSpeechRecognizerIntent;

	//
	// DALVEFEN PROPERTIES AND LIBRARY CALLS
	//

	protected static Bundle bundle = null;

	protected static final int MSG_RECOGNIZER_START_LISTENING = 0;
	protected static final int MSG_RECOGNIZER_CANCEL = 1;

	public static boolean initialized = false;

	/** The listeners of every VoiceControl, which receive the results */
	public static final List<RecognitionListener> listeners = new CopyOnWriteArrayList<RecognitionListener>();

	private static boolean listening = false;

	/** The binding that init makes to start this service; the last VoiceControl's destroy releases it */
	static SpeechRecognizer recognizer;

	/** The client of the last start request, which receives the results */
	private static Callback callback;

	/**
	 * Defaults to 0 until assigned.
	 */
	public static int stopRecognition;

	/**
	 * Returns 0 on success. RecognizerThread only calls startRecognizer after a 0.
	 */
	public static native int run(String argv);

	/** Enable or disable VoiceControl
	 */
	public static native void startRecognizer();

	public static native void startRecognizing();

	public static native void stopRecognizing();

	/**
	 * onDestroy passes stopRecognition here, and endOfSpeech returns the same value.
	 */
	public static native void stopRecognizer(int showToast);

	/** JNI functions to add grammars or set the wordlist
	 */
	public static native void addRecContextS(String key, String grammar);

	public static native void addRecContextB(byte[] contents, String name);

	public native static void addRecContextB(byte[] cfg, int length, String rule);

	public static native void addRecContextI(int id, String name);

	public static native void removeRecContext(String key);

	//
	// ANDROID INIT STUFFS
	//

	/**
	 * Binding a SpeechRecognizer to this package's own service starts it; onCreate then sets
	 * initialized, so later calls return without creating another recognizer.
	 */
	public static void init(Context context) {

		if(!initialized) {

			recognizer = SpeechRecognizer.createSpeechRecognizer(context, new ComponentName("com.dalvefen.speech","com.dalvefen.speech.MainActivity"));
			recognizer.startListening(new Intent());
		}	

		// Get all the assets
		String[] assets = getAppAssets();
		Log.v("Assets", Arrays.toString(assets));

		// Get all the shared libraries
		String[] libs = getAppLibs();
		Log.v("Libaries", Arrays.toString(libs));

		// Set regardless of the lookups. When both return null, Arrays.toString logs "null".
		initialized = true;

		// Run the native recognizer on its own thread
		new RecognizerThread().start();

		Log.d("Voice", "ON");

	}

	public static void print(byte[] data) {

		try {

			// UTF-8 is always supported by Java, so the catch is not expected to run.
			String str = new String(data, "UTF-8");
			Log.d("Print", "[" + str + "]");

		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

	}

	public void onCreate() {

		super.onCreate();

		// Set first so init stops creating recognizers once the service exists.
		initialized = true;

		startRecognizer();

		Log.v("Emulator", "Enroll 4 About to INIT");

		//
		// INITIALIZE
		//

		Log.d("MainActivity", "Checking intent.");

		// init runs here, so onStartListening proceeds only after the service is created.
		init(this.getApplicationContext());

		Log.d("MainActivity", "Voice should be up and running...");

	}

	protected void onStartListening(Intent recognizerIntent, Callback listener) {

		// Before init has run, start requests return without notifying the listener.
		if (initialized == false) {
			Log.w("MainActivity",
					"Ignoring start listening since I have not been initialized.");
			return;
		}

		callback = listener;

		// endOfSpeech is sent right after native recognition starts; a null listener gets no
		// callback and a RemoteException is dropped.
		startRecognizing();

		if(listener != null) {
			try {
				listener.endOfSpeech();
			} catch (RemoteException e) {
			}
		}
	}

	public static void startListening() {

		// initiate recognition
		listening = true;
		startRecognizing();
	}

	protected void onStopListening(Callback listener) {
		//end recognition
		stopRecognizing();
	}

	public static void stopListening() {

		// stop recognition
		listening = false;
		stopRecognizing();
	}

	/**
	 * Cancel and stop both end native recognition the same way.
	 */
	protected void onCancel(Callback listener) {
		// stop recognition
		stopRecognizing();
	}

	@Override
	public void onDestroy() {

		Log.d("MainActivity", "Listener shutdown successful.");

		// Stop the native recognizer
		stopRecognizer(stopRecognition);

		Log.i("MainActivity", "Shutting down speech listener service.");
		super.onDestroy();

	}

	public static void setWordList(String[] wordlist) {

		// A null list removes the word list
		if (wordlist == null) {
			removeRecContext("wordlist");
		} else {
			addRecContextS("wordlist", String.join("|", wordlist));
		}
	}

	/**
	 * RESULTS
	 * 
	 */

	/** Receives the recognition hypotheses and their confidences from native code
	 */
	public static void recogFinished(String[] recognized, int[] scores) {

		// Cleared first, so an exception below leaves bundle null instead of holding the previous
		// results.
		bundle = null;

		// Same length as recognized. An empty input leaves it empty, and no results are put in the
		// bundle.
		String topFour[] = new String[recognized.length];
		String rawHyp = "";

		// In rare cases it is possible not to have a command recognized
		if (recognized.length < 1) {
			Log.d("MainActivity", "|rec| Null Recognized |rec|");
			rawHyp = "Null Recognized";
		}
    
		// Reverse the order of the hypotheses
		for (int i = 0, t = recognized.length - 1; i < recognized.length; i++, t--) {

			rawHyp = rawHyp + recognized[i] + ", ";
			// Reverses the order. For {"a","b","c"}, topFour becomes {"c","b","a"}, while rawHyp
			// keeps the input order.
			topFour[t] = recognized[i];
		}

		// Drop the leading token
		for (int i = 0; i < topFour.length; i++) {

			// Keeps the text after the first space, so "12 open menu" becomes "open menu". Entries
			// without a space stay whole, and a null entry throws NullPointerException.
			if (topFour[i].contains(" ")) {

				topFour[i] = topFour[i].substring(topFour[i].indexOf(" "))
						.trim();
			}
		}

		// Remove the trailing separator
		if (rawHyp.contains(",")) {
			// Strips the final ", ", so "a, b, " becomes "a, b". "Null Recognized" has no comma
			// and stays as it is.
			rawHyp = rawHyp.substring(0, rawHyp.lastIndexOf(","));
		}

		Log.d("MainActivity", "|rec| Recognized " + rawHyp + " |rec|");

		//
		// STANDARD ANDROID STUFFS
		//

		bundle = new Bundle();

		// An empty input still leaves a new, empty bundle rather than null.
		if (recognized.length > 0) {

			bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
					new ArrayList<String>(Arrays.asList(topFour)));

		}

		for (RecognitionListener listener : listeners) {
			listener.onResults(bundle);
		}

		if (callback != null) {
			try {
				callback.results(bundle);
			} catch (RemoteException e) {
			}
		}

	}

	//
	// CALLBACKS FROM THE NATIVE RECOGNIZER
	//

	/** Callback functions for the RecognitionListener
	 */

	public static void beginningOfSpeech() {

	}

	public static void readyForSpeech() {

	}

	/** Returns true if VoiceControl is in listening mode.
	 */
	public static boolean isListening() {
		return listening;
	}

	public static int endOfSpeech() {

		return stopRecognition;

	}

	// Get any assets provided by the application
	public static String[] getAppAssets() {

		return null;
	}

	// Get any libraries provided by the application
	public static String[] getAppLibs() {

		return null;

	}

	static final class Initializer implements Runnable {

		public void run() {
			// With a null context, this relies on init returning early once initialized is set.
			MainActivity.init(null);
		}
	}

	/**
	 * Runs the native recognizer on a separate thread
	 */
	static final class RecognizerThread extends Thread {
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
}
