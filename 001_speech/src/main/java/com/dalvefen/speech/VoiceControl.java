package com.dalvefen.speech;

import android.content.Context;

/**
 * Subclasses supply onRecognition; on and off drive the single static native recognizer in
 * MainActivity, so every instance shares its state.
 */
public abstract class VoiceControl {
	
	public VoiceControl(Context context, String[] wordList, String[] grammarFiles) {
	}
	
	public VoiceControl(Context context, String[] wordList) {
	}
	
	public VoiceControl(Context context) {
	}
	
	public void destroy() {
	}
	
	protected abstract void onRecognition(String hypothesis);
	
	/** Start the Recognizer
	 */
	public final void on() {
		MainActivity.startListening();
	}
	/**
	 * Stops recognition for all instances, not just this one.
	 */
	public final void off() {
		MainActivity.stopListening();
	}
	/** Add the specified grammar or wordlist to the Recognizer
	 */
	public void setWordlist(String[] words){
	}
	public void addGrammar(byte[] grammar, String startRule) {
	}
	public void addGrammar(String grammar, String startRule) {
	} 
	public void addGrammar(int resID) {
	}
	/** Remove the specified grammar or wordlist from the Recognizer
	 */
	public void removeGrammar(int resID) {

	}
	public void removeGrammar(String startRule) {
	}
}
