/*
 * Shows a full-screen interstitial ad, preferring an AdMob interstitial and falling back to a web
 * page hosted in this Activity. Load_Interstitial creates the AdMob ad once and a fresh WebView
 * per call in gameadzonesdk.Fenronor_Interstitial_Webview, whose client tracks readiness in
 * Fenronor_Interstitial_Load. Show_Interstitial shows AdMob or starts this Activity, whose
 * onCreate puts the shared WebView on screen and records itself so the web client can open links
 * or close it. Load_Interstitial must run before Show_Interstitial, since both sources are null
 * until then.
 */
package com.fenronor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Interstitial extends Activity {

    /**
     * Created once and reused; onAdClosed reloads it so a fresh ad is ready for the next show.
     */
    public static InterstitialAd Admob_Interstitial;
    public static  String Admob_Interstitial_ID = "NO";
    public static String Admob_Interstitial_Active = "NO", Fenronor_Interstitial_Active = "NO", Fenronor_Interstitial_Url = "NO";
    /**
     * True only after the current web page finished loading without a later error; reset whenever
     * a new WebView is built.
     */
    public static boolean Fenronor_Interstitial_Load = false;

    /**
     * Set in onCreate and used by the web client to open links and to close the screen; it is null
     * until this Activity is first created.
     */
    private static Interstitial InterstitialInstance;

    public static void Load_Interstitial() {
        if(Admob_Interstitial_Active.equals("Yes")){
            // The AdMob ad is built only on the first call; repeated calls keep the existing one.
            if (Admob_Interstitial == null) {
                gameadzonesdk.Get_Current_Activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Admob_Interstitial = new InterstitialAd(gameadzonesdk.Get_Current_Activity);

                        Admob_Interstitial.setAdUnitId(Admob_Interstitial_ID);
                        Admob_Interstitial.loadAd(new AdRequest.Builder().build());
                        Admob_Interstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                // Code to be executed when an ad finishes loading.
                            }

                            // When the other source fails, the web page starts loading so
                            // Fenronor_Interstitial_Load can become true before the next show.
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                // Code to be executed when an ad request fails.
                                if (gameadzonesdk.Fenronor_Interstitial_Webview != null) {
                                    gameadzonesdk.Fenronor_Interstitial_Webview.loadUrl(Fenronor_Interstitial_Url);
                                }
                            }

                            @Override
                            public void onAdOpened() {
                                // Code to be executed when the ad is displayed.
                            }

                            @Override
                            public void onAdLeftApplication() {
                                // Code to be executed when the user has left the app.
                            }

                            // Requests the next ad right after closing, so a later
                            // Show_Interstitial usually finds it loaded.
                            @Override
                            public void onAdClosed() {
                                // Code to be executed when the interstitial ad is closed.
                                Admob_Interstitial.loadAd(new AdRequest.Builder().build());
                            }
                        });
                    }
                });
            }
        }
        if(Fenronor_Interstitial_Active.equals("Yes")){
            try{
                // Unlike the AdMob ad, a new WebView is made on every call, replacing the old one
                // and clearing the ready flag; this part runs on the calling thread rather than
                // being posted to the UI thread.
                gameadzonesdk.Fenronor_Interstitial_Webview = new WebView(gameadzonesdk.Get_Current_Activity);
                Fenronor_Interstitial_Load = false;
                gameadzonesdk.Fenronor_Interstitial_Webview.getSettings().setJavaScriptEnabled(true);
                gameadzonesdk.Fenronor_Interstitial_Webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                gameadzonesdk.Fenronor_Interstitial_Webview.setScrollContainer(false);

            // Loads the page at once only when AdMob is exactly "No"; otherwise the page is loaded
            // from the AdMob failure callback.
            if (Admob_Interstitial_Active.equals("No")) {
            if (gameadzonesdk.Fenronor_Interstitial_Webview != null) {
                gameadzonesdk.Fenronor_Interstitial_Webview.loadUrl(Fenronor_Interstitial_Url);
            }
            }

                gameadzonesdk.Fenronor_Interstitial_Webview.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        Log.e("onReceivedError", "onReceivedError :" + error);
                        Fenronor_Interstitial_Load = false;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        Fenronor_Interstitial_Load = true;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        try {

                            // The exit URL reloads the page so it is ready for the next show and
                            // closes the interstitial screen; any other URL opens in an external
                            // viewer. If no Interstitial was created yet, the null instance throws
                            // and the exception is only printed.
                            if (url.equals("http://adserver.example/apis/exitcampaigns") || url.equals("https://adserver.example/apis/exitcampaigns")) {
                                if (gameadzonesdk.Fenronor_Interstitial_Webview != null) {
                                    gameadzonesdk.Fenronor_Interstitial_Webview.loadUrl(Fenronor_Interstitial_Url);
                                }
                                InterstitialInstance.finish();
                            } else {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                InterstitialInstance.startActivity(i);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returning true keeps the WebView from navigating to any tapped URL
                        // itself.
                        return true;
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Admob_Interstitial takes priority. When its isLoaded() returns false, the web interstitial is
     * shown instead, but only once its page has loaded. If Admob_Interstitial is null, nothing is
     * shown even when the web source is on.
     */
    public static void Show_Interstitial(){
        if(Admob_Interstitial_Active.equals("Yes")){
            gameadzonesdk.Get_Current_Activity.runOnUiThread(new Runnable(){
                public void run()
                {
                    if(Admob_Interstitial!=null){
                        if(Admob_Interstitial.isLoaded()){
                            Admob_Interstitial.show();
                        }else{
                            // A fresh AdMob request is made whenever the ad is not ready, in
                            // addition to trying the web fallback.
                            Admob_Interstitial.loadAd(new AdRequest.Builder().build());

                            if(Fenronor_Interstitial_Active.equals("Yes")) {
                            if (gameadzonesdk.Fenronor_Interstitial_Webview != null){
                                // The web screen starts only after onPageFinished set the flag, so
                                // a page still loading or failed is never shown.
                                if(Fenronor_Interstitial_Load) {
                                    Intent i = new Intent(gameadzonesdk.Get_Current_Activity, Interstitial.class);
                                    gameadzonesdk.Get_Current_Activity.startActivity(i);
                                }
                            }}
                        }
                    }
                }
            });
        }else{
            // With AdMob not set to "Yes", the web interstitial is the only source and needs the
            // same WebView and ready flag.
            if(Fenronor_Interstitial_Active.equals("Yes")) {
                gameadzonesdk.Get_Current_Activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (gameadzonesdk.Fenronor_Interstitial_Webview != null&&Fenronor_Interstitial_Load){
                                Intent i = new Intent(gameadzonesdk.Get_Current_Activity, Interstitial.class);
                                gameadzonesdk.Get_Current_Activity.startActivity(i);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // Stored before any other step so the web client can close this screen or open links
            // from it.
            InterstitialInstance=this;
            RelativeLayout Linearlayout =(new RelativeLayout (this));
            RelativeLayout.LayoutParams mlayout_params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            // Without a WebView from Load_Interstitial there is nothing to show, so the screen
            // closes right away.
            if(gameadzonesdk.Fenronor_Interstitial_Webview==null){
                finish();
                return;
            }

            // The shared WebView may still be attached to a previous Interstitial screen; it is
            // detached first because a view can have only one parent.
            if(gameadzonesdk.Fenronor_Interstitial_Webview.getParent()!=null) {
                ((ViewGroup)gameadzonesdk.Fenronor_Interstitial_Webview.getParent()).removeView(gameadzonesdk.Fenronor_Interstitial_Webview);
                 Linearlayout.addView(gameadzonesdk.Fenronor_Interstitial_Webview, mlayout_params);
            }else{
                Linearlayout.addView(gameadzonesdk.Fenronor_Interstitial_Webview, mlayout_params);
            }

            // The WebView fills the whole screen through MATCH_PARENT on both axes; any exception
            // here is only printed and leaves the screen empty.
            addContentView(Linearlayout, mlayout_params);
            Linearlayout.invalidate(); //for redraw the view so next view print on same place
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
