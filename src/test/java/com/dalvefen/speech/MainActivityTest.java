/*
 * Tests MainActivity as a RecognitionService. Creating it must initialize and run the native
 * thread, destroying it must turn the recognizer off, and start, stop and cancel requests must
 * reach the client. client builds a real RecognitionService.Callback by reflection around a proxy
 * listener. The proxy records each call in order, so a test compares a single list. Speech.settle
 * after create waits for the recognizer thread, so its logs and the static initialized flag are in
 * place before any assertion.
 */
package com.dalvefen.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.AttributionSource;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.IRecognitionListener;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** A client's Callback, made as Android makes one: its listener keeps the calls it gets. */
	private static RecognitionService.Callback client(MainActivity service, List<String> calls) throws Exception {
		// The dynamic proxy implements every IRecognitionListener method with one handler that
		// returns null, which suffices for these void callbacks.
		IRecognitionListener listener = (IRecognitionListener) Proxy.newProxyInstance(IRecognitionListener.class.getClassLoader(),
				new Class<?>[] { IRecognitionListener.class }, (proxy, method, args) -> {
					// For onResults, args[0] is the results Bundle and its list is stored through
					// String.valueOf, so a result of menu is recorded as "[menu]"; other calls are
					// stored by method name.
					calls.add(method.getName().equals("onResults")
							? String.valueOf(((Bundle) args[0]).getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION))
							: method.getName());
					return null;
				});
		// The Callback constructor is not public, so it is fetched with getDeclaredConstructor and
		// opened with setAccessible; the AttributionSource argument is passed as null.
		Constructor<RecognitionService.Callback> callback = RecognitionService.Callback.class.getDeclaredConstructor(
				RecognitionService.class, IRecognitionListener.class, AttributionSource.class);
		callback.setAccessible(true);
		return callback.newInstance(service, listener, null);
	}

	@Test
	public void creatingTheServiceInitializesAndRunsTheNativeThread() throws Exception {
		Robolectric.buildService(MainActivity.class).create();
		Speech.settle();

		assertTrue(MainActivity.initialized);
		assertTrue(ShadowLog.getLogsForTag("Emulator").stream().anyMatch(l -> l.msg.equals("Run should work from now on")));
	}

	@Test
	public void destroyingTheServiceTurnsTheRecognizerOff() throws Exception {
		Robolectric.buildService(MainActivity.class).create().destroy();
		Speech.settle();

		assertTrue(Speech.reported("recognizer off"));
	}

	@Test
	public void launchIntentOpensSinglethreadrecBasicApp() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

		// The package name must match for the launch intent to resolve; its component must be
		// SinglethreadrecBasicApp, and that activity must set up with a window.
		assertEquals("com.dalvefen.speech", context.getPackageName());
		assertEquals(SinglethreadrecBasicApp.class.getName(), launch.getComponent().getClassName());
		assertTrue(Robolectric.buildActivity(SinglethreadrecBasicApp.class, launch).setup().get().getWindow() != null);
	}

	@Test
	public void startListeningSendsTheResultsToTheClient() throws Exception {
		MainActivity service = Robolectric.buildService(MainActivity.class).create().get();
		Speech.settle();
		List<String> calls = new ArrayList<String>();
		MainActivity.setWordList(new String[] { "menu" });
		Speech.say("open the menu");
		service.onStartListening(new Intent(), client(service, calls));

		// The results must arrive before onEndOfSpeech, and only "menu" from the word list is
		// reported.
		assertEquals(List.of("[menu]", "onEndOfSpeech"), calls);
	}

	@Test
	public void startRequestBeforeInitializingReachesNoListener() throws Exception {
		MainActivity service = Robolectric.buildService(MainActivity.class).create().get();
		Speech.settle();
		List<String> calls = new ArrayList<String>();
		// initialized is static, so it is set back to true right after the call; otherwise the
		// false value would carry into later tests in the same process.
		MainActivity.initialized = false;
		service.onStartListening(new Intent(), client(service, calls));
		MainActivity.initialized = true;

		assertEquals(List.of(), calls);
	}

	@Test
	public void stopAndCancelStopRecognizing() throws Exception {
		MainActivity service = Robolectric.buildService(MainActivity.class).create().get();
		Speech.settle();
		service.onStopListening(null);
		service.onCancel(null);

		// Both onStopListening and onCancel must log "[stop recognizing]", and both accept a null
		// callback, so the count is exactly 2.
		assertEquals(2, ShadowLog.getLogsForTag("Print").stream().filter(l -> l.msg.equals("[stop recognizing]")).count());
	}
}
