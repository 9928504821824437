package com.dalvefen.speech;

final class MainActivity$1 implements Runnable {
   
   public void run() {
	   // With a null context, this relies on init returning early once initialized is set.
	   MainActivity.init(null);
   }
}
