package com.dalvefen.speech;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;

/**
 * Recognition service whose recognizer runs in native code; the static methods let callers outside
 * the service drive that same recognizer.
 */
public class MainActivity extends RecognitionService {
	
	protected static final int MSG_RECOGNIZER_START_LISTENING = 0;
	protected static final int MSG_RECOGNIZER_CANCEL = 1;
	  
	protected static Bundle bundle = new Bundle();
	
	/** The Android speech recognizer */
	protected SpeechRecognizer mSpeechRecognizer;
	/** Intent used to start recognition. */
	protected Intent mSpeechRecognizerIntent;
	
	public static boolean initialized = false;
	
	/**
	 * Binding a SpeechRecognizer to this package's own service starts it; onCreate then sets
	 * initialized, so later calls return without creating another recognizer.
	 */
	public static void init(Context context) {

		if(!initialized) {

			SpeechRecognizer sr = SpeechRecognizer.createSpeechRecognizer(context, new ComponentName("com.dalvefen.speech","com.dalvefen.speech.MainActivity"));
			sr.startListening(new Intent());
		}	
	}
	
	public void onCreate() {
      super.onCreate();
      
      // Set first so init stops creating recognizers once the service exists.
      initialized = true;
      
      startRecognizer();
      
   }

	public native static int run(String args);

	@Override
	protected void onStartListening(Intent recognizerIntent, Callback listener) {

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
		startRecognizing();
	}
	
	public static void stopListening() {

		// stop recognition
		stopRecognizing();
	}

	@Override
	protected void onStopListening(Callback listener) {
		//end recognition
		stopRecognizing();
	}

	/**
	 * Cancel and stop both end native recognition the same way.
	 */
	@Override
	protected void onCancel(Callback listener) {
		// stop recognition
		stopRecognizing();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	public static int stopRecognition = 0;

	/** Enable or disable VoiceControl
	 */
	public static native void startRecognizer();
	public native static void stopRecognizer(int stopIt);
	public native static void startRecognizing();
	public native static void stopRecognizing();
	
	/** JNI functions to add grammars or set the wordlist
	 */
	public native static void addRecContextS(String grammar, String rule);
	public native static void addRecContextB(byte[] cfg, int length, String rule);
	public native static void addRecContextI(int RessID, String rule);
	public native static void removeRecContext(String rule); 
	
	/** Receives the recognition hypotheses and their confidences from native code
	 */
	public static void recogFinished(String[] hyps, int[] confs) {
	}
	
	/** Callback functions for the RecognitionListener
	 */
	public static void beginningOfSpeech() {
	}
	public static void readyForSpeech() {
	}
	
	/** Returns the list of assets
	 */
	public static String[] getAppAssets() {
		assert false;
		return null;
	}

	/** Returns the list of libs
	 */
	public static String[] getAppLibs() {
		assert false;
		return null;
	}
	
	/** Returns true if VoiceControl is in listening mode.
	 */
	public static boolean isListening() {
		return false;
	}
	
	public static int endOfSpeech() {
		return 0;
	}

	public static void print (byte buffer[]){
	}

  public static void setWordList (String words[]){
  }
	
}
