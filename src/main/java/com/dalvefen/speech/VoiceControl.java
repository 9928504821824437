package com.dalvefen.speech;

import android.content.Context;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/**
 * Base class for components that receive recognized voice commands through
 * {@link #onRecognition(String)}. Subclasses supply onRecognition; on and off drive the single
 * static native recognizer in MainActivity, so every instance shares its state.
 */
public abstract class VoiceControl {

	private String NoWordList[] = null;

	private int NoGrammars[] = null;

	private final RecognitionListener listener = new ResultListener(this);

	public VoiceControl(Context context) {
		this(context, null, null);
	}

	public VoiceControl(Context context, String[] wordlist) {
		this(context, wordlist, null);
	}

	/**
	 * A null wordlist is passed to setWordlist as is. A null grammar array adds nothing.
	 */
	public VoiceControl(Context context, String[] wordlist, String[] grammar) {

		Log.i("VoiceControl", "Connecting voice control.");

		// Start the service and receive its results
		MainActivity.init(context);
		MainActivity.listeners.add(listener);

		// Set the word list
		setWordlist(wordlist);

		// Set the grammar
		if (grammar != null) {

			// Add each grammar
			for (String g : grammar) {

				addGrammar(g);

			}
		}

	}

	public void destroy() {
		MainActivity.listeners.remove(listener);

		// The last VoiceControl releases the service binding that init made
		if (MainActivity.listeners.isEmpty() && MainActivity.recognizer != null) {
			MainActivity.recognizer.destroy();
			MainActivity.recognizer = null;
		}
	}

	/** Start the Recognizer
	 * Only on() writes these fields, and it sets them to null.
	 */
	public final void on() {

		NoWordList = null;
		NoGrammars = null;

		MainActivity.startListening();
	}

	/**
	 * Stops recognition for all instances, not just this one.
	 * Passes the null list to setWordlist. The removal loop runs only when NoGrammars is non-null.
	 */
	public final void off() {

		// Removes the word list
		setWordlist(NoWordList);

		// Removes all grammars
		if (NoGrammars != null) {
			for (int g : NoGrammars) {

				removeGrammar(g);

			}
		}

		MainActivity.stopListening();

	}

	protected abstract void onRecognition(String word);

	/** Add the specified grammar or wordlist to the Recognizer
	 */
	public void setWordlist(String[] wordlist) {

		MainActivity.setWordList(wordlist);
	}

	public void addGrammar(byte[] grammar, String startRule) {
		MainActivity.addRecContextB(grammar, grammar.length, startRule);
	}

	public void addGrammar(String grammar, String startRule) {
		MainActivity.addRecContextS(startRule, grammar);
	} 

	/**
	 * Adds the grammar file's contents, with its path as the rule. A file that cannot be read is
	 * skipped.
	 */
	public void addGrammar(String grammar) {

		try {
			addGrammar(Files.readAllBytes(Paths.get(grammar)), grammar);
		} catch (IOException e) {
			Log.e("VoiceControl", "Cannot read grammar " + grammar, e);
		}
	}

	public void addGrammar(int richGrammar) {

		MainActivity.addRecContextI(richGrammar, String.valueOf(richGrammar));
	}

	/** Remove the specified grammar or wordlist from the Recognizer
	 */
	public void removeGrammar(String richGrammar) {
		MainActivity.removeRecContext(richGrammar);
	}

	public void removeGrammar(int richGrammar) {
		MainActivity.removeRecContext(String.valueOf(richGrammar));
	}

	static class EmptyRunnable implements Runnable {

		/**
		 * Does nothing when run, so posting it has no effect.
		 */
		public void run() {
		}
	}

	/**
	 * Passes the best result to its VoiceControl's onRecognition; the other callbacks are empty, so
	 * errors and audio events delivered here are dropped.
	 */
	static class ResultListener implements RecognitionListener {

		private final VoiceControl voiceControl;

		ResultListener(VoiceControl voiceControl) {
			this.voiceControl = voiceControl;
		}

		public void onBeginningOfSpeech() {
		}

		public void onBufferReceived(byte[] buffer) {
		}

		public void onEndOfSpeech() {
		}

		public void onError(int error) {
		}

		public void onEvent(int eventType, Bundle params) {
		}

		public void onPartialResults(Bundle results) {
		}

		public void onReadyForSpeech(Bundle params) {
		}

		public void onResults(Bundle results) {
			ArrayList<String> hypotheses = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
			if (hypotheses != null) {
				voiceControl.onRecognition(hypotheses.get(0));
			}
		}

		public void onRmsChanged(float rmsdB) {
		
		}
	}
}
