/*
 * Tests that intents delivered to DalvefenIntentService change what the recognizer does: they add
 * or remove a grammar, set a word list or a model, and stop the recognizer or the current
 * recognition. Each test delivers intents with send and writes an utterance with Speech.say. It
 * then calls on() on a Heard control, which recognizes the line and collects its words. Assertions
 * check the collected words or the lines logged under the Print tag. The intent must come before
 * the utterance it should affect.
 */
package com.dalvefen.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DalvefenIntentServiceTest {

	/** Delivers an intent as Android does when another app sends it. */
	private static void send(Intent intent) {
		// create then startCommand(0, 1) runs onCreate and then onStartCommand with flags 0 and
		// start id 1, the path a real delivery takes.
		Robolectric.buildService(DalvefenIntentService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void grammarAddedByIntentIsRecognizedUntilRemoved() throws Exception {
		VoiceControlTest.Heard app = new VoiceControlTest.Heard();
		send(new Intent(Constants.ACTION_ADD_GRAMMAR).putExtra(Constants.EXTRA_GRAMMAR_NAME, "pets")
				.putExtra(Constants.EXTRA_GRAMMAR, "cat|dog"));
		Speech.say("the dog barks");
		app.on();
		// With the grammar gone, the second "the dog barks" matches nothing, so words keeps only
		// the "dog" from the first on().
		send(new Intent(Constants.ACTION_REMOVE_GRAMMAR).putExtra(Constants.EXTRA_GRAMMAR_NAME, "pets"));
		Speech.say("the dog barks");
		app.on();

		assertEquals(List.of("dog"), app.words);
	}

	@Test
	public void wordListSetByIntentIsRecognized() throws Exception {
		VoiceControlTest.Heard app = new VoiceControlTest.Heard();
		send(new Intent(Constants.ACTION_SET_WORDLIST).putExtra(Constants.EXTRA_WORDLIST, new String[] { "stop", "go" }));
		Speech.say("go left");
		app.on();

		assertEquals(List.of("go"), app.words);
	}

	@Test
	public void nothingIsHeardWhileTheRecognizerIsStopped() throws Exception {
		// "ping" is in the word list, so the empty result at the first assertion comes only from
		// the stopped recognizer; the test expects that line to be heard once the recognizer
		// starts again.
		VoiceControlTest.Heard app = new VoiceControlTest.Heard("ping");
		send(new Intent(Constants.ACTION_STOP_RECOGNIZER));
		Speech.say("ping");
		app.on();
		assertEquals(List.of(), app.words);

		MainActivity.startRecognizer();
		app.on();
		assertEquals(List.of("ping"), app.words);
	}

	@Test
	public void modelReachesRun() {
		send(new Intent(Constants.ACTION_SET_MODEL).putExtra(Constants.EXTRA_MODEL, "en-US"));

		assertTrue(Speech.reported("run en-US"));
	}

	@Test
	public void stopRecognizingEndsListening() {
		MainActivity.startListening();
		send(new Intent(Constants.ACTION_STOP_RECOGNIZING));

		assertFalse(MainActivity.isListening());
		assertTrue(Speech.reported("stop recognizing"));
	}

	@Test
	public void intentsWithoutActionOrNameDoNothing() throws Exception {
		// Waits for recognizer threads from earlier setup so that their Print logs can't arrive
		// after the final check.
		Speech.settle();
		send(new Intent());
		// A grammar intent without EXTRA_GRAMMAR_NAME must be ignored like an intent with no
		// action.
		send(new Intent(Constants.ACTION_ADD_GRAMMAR).putExtra(Constants.EXTRA_GRAMMAR, "ghost"));

		// A null intent must also return 0 rather than throw, and the empty Print log shows that
		// none of the three deliveries reached the recognizer.
		assertEquals(0, new DalvefenIntentService().onStartCommand(null, 0, 1));
		assertTrue(ShadowLog.getLogsForTag("Print").isEmpty());
	}
}
