package com.dalvefen.speech;

final class MainActivity$2 extends Thread {
   
	@Override
	public void run() {
	}
}
