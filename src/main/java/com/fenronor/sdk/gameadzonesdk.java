package com.fenronor.sdk;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Shared state of the SDK. The game sets Get_Current_Activity before it calls Banner or
 * Interstitial; the web views are built and placed by those classes.
 */
public class gameadzonesdk {
	public static Activity Get_Current_Activity;
	public static WebView Fenronor_Banner_Webview, Fenronor_Interstitial_Webview;
}
