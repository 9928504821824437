package com.dalvefen.speech;

class VoiceControl$1 implements Runnable {

	/**
	 * Does nothing when run, so posting it has no effect.
	 */
	public void run() {
	}
}
