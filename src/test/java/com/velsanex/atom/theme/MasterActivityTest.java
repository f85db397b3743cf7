/*
 * Holds the setup helpers that the other theme tests import statically, plus tests of how
 * MasterActivity picks between its two screens. Apps are faked by putting PackageInfo records and
 * intent filters into Robolectric's shadow package manager, taken from the application on each
 * call so every helper acts on the same one. start builds MasterActivity as an icon tap would,
 * checks that it finished and started the expected screen, then builds that screen from the very
 * intent MasterActivity sent, so extras pass through unchanged.
 */
package com.velsanex.atom.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import java.util.ArrayList;

import com.velsanex.atom.theme.iab.afteryouleaveme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MasterActivityTest {

	static final String HOME_PACKAGE_NAME = "com.example.home";

	static ShadowPackageManager packageManager() {
		return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
	}

	/**
	 * Enough for getPackageInfo to find the package; no activity is registered, so it answers no
	 * intents.
	 */
	static void install(String packageName, String label) {
		PackageInfo packageInfo = new PackageInfo();
		packageInfo.packageName = packageName;
		packageInfo.applicationInfo = new ApplicationInfo();
		packageInfo.applicationInfo.packageName = packageName;
		// The label given here, e.g. "Home" from installHome, is what the package manager reports
		// as the app's name.
		packageInfo.applicationInfo.nonLocalizedLabel = label;
		packageManager().installPackage(packageInfo);
	}

	/** Installs an app with an activity that answers the filter by default. */
	static void installActivity(String packageName, String label, IntentFilter filter) throws Exception {
		install(packageName, label);
		// The activity name is the package plus .Main, e.g. com.example.home.Main.
		ComponentName activity = new ComponentName(packageName, packageName + ".Main");
		packageManager().addActivityIfNotPresent(activity);
		// resolveActivity with MATCH_DEFAULT_ONLY and implicit startActivity match only filters
		// with CATEGORY_DEFAULT, so it is added here; the caller's filter object itself is
		// changed.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		packageManager().addIntentFilterForActivity(activity, filter);
	}

	/** Installs a home app that answers ACTION_MAIN with CATEGORY_HOME. */
	static void installHome() throws Exception {
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_HOME);
		installActivity(HOME_PACKAGE_NAME, "Home", filter);
	}

	/** Starts MasterActivity as the app's icon does, and opens the screen that it started. */
	static <T extends Activity> T start(Class<T> screen) {
		MasterActivity master = Robolectric.buildActivity(MasterActivity.class).setup().get();
		// MasterActivity must finish in onCreate right after starting its screen.
		assertTrue(master.isFinishing());
		Intent started = shadowOf(master).getNextStartedActivity();
		// The started intent is explicit, so its component's class name tells which screen was
		// chosen.
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** Whether the screen shows a view with the given string. */
	private static boolean shows(Activity screen, int stringId) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches views whose text contains the string, ignoring case, anywhere
		// in the window's view tree.
		screen.getWindow().getDecorView().findViewsWithText(found, screen.getString(stringId), View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty();
	}

	@Test
	public void withoutLauncherOpensStoreScreen() {
		LaunchMarketActivity store = start(LaunchMarketActivity.class);
		assertEquals(store.getString(R.string.launchMarketTitle), store.getTitle().toString());
		assertTrue(shows(store, R.string.launchMarketMessage));
		assertTrue(store.findViewById(R.id.ok_button).isShown());
	}

	@Test
	public void withLauncherOpensInfoScreenWithDefaultHome() throws Exception {
		// Both installs come before start: the launcher makes MasterActivity choose the info
		// screen, and the home app gives it a package to pass.
		install(LaunchMarketActivity.ATOM_PACKAGE_NAME, "Launcher");
		installHome();
		DefaultLauncherInfoActivity info = start(DefaultLauncherInfoActivity.class);
		assertEquals(HOME_PACKAGE_NAME, info.getIntent().getStringExtra("preferredHomePackageName"));
		assertTrue(shows(info, R.string.defaultLauncherMessage));
		assertTrue(info.findViewById(R.id.ok_button).isShown());
	}
}
