/*
 * Checks the store screen that MasterActivity opens when the launcher package is absent. Pressing
 * OK must open the launcher's page in the store that installed this app and then close the screen.
 * Each pressOk call starts a fresh screen and sets the installer name after start but before the
 * click, so the click sees that name. Later tests turn on activity checks to cover the fallback
 * and failure paths.
 */
package com.velsanex.atom.theme;

import static com.velsanex.atom.theme.MasterActivityTest.installActivity;
import static com.velsanex.atom.theme.MasterActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;

import com.velsanex.atom.theme.iab.afteryouleaveme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchMarketActivityTest {

	static final String SAMSUNG_APPS = "com.sec.android.app.samsungapps";
	static final String T_STORE = "com.skt.skaf.A000Z00040";
	/**
	 * Samsung Apps and T store links expect both flags; the Google Play link expects NEW_TASK
	 * alone.
	 */
	static final int NEW_TASK_CLEAR_TOP = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;

	/** Opens the store screen for an app installed by the given store, and presses OK. */
	private LaunchMarketActivity pressOk(String installer) {
		LaunchMarketActivity store = start(LaunchMarketActivity.class);
		// The installer name decides which store link OK opens; null stands for an app with no
		// installing store.
		store.getPackageManager().setInstallerPackageName(store.getPackageName(), installer);
		store.findViewById(R.id.ok_button).performClick();
		return store;
	}

	private void assertOpened(LaunchMarketActivity store, String uri, int flags) {
		Intent started = shadowOf(store).getNextStartedActivity();
		assertEquals(uri, started.getDataString());
		// Flags are compared whole, so an extra flag fails the check.
		assertEquals(flags, started.getFlags());
		assertTrue(store.isFinishing());
	}

	@Test
	public void okOpensLauncherPageInStoreThatInstalledApp() {
		assertOpened(pressOk(SAMSUNG_APPS), "samsungapps://ProductDetail/com.velsanex.atom.launcher", NEW_TASK_CLEAR_TOP);
		assertOpened(pressOk(T_STORE), "tstore://PRODUCT_VIEW/0000385440/0", NEW_TASK_CLEAR_TOP);
		// A null installer falls to the market scheme.
		assertOpened(pressOk(null), "market://details?id=com.velsanex.atom.launcher", Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void googlePlayFallsBackToWebPageWhenNothingTakesMarketScheme() throws Exception {
		// Only an https VIEW handler exists, so with checks on, the market link has no taker and
		// the screen must retry with the web address.
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataScheme("https");
		installActivity("com.example.browser", "Browser", filter);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		assertOpened(pressOk(null), "https://play.google.com/store/apps/details?id=com.velsanex.atom.launcher",
				Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void screenStaysWhenNoStoreCanStart() {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// Nothing is installed to answer any link here, so both a store-specific link and the
		// Google Play path must fail, and the screen must stay open.
		for (String installer : new String[] { SAMSUNG_APPS, null }) {
			LaunchMarketActivity store = pressOk(installer);
			assertNull(shadowOf(store).getNextStartedActivity());
			assertFalse(store.isFinishing());
		}
	}

	@Test
	public void cancelCloses() {
		LaunchMarketActivity store = start(LaunchMarketActivity.class);
		store.findViewById(R.id.cancel_button).performClick();
		assertNull(shadowOf(store).getNextStartedActivity());
		assertTrue(store.isFinishing());
	}
}
