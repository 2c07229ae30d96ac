/*
 * Drives the SDK the way a game does: it sets the current activity, then sets up and loads a
 * bottom banner with a web fallback, then loads and shows an interstitial and prints what
 * happened. Ad answers are posted to the main looper, so the looper is idled before sizes or load
 * state are read.
 */
package com.fenronor.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What a game does with the SDK: run it with mvn -B test -Dtest=Example. */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void game() {
		// The activity must be set before any Banner or Interstitial call, since both build their
		// views from it.
		gameadzonesdk.Get_Current_Activity = Robolectric.buildActivity(Activity.class).setup().get();

		Banner.Active_Admob_Banner = "Yes";
		Banner.Admob_Banner_Adunit = "ca-app-pub-3940256099942544/6300978111";
		Banner.Active_Fenronor_Banner = "Yes";
		Banner.Fenronor_Banner_url = "https://ads.example/banner";
		Banner.Banner_Bottom_Call = true;
		Banner.Load_Banner();
		// Runs the posted ad answer, so the banner is placed before its size is read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Banner placed: " + Banner.Banner_Width() + " x " + Banner.Banner_Height() + " px");

		Interstitial.Admob_Interstitial_Active = "Yes";
		Interstitial.Admob_Interstitial_ID = "ca-app-pub-3940256099942544/1033173712";
		Interstitial.Load_Interstitial();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Interstitial loaded: " + Interstitial.Admob_Interstitial.isLoaded());
		Interstitial.Show_Interstitial();
		// Prints false: show cleared the loaded flag, and any new request's answer waits until the
		// looper is idled.
		System.out.println("Interstitial shown and closed; still loaded: " + Interstitial.Admob_Interstitial.isLoaded());
	}
}
