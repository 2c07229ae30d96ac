// Stand-in for the Google Mobile Ads ad listener that the SDK was written against.
package com.google.android.gms.ads;

/** Ad listener: each method is told of one event of an ad; all do nothing here. */
public class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdLeftApplication() {
	}

	public void onAdClosed() {
	}
}
