package com.dalvefen.speech;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

/**
 * Passes the best result to its VoiceControl's onRecognition; the other callbacks are empty, so
 * errors and audio events delivered here are dropped.
 */
class VoiceControl$2 implements RecognitionListener {

	private final VoiceControl voiceControl;

	VoiceControl$2(VoiceControl voiceControl) {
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
