// Stand-in for the Google Mobile Ads banner view that the SDK was written against.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * A banner ad view. A filled ad shows as a plain grey placeholder, as wide as its parent allows
 * and as high as its size.
 */
public class g_2 extends View {
	private String adUnitId;
	private e_2 adSize;
	private b_2 adListener;

	public g_2(Context context) {
		super(context);
		setBackgroundColor(Color.GRAY);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(e_2 adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(b_2 adListener) {
		this.adListener = adListener;
	}

	/** Requests an ad; the listener set by then hears the answer. */
	public void a(d_2 request) {
		request.answer(adUnitId, new d_2.Answer() {
			b_2 listener() {
				return adListener;
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = adSize == null ? 0 : Math.round(adSize.heightDp * getResources().getDisplayMetrics().density);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}
}
