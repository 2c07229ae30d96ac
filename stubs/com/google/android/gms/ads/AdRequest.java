// Stand-in for the Google Mobile Ads ad request that the SDK was written against.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** An ad request. No network is reached: the answer is computed from the ad unit id. */
public class AdRequest {
	/** Error code of an invalid request. */
	static final int ERROR_CODE_INVALID_REQUEST = 1;

	/**
	 * Answers this request for the ad unit later on the main looper, never inside the call: an id
	 * of the form ca-app-pub-digits/digits is filled, any other fails as an invalid request.
	 */
	void answer(final String adUnitId, final Answer answer) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				boolean filled = adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+");
				if (filled) answer.filled();
				AdListener listener = answer.listener();
				if (listener == null) return;
				if (filled) {
					listener.onAdLoaded();
				} else {
					listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
				}
			}
		});
	}

	/** The ad that asked: the listener it has by the time of the answer hears it. */
	abstract static class Answer {
		abstract AdListener listener();

		/** What the ad itself does when filled, before its listener hears it. */
		void filled() {
		}
	}

	/** Builds an AdRequest. */
	public static class Builder {
		/** Names a test device; with no real ads served here, every device gets the same answers. */
		public Builder addTestDevice(String testDevice) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
