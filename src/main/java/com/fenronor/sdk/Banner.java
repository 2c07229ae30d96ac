/*
 * Places a single banner ad on top of the current game activity, choosing between an AdMob banner
 * and a transparent web page banner. Load_Banner builds each enabled source once; the AdMob
 * listener, or the web setup when AdMob is off, then calls Banner_Show with Admob_banner_Show
 * saying which source won. Banner_Show detaches both views, wraps the chosen one in a new
 * RelativeLayout aligned top or bottom and adds it to the activity content. Banner_Hiden only
 * detaches the views, and Banner_Width and Banner_Height report the size of whichever source the
 * flag selects. All view work is posted to the UI thread of gameadzonesdk.Get_Current_Activity.
 */
package com.fenronor.sdk;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Banner {
	
	
	/**
	 * Built at most once by Load_Banner and then moved between wrapper layouts by Banner_Show;
	 * never released here.
	 */
	private static AdView Admob_Banner;
	/**
	 * Switches are compared with the exact string "Yes" (and "No" at the web banner setup), so the
	 * default "NO" matches neither.
	 */
	public static String Admob_Banner_Adunit = "NO",Fenronor_Banner_url="NO",Active_Admob_Banner="NO",Active_Fenronor_Banner="NO";
	/**
	 * Selects the source that Banner_Show, Banner_Width and Banner_Height act on: true means the
	 * AdMob view, false means the web view.
	 */
	private static Boolean Admob_banner_Show = false;
	/**
	 * Banner_Top_Call is tested before Banner_Bottom_Call, so if both are true the banner goes to
	 * the top; Banner_Hiden_Method_Call stops the AdMob callbacks from calling Banner_Show.
	 */
	public static Boolean Banner_Top_Call =false, Banner_Bottom_Call =false,Banner_Hiden_Method_Call =false;

	


	public static void Load_Banner() {
		Log.e("Load_Banner","Load_Banner");
		if(Active_Admob_Banner.equals("Yes")){
		gameadzonesdk.Get_Current_Activity.runOnUiThread(new Runnable() {
			public void run() {
				// Only the first call creates and loads the AdView; later calls leave the existing
				// banner as it is and request no new ad.
				if(Admob_Banner==null){

				Admob_Banner=new AdView(gameadzonesdk.Get_Current_Activity);

				Admob_Banner.setAdUnitId(Admob_Banner_Adunit);
				Admob_Banner.setAdSize(AdSize.SMART_BANNER);

				Admob_Banner.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());

				Admob_Banner.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						// A result arriving after the caller set the hidden flag is ignored, so a
						// late load cannot bring the banner back.
						if(!Banner_Hiden_Method_Call) {
							Admob_banner_Show = true;
							Banner_Show();
						}
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						// Code to be executed when an ad request fails.
						if(!Banner_Hiden_Method_Call) {
							// Failure sets the flag to false so Banner_Show takes the web banner
							// path instead, or returns at once if that source is off.
							Admob_banner_Show = false;
							Banner_Show();
						}
						Log.e("Banner Not Load","ADMOB Banner Not Load");
					}
				});
				}

			}
		});
		}
		if(Active_Fenronor_Banner.equals("Yes")){
			gameadzonesdk.Get_Current_Activity.runOnUiThread(new Runnable() {
				public void run() {
					try {
					// The web view is also created once and reused; its page is loaded later by
					// Banner_Show, not here.
					if (gameadzonesdk.Fenronor_Banner_Webview == null) {
						gameadzonesdk.Fenronor_Banner_Webview = new WebView(gameadzonesdk.Get_Current_Activity);
						gameadzonesdk.Fenronor_Banner_Webview.getSettings().setJavaScriptEnabled(true);
						gameadzonesdk.Fenronor_Banner_Webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
						gameadzonesdk.Fenronor_Banner_Webview.setBackgroundColor(Color.TRANSPARENT);
						gameadzonesdk.Fenronor_Banner_Webview.setScrollContainer(false);

						gameadzonesdk.Fenronor_Banner_Webview.setWebViewClient(new WebViewClient() {
							@Override
							public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
								super.onReceivedError(view, request, error);
								Log.e("onReceivedError", "onReceivedError :" + error);

								// On a load error the web view is only detached, not nulled, so a
								// later Banner_Show can re-add it and reload the page.
								if(gameadzonesdk.Fenronor_Banner_Webview!=null){
									if(gameadzonesdk.Fenronor_Banner_Webview.getParent()!=null){
										((ViewGroup)gameadzonesdk.Fenronor_Banner_Webview.getParent()).removeView(gameadzonesdk.Fenronor_Banner_Webview);
									}
									}
								}

							@Override
							public boolean shouldOverrideUrlLoading(WebView view, String url) {
								// Every link tap is handed to an external ACTION_VIEW activity and
								// true is returned, so the banner page itself never navigates; a
								// failing start, for example no app for the URL, is only printed.
								try{
									Intent i = new Intent(Intent.ACTION_VIEW);
									i.setData(Uri.parse(url));
									gameadzonesdk.Get_Current_Activity.startActivity(i);
								}catch (Exception e){
									e.printStackTrace();
								}
								return true;
							}
						});
					}
						// When AdMob is switched off the web banner is shown straight away;
						// otherwise it waits for the AdMob failure callback to choose it.
						if(Active_Admob_Banner.equals("No")) {
							Admob_banner_Show = false;
							Banner_Show();
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
		}

	}

	/**
	 * Width in pixels as a string; it stays "0" when the selected view is null or not yet laid
	 * out, e.g. an AdMob banner laid out 1080 wide gives "1080".
	 */
	public static  String Banner_Width(){
		int Width=0;
		if(Admob_banner_Show)
			if(Admob_Banner!=null)
			Width= Admob_Banner.getWidth();
		if(!Admob_banner_Show)
			if(gameadzonesdk.Fenronor_Banner_Webview!=null)
			Width= gameadzonesdk.Fenronor_Banner_Webview.getWidth();
		return String.valueOf(Width);
	}
	public static String Banner_Height(){
		int Height=0;
		if(Admob_banner_Show)
			if(Admob_Banner!=null)
			Height= Admob_Banner.getHeight();
		if(!Admob_banner_Show)
			if(gameadzonesdk.Fenronor_Banner_Webview!=null)
				Height= gameadzonesdk.Fenronor_Banner_Webview.getHeight();
		return String.valueOf(Height);
	}

	//Disabling Admob Banner And Fenronor Banner Ads ===========================================================================================
	public static  void Banner_Hiden(){
		Log.e("Banner_Hiden","Banner_Hiden");
		if(Active_Admob_Banner .equals("Yes")){
			gameadzonesdk.Get_Current_Activity.runOnUiThread(new Runnable() {
				public void run()
				{
					if(Admob_Banner!=null)
						if(Admob_Banner.getParent()!=null){
							((ViewGroup)Admob_Banner.getParent()).removeView(Admob_Banner);
						}
				}
			});
		}
		if(Active_Fenronor_Banner.equals("Yes")){
			gameadzonesdk.Get_Current_Activity.runOnUiThread(new Runnable() {
			public void run()
			{
					if(gameadzonesdk.Fenronor_Banner_Webview!=null)
						if(gameadzonesdk.Fenronor_Banner_Webview.getParent()!=null){
							((ViewGroup) gameadzonesdk.Fenronor_Banner_Webview.getParent()).removeView(gameadzonesdk.Fenronor_Banner_Webview);
						}
			}
			});
		}
	}
	//==========================================================================================================================Disabling Admob Banner And Fenronor Banner Ads

	public static void Banner_Show() {
		Log.e("Banner_Show","Banner_Show");

		gameadzonesdk.Get_Current_Activity.runOnUiThread(new Runnable() {
			public void run() {
				RelativeLayout Linearlayout = null;
				RelativeLayout.LayoutParams mlayout_params = null;

				// Both views are detached before the chosen one is added, since a view can belong
				// to only one parent and addView would fail otherwise.
				if (Admob_banner_Show) {
					if (!Active_Admob_Banner.equals("Yes")) {
						return;
					}

					//Removing FENRONOR WEBVIEW from Parent
					if (gameadzonesdk.Fenronor_Banner_Webview != null)
							if (gameadzonesdk.Fenronor_Banner_Webview.getParent() != null) {
								((ViewGroup)gameadzonesdk.Fenronor_Banner_Webview.getParent()).removeView(gameadzonesdk.Fenronor_Banner_Webview);
							}
					//Removing FENRONOR WEBVIEW from Parent

					//Removing ADMOB BANNER from Parent
					if (Admob_Banner == null)
						return;
						if (Admob_Banner.getParent() != null) {
							((ViewGroup) Admob_Banner.getParent()).removeView(Admob_Banner);
						}
					//Removing ADMOB BANNER from Parent

					Linearlayout = (new RelativeLayout(gameadzonesdk.Get_Current_Activity));
					// The same params object serves both the banner inside the wrapper and the
					// wrapper in the activity; with neither position flag set it gets no alignment
					// rule.
					mlayout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


					if (Banner_Top_Call) {
						mlayout_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
						Linearlayout.setGravity(Gravity.CENTER_HORIZONTAL);
					} else if (Banner_Bottom_Call) {
						mlayout_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						Linearlayout.setGravity(Gravity.CENTER_HORIZONTAL);
					}

					Linearlayout.addView(Admob_Banner, mlayout_params);
					// Every call adds a new wrapper to the content view; earlier wrappers remain
					// there, left empty once their banner was detached.
					gameadzonesdk.Get_Current_Activity.addContentView(Linearlayout, mlayout_params);

				}

				if (!Admob_banner_Show) {
					if (!Active_Fenronor_Banner.equals("Yes")) {
						return;
					}

					//Removing ADMOB BANNER from Parent
					if (Admob_Banner != null)
						if (Admob_Banner.getParent() != null) {
							((ViewGroup) Admob_Banner.getParent()).removeView(Admob_Banner);
						}
					//Removing ADMOB BANNER from Parent

					//Removing FENRONOR WEBVIEW from Parent
					if (gameadzonesdk.Fenronor_Banner_Webview == null)
						return;
					
					if (gameadzonesdk.Fenronor_Banner_Webview != null)
							if (gameadzonesdk.Fenronor_Banner_Webview.getParent() != null) {
								((ViewGroup)gameadzonesdk.Fenronor_Banner_Webview.getParent()).removeView(gameadzonesdk.Fenronor_Banner_Webview);
							}
					//Removing FENRONOR WEBVIEW from Parent

					Linearlayout = (new RelativeLayout(gameadzonesdk.Get_Current_Activity));
					mlayout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


					if (Banner_Top_Call) {
						mlayout_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
						Linearlayout.setGravity(Gravity.CENTER_HORIZONTAL);
					} else if (Banner_Bottom_Call) {
						mlayout_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						Linearlayout.setGravity(Gravity.CENTER_HORIZONTAL);
					}
					Linearlayout.addView(gameadzonesdk.Fenronor_Banner_Webview, mlayout_params);
					gameadzonesdk.Get_Current_Activity.addContentView(Linearlayout, mlayout_params);
					// The page is loaded each time the web banner is shown, so every show fetches
					// it afresh.
					gameadzonesdk.Fenronor_Banner_Webview.loadUrl(Fenronor_Banner_url);
				}
			// Each branch above either returns or assigns Linearlayout, so it is set whenever this
			// line is reached.
			Linearlayout.invalidate(); //for redraw the view so next view print on same place
			}
		});
	}

}
