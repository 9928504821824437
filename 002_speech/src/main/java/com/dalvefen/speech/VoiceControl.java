package com.dalvefen.speech;

import android.content.Context;
import android.util.Log;

/**
 * Base class for components that receive recognized voice commands through
 * {@link #onRecognition(String)}.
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

	/**
	 * Only on() writes these fields, and it sets them to null.
	 */
	public final void on() {

		NoWordList = null;
		NoGrammars = null;

	}

	/**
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

	}

	protected abstract void onRecognition(String word);

	public void setWordlist(String[] wordlist) {

	}

	public void addGrammar(String grammar) {

	}

	public void addGrammar(int richGrammar) {

	}

	public void removeGrammar(String richGrammar) {
	}

	public void removeGrammar(int richGrammar) {
	}

}
