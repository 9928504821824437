package com.dalvefen.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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

		assertEquals("com.dalvefen.speech", context.getPackageName());
		assertEquals(SinglethreadrecBasicApp.class.getName(), launch.getComponent().getClassName());
		assertTrue(Robolectric.buildActivity(SinglethreadrecBasicApp.class, launch).setup().get().getWindow() != null);
	}
}
