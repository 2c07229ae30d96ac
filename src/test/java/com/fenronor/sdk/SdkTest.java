/*
 * Checks the public behaviour of Banner and Interstitial under Robolectric. Each test starts from
 * reset static fields and a new activity, sets the SDK's fields as a game would, calls the static
 * methods, and idles the main looper whenever an ad answer has to arrive. It then inspects the
 * activity's view tree, the web view's shadow and the intents that were started. Helpers find the
 * placed views, read layout rules, build a sub-resource request and check how links are handled.
 */
package com.fenronor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Banner and Interstitial driven as a game drives them: the activity set, the fields set, the static calls made. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
	/**
	 * Has the ca-app-pub-digits/digits form, so ad requests with it are filled; any other id
	 * fails.
	 */
	private static final String AD_UNIT = "ca-app-pub-3940256099942544/6300978111";
	private static final String URL = "https://ads.example/campaign";
	private Activity game;

	/** Each test starts as a fresh game: the static state back at its defaults. */
	@Before
	public void freshGame() throws Exception {
		// Resets every static field of the three classes: each String becomes "NO", so each
		// feature stays off until a test sets "Yes"; boolean and Boolean fields become false; all
		// other fields, such as the activity, web views and ad objects, become null.
		for (Class<?> c : new Class<?>[] {Banner.class, Interstitial.class, gameadzonesdk.class}) {
			for (Field f : c.getDeclaredFields()) {
				// Synthetic fields are skipped because they are not SDK state.
				if (!Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
				f.setAccessible(true);
				Class<?> t = f.getType();
				f.set(null, t == String.class ? "NO" : t == Boolean.class || t == boolean.class ? Boolean.FALSE : null);
			}
		}
		// The new activity becomes current before any SDK call, so no view from an earlier test is
		// found in it.
		game = Robolectric.buildActivity(Activity.class).setup().get();
		gameadzonesdk.Get_Current_Activity = game;
	}

	private static void idle() {
		// Runs every posted task, including any pending ad answers.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The views of a type placed in the activity's content. */
	private static <T extends View> List<T> placed(Activity activity, Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(activity.findViewById(android.R.id.content), type, found);
		return found;
	}

	private static <T extends View> void collect(ViewGroup group, Class<T> type, List<T> found) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (type.isInstance(child)) found.add(type.cast(child));
			else if (child instanceof ViewGroup) collect((ViewGroup) child, type, found);
		}
	}

	private static int rule(View view, int verb) {
		// Returns RelativeLayout.TRUE when the rule is set and 0 when it is not; it throws
		// ClassCastException unless the view sits in a RelativeLayout.
		return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules()[verb];
	}

	/** A subresource request, which the framework's own onReceivedError passes over. */
	private static WebResourceRequest subresource() {
		// Every boolean method returns false, so isForMainFrame is false; every other method
		// returns null.
		return (WebResourceRequest) Proxy.newProxyInstance(SdkTest.class.getClassLoader(),
				new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
	}

	private static WebViewClient client(WebView view) {
		// The shadow returns the client the SDK installed, so its callbacks can be called
		// directly.
		return shadowOf(view).getWebViewClient();
	}

	/** A link in the web view opens its URL in another app, started from the activity. */
	private static void assertLinkOpens(WebView web, Activity from) {
		// A true return means the SDK handled the link itself; the next intent must be a VIEW of
		// that same URL.
		assertTrue(client(web).shouldOverrideUrlLoading(web, "https://ads.example/offer"));
		Intent opened = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://ads.example/offer", opened.getDataString());
	}

	// Banner ==============================================================================

	@Test
	public void admobBannerIsPlacedOnceAtTheChosenEdge() {
		Banner.Active_Admob_Banner = "Yes";
		Banner.Admob_Banner_Adunit = AD_UNIT;
		Banner.Banner_Bottom_Call = true;
		Banner.Load_Banner();
		idle();
		List<AdView> banners = placed(game, AdView.class);
		assertEquals(1, banners.size());
		assertEquals(RelativeLayout.TRUE, rule(banners.get(0), RelativeLayout.ALIGN_PARENT_BOTTOM));

		// A second load must not add a second AdView: the list still holds the single original
		// view.
		Banner.Load_Banner();
		idle();
		assertEquals(banners, placed(game, AdView.class));

		// The top flag is set while the bottom flag stays true; showing again must move the banner
		// to the top and clear its bottom rule.
		Banner.Banner_Top_Call = true;
		Banner.Banner_Show();
		assertEquals(RelativeLayout.TRUE, rule(banners.get(0), RelativeLayout.ALIGN_PARENT_TOP));
		assertEquals(0, rule(banners.get(0), RelativeLayout.ALIGN_PARENT_BOTTOM));
	}

	@Test
	public void failedAdmobBannerFallsBackToTheWebBanner() {
		// Admob_Banner_Adunit keeps the reset value "NO", which does not match the id form, so the
		// request fails and the web banner takes its place.
		Banner.Active_Admob_Banner = "Yes";
		Banner.Active_Fenronor_Banner = "Yes";
		Banner.Fenronor_Banner_url = URL;
		Banner.Load_Banner();
		// Nothing is placed until the failure is delivered by idling the looper.
		assertTrue(placed(game, WebView.class).isEmpty());
		idle();
		assertEquals(List.of(gameadzonesdk.Fenronor_Banner_Webview), placed(game, WebView.class));
		assertEquals(URL, shadowOf(gameadzonesdk.Fenronor_Banner_Webview).getLastLoadedUrl());
		assertTrue(placed(game, AdView.class).isEmpty());
	}

	@Test
	public void webBannerAloneLoadsOpensLinksAndDetachesOnError() {
		Banner.Active_Admob_Banner = "No";
		Banner.Active_Fenronor_Banner = "Yes";
		Banner.Fenronor_Banner_url = URL;
		// With AdMob off, the web banner is placed and loaded inside the call, with no idle
		// needed.
		Banner.Load_Banner();
		WebView web = gameadzonesdk.Fenronor_Banner_Webview;
		assertEquals(List.of(web), placed(game, WebView.class));
		assertEquals(URL, shadowOf(web).getLastLoadedUrl());

		assertLinkOpens(web, game);

		// The error is a sub-resource one with a null error object, and it must still detach the
		// view.
		client(web).onReceivedError(web, subresource(), null);
		assertNull(web.getParent());
	}

	@Test
	public void hiddenBannerComesBackAsTheSameSource() {
		Banner.Active_Admob_Banner = "Yes";
		Banner.Admob_Banner_Adunit = AD_UNIT;
		Banner.Active_Fenronor_Banner = "Yes";
		Banner.Load_Banner();
		idle();
		AdView banner = placed(game, AdView.class).get(0);
		// Hiding detaches the AdView; showing re-attaches that same view and never switches to the
		// web banner.
		Banner.Banner_Hiden();
		assertNull(banner.getParent());
		Banner.Banner_Show();
		assertEquals(List.of(banner), placed(game, AdView.class));
		assertTrue(placed(game, WebView.class).isEmpty());

	}

	@Test
	public void loadResultPlacesNothingWhileHidden() {
		// The hidden flag is set before the load, so a successful answer must place nothing.
		Banner.Banner_Hiden_Method_Call = true;
		Banner.Active_Admob_Banner = "Yes";
		Banner.Admob_Banner_Adunit = AD_UNIT;
		Banner.Load_Banner();
		idle();
		assertTrue(placed(game, AdView.class).isEmpty());
	}

	@Test
	public void bannerSizeIsZeroUntilPlacedThenTheLaidOutSize() {
		// Sizes are strings and read "0" while nothing is placed.
		assertEquals("0", Banner.Banner_Width());
		assertEquals("0", Banner.Banner_Height());
		Banner.Active_Admob_Banner = "Yes";
		Banner.Admob_Banner_Adunit = AD_UNIT;
		Banner.Load_Banner();
		idle();
		View content = game.findViewById(android.R.id.content);
		float density = game.getResources().getDisplayMetrics().density;
		assertEquals(String.valueOf(content.getWidth()), Banner.Banner_Width());
		// Height is the 50 dp banner height times the density, rounded; at density 1.5 that is
		// "75". Width is the full content width.
		assertEquals(String.valueOf(Math.round(50 * density)), Banner.Banner_Height());
		assertTrue(content.getWidth() > 0);
	}

	// Interstitial ========================================================================

	@Test
	public void filledAdmobInterstitialIsShownAndRequestedAgainOnClose() {
		// Show clears the loaded flag and then opens and closes the ad at once. No activity is
		// started on the AdMob path, and after idling the flag is true again, so closing the ad
		// must have requested a new one.
		Interstitial.Admob_Interstitial_Active = "Yes";
		Interstitial.Admob_Interstitial_ID = AD_UNIT;
		Interstitial.Load_Interstitial();
		idle();
		assertTrue(Interstitial.Admob_Interstitial.isLoaded());
		Interstitial.Show_Interstitial();
		assertFalse(Interstitial.Admob_Interstitial.isLoaded());
		assertNull(shadowOf(game).getNextStartedActivity());
		idle();
		assertTrue(Interstitial.Admob_Interstitial.isLoaded());
	}

	@Test
	public void webInterstitialStartsOnceItsPageHasFinishedAndNotAfterAnError() {
		// The AdMob id stays "NO", so its request fails; the web page is loaded only after that
		// failure arrives.
		Interstitial.Admob_Interstitial_Active = "Yes";
		Interstitial.Fenronor_Interstitial_Active = "Yes";
		Interstitial.Fenronor_Interstitial_Url = URL;
		Interstitial.Load_Interstitial();
		WebView web = gameadzonesdk.Fenronor_Interstitial_Webview;
		assertNull(shadowOf(web).getLastLoadedUrl());
		idle();
		assertEquals(URL, shadowOf(web).getLastLoadedUrl());

		// Show does nothing until the page has finished. After onPageFinished it starts the
		// Interstitial activity, and a later error makes show do nothing again.
		Interstitial.Show_Interstitial();
		assertNull(shadowOf(game).getNextStartedActivity());
		client(web).onPageFinished(web, URL);
		Interstitial.Show_Interstitial();
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals("com.fenronor.sdk", started.getComponent().getPackageName());
		assertEquals(Interstitial.class.getName(), started.getComponent().getClassName());

		client(web).onReceivedError(web, subresource(), null);
		Interstitial.Show_Interstitial();
		assertNull(shadowOf(game).getNextStartedActivity());

		// A new load replaces the view; the old page's finish does not open the new, unloaded one.
		client(web).onPageFinished(web, URL);
		Interstitial.Load_Interstitial();
		Interstitial.Show_Interstitial();
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void webInterstitialAloneLoadsAtOnce() {
		// With AdMob off, the web interstitial loads inside the call.
		Interstitial.Admob_Interstitial_Active = "No";
		Interstitial.Fenronor_Interstitial_Active = "Yes";
		Interstitial.Fenronor_Interstitial_Url = URL;
		Interstitial.Load_Interstitial();
		assertEquals(URL, shadowOf(gameadzonesdk.Fenronor_Interstitial_Webview).getLastLoadedUrl());
	}

	@Test
	public void interstitialActivityShowsTheWebViewFullScreenOrFinishes() {
		// With no web view set, the activity finishes during setup.
		assertTrue(Robolectric.buildActivity(Interstitial.class).setup().get().isFinishing());

		WebView web = new WebView(game);
		// The web view is first attached to the game, so the activity must detach it from that
		// parent before adding it; a view that still has a parent cannot be added to another.
		game.addContentView(web, new ViewGroup.LayoutParams(10, 10));
		gameadzonesdk.Fenronor_Interstitial_Webview = web;
		Interstitial shown = Robolectric.buildActivity(Interstitial.class).setup().get();
		assertFalse(shown.isFinishing());
		assertEquals(List.of(web), placed(shown, WebView.class));
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, web.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, web.getLayoutParams().height);
	}

	@Test
	public void interstitialExitLinkReloadsAndFinishesOtherLinksOpen() {
		Interstitial.Fenronor_Interstitial_Active = "Yes";
		Interstitial.Fenronor_Interstitial_Url = URL;
		Interstitial.Load_Interstitial();
		WebView web = gameadzonesdk.Fenronor_Interstitial_Webview;
		for (String exit : new String[] {"http://adserver.example/apis/exitcampaigns", "https://adserver.example/apis/exitcampaigns"}) {
			// Loading about:blank first makes the later URL check prove that the exit link
			// reloaded the campaign page.
			web.loadUrl("about:blank");
			Interstitial shown = Robolectric.buildActivity(Interstitial.class).setup().get();
			// Both http and https exit links must be handled, finish the activity and reload the
			// campaign URL.
			assertTrue(client(web).shouldOverrideUrlLoading(web, exit));
			assertTrue(shown.isFinishing());
			assertEquals(URL, shadowOf(web).getLastLoadedUrl());
		}

		Interstitial shown = Robolectric.buildActivity(Interstitial.class).setup().get();
		// Any other link opens in another app and leaves the activity running.
		assertLinkOpens(web, shown);
		assertFalse(shown.isFinishing());
	}
}
