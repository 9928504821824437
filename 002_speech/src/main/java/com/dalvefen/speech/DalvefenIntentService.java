package com.dalvefen.speech;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class DalvefenIntentService extends Service {

	public DalvefenIntentService() {

	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null refuses binding.
		return null;
	}

	public void onCreate(Bundle savedInstanceState) {

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// 0 equals START_STICKY_COMPATIBILITY.
		return 0;
	}

}
