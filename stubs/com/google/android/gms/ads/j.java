// Stand-in for the Google Mobile Ads interstitial ad that the SDK was written against.
package com.google.android.gms.ads;

import android.content.Context;

/** An interstitial ad. Shown, it opens and closes at once. */
public class j {
	private String adUnitId;
	private b_2 adListener;
	private boolean loaded;

	public j(Context context) {
	}

	/** Sets the ad unit id. */
	public void a(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** Requests an ad; the listener set by then hears the answer. */
	public void a(d_2 request) {
		request.answer(adUnitId, new d_2.Answer() {
			b_2 listener() {
				return adListener;
			}

			void filled() {
				loaded = true;
			}
		});
	}

	/** Sets the listener. */
	public void a(b_2 adListener) {
		this.adListener = adListener;
	}

	/** Whether an ad is loaded and not yet shown. */
	public boolean b() {
		return loaded;
	}

	/** Shows a loaded ad; does nothing when none is loaded. */
	public void c() {
		if (!loaded) return;
		loaded = false;
		if (adListener != null) {
			adListener.onAdOpened();
			adListener.onAdClosed();
		}
	}
}
