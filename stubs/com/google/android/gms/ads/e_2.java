// Stand-in for the Google Mobile Ads ad size that the SDK was written against.
package com.google.android.gms.ads;

/** A banner size: full width, height in dp. */
public class e_2 {
	/** The smart banner: full width, 50 dp high. */
	public static final e_2 g = new e_2(50);

	final int heightDp;

	e_2(int heightDp) {
		this.heightDp = heightDp;
	}
}
