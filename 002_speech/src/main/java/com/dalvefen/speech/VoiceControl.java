package com.dalvefen.speech;

import android.content.Context;
import android.util.Log;

/**
 * Base class for components that receive recognized voice commands through
 * {@link #onRecognition(String)}. Subclasses supply onRecognition; on and off drive the single
 * static native recognizer in MainActivity, so every instance shares its state.
 */
public abstract class VoiceControl {

	private String NoWordList[] = null;

	private int NoGrammars[] = null;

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

		// Set the word list
		setWordlist(wordlist);

		// Set the grammar
		if (grammar != null) {

			// Add each grammar
			for (String g : grammar) {

				addGrammar(g);

			}
		}

	};

	public void destroy() {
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

	}

	public void addGrammar(byte[] grammar, String startRule) {
	}

	public void addGrammar(String grammar, String startRule) {
	} 

	public void addGrammar(String grammar) {

	}

	public void addGrammar(int richGrammar) {

	}

	/** Remove the specified grammar or wordlist from the Recognizer
	 */
	public void removeGrammar(String richGrammar) {
	}

	public void removeGrammar(int richGrammar) {
	}

}
