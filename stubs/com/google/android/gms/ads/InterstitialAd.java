// Stand-in for the Google Mobile Ads interstitial ad that the SDK was written against.
package com.google.android.gms.ads;

import android.content.Context;

/** An interstitial ad. Shown, it opens and closes at once. */
public class InterstitialAd {
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	/** Sets the ad unit id. */
	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** Requests an ad; the listener set by then hears the answer. */
	public void loadAd(AdRequest request) {
		request.answer(adUnitId, new AdRequest.Answer() {
			AdListener listener() {
				return adListener;
			}

			void filled() {
				loaded = true;
			}
		});
	}

	/** Sets the listener. */
	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** Whether an ad is loaded and not yet shown. */
	public boolean isLoaded() {
		return loaded;
	}

	/** Shows a loaded ad; does nothing when none is loaded. */
	public void show() {
		if (!loaded) return;
		loaded = false;
		if (adListener != null) {
			adListener.onAdOpened();
			adListener.onAdClosed();
		}
	}
}
