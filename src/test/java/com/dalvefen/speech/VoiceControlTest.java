/*
 * Tests VoiceControl from an app's side through Heard, whose onRecognition records every word it
 * is given. Tests write lines with Speech.say and pair each line with one on() call, then compare
 * the recorded words or the Print log. Controls share static state in MainActivity, such as
 * listeners, initialized and the listening flag, so one test clears it before counting bindings.
 */
package com.dalvefen.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.SpeechRecognizer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

@RunWith(RobolectricTestRunner.class)
public class VoiceControlTest {

	/** An app's VoiceControl: it keeps what it heard. */
	static class Heard extends VoiceControl {
		final List<String> words = new ArrayList<String>();

		Heard(String... wordlist) throws Exception {
			super(RuntimeEnvironment.getApplication(), wordlist);
			// The super constructor can start a recognizer thread, and settle waits for it before
			// the test writes to the microphone file.
			Speech.settle();
		}

		@Override
		protected void onRecognition(String word) {
			words.add(word);
		}
	}

	@Test
	public void wordListIsHeardWhileListening() throws Exception {
		Heard app = new Heard("open", "close");
		Speech.say("please open the door");
		app.on();

		assertEquals(List.of("open"), app.words);
		assertTrue(MainActivity.isListening());
		app.off();
		assertFalse(MainActivity.isListening());
	}

	@Test
	public void lineWithoutWordsReachesNoRecognition() throws Exception {
		Heard app = new Heard("open", "close");
		Speech.say("nothing to see here");
		app.on();

		// A line with no listed word is still logged as "heard …" but reaches no onRecognition.
		assertTrue(Speech.reported("heard nothing to see here"));
		assertEquals(List.of(), app.words);
	}

	@Test
	public void destroyedControlHearsNoMore() throws Exception {
		Heard app = new Heard("jump");
		app.destroy();
		Speech.say("jump now");
		app.on();

		// After destroy the line is still heard and logged, but no word reaches this control.
		assertTrue(Speech.reported("heard jump now"));
		assertEquals(List.of(), app.words);
	}

	@Test
	public void destroyingTheLastControlReleasesTheServiceBinding() throws Exception {
		// Clearing the static listeners and initialized makes these two controls the only clients,
		// so the latest SpeechRecognizer is the binding they share; it must survive the first
		// destroy and end with the second.
		MainActivity.listeners.clear();
		MainActivity.initialized = false;
		Heard first = new Heard("a");
		Heard second = new Heard("b");
		SpeechRecognizer binding = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		first.destroy();
		assertFalse(shadowOf(binding).isDestroyed());

		second.destroy();
		assertTrue(shadowOf(binding).isDestroyed());
	}

	@Test
	public void grammarsAreRecognizedUntilRemoved() throws Exception {
		Path file = Files.createTempFile("grammar", ".txt");
		Files.write(file, "fly|swim".getBytes());
		Heard app = new Heard();
		// The three overloads take a string with a name, bytes with a name, and a file path; the
		// path names the file's grammar, as the matching removeGrammar shows.
		app.addGrammar("red|green", "colours");
		app.addGrammar("north|south".getBytes(), "ways");
		app.addGrammar(file.toString());
		Speech.say("green");
		Speech.say("south");
		Speech.say("swim");
		app.on();
		app.on();
		app.on();
		assertEquals(List.of("green", "south", "swim"), app.words);

		app.removeGrammar("colours");
		app.removeGrammar("ways");
		app.removeGrammar(file.toString());
		// One line now holds all three words, yet the size must stay 3, since none of the grammars
		// remains.
		Speech.say("green south swim");
		app.on();
		assertEquals(3, app.words.size());
	}

	@Test
	public void longerPhraseWins() throws Exception {
		// "lights" and "lights off" both occur in the utterance, and only the longer phrase may be
		// reported.
		Heard app = new Heard("lights", "lights off");
		Speech.say("turn the lights off");
		app.on();

		assertEquals(List.of("lights off"), app.words);
	}
}
