// Stand-in for the Google Mobile Ads ad size that the SDK was written against.
package com.google.android.gms.ads;

/** A banner size: full width, height in dp. */
public class AdSize {
	/** The smart banner: full width, 50 dp high. */
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int heightDp;

	AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
