package com.dalvefen.speech;

import android.os.Bundle;
import android.speech.RecognitionListener;

/**
 * Every callback is empty, so results, errors and audio events delivered here are dropped.
 */
class VoiceControl$2 implements RecognitionListener {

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
	}

	public void onRmsChanged(float rmsdB) {
		
	}
}
