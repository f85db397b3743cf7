/*
 * Checks the screen that MasterActivity opens once the launcher package is installed. Each test
 * reaches it through MasterActivityTest's start helper, so the intent and its extra come from
 * MasterActivity itself. The tests cover the default-home row, OK and Cancel. Whether the app icon
 * was hidden is read from the enabled state of MasterActivity's own component.
 */
package com.velsanex.atom.theme;

import static com.velsanex.atom.theme.MasterActivityTest.HOME_PACKAGE_NAME;
import static com.velsanex.atom.theme.MasterActivityTest.install;
import static com.velsanex.atom.theme.MasterActivityTest.installHome;
import static com.velsanex.atom.theme.MasterActivityTest.packageManager;
import static com.velsanex.atom.theme.MasterActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.velsanex.atom.theme.iab.afteryouleaveme.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultLauncherInfoActivityTest {

	/**
	 * Component of this app's MasterActivity; OK is expected to disable it to hide the app icon.
	 */
	private final ComponentName master = new ComponentName(RuntimeEnvironment.getApplication(), MasterActivity.class);

	@Before
	public void installLauncher() {
		// Without this package, MasterActivity's getPackageInfo throws NameNotFoundException and
		// opens LaunchMarketActivity, so start would fail its class-name check.
		install(LaunchMarketActivity.ATOM_PACKAGE_NAME, "Launcher");
	}

	private boolean masterDisabled() {
		// Only the explicit disabled state counts; a component never changed reports the default
		// state, which reads as not disabled.
		return RuntimeEnvironment.getApplication().getPackageManager().getComponentEnabledSetting(master)
				== PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
	}

	@Test
	public void showsDefaultHomeIconAndLabel() throws Exception {
		// Must run before start, since MasterActivity resolves the home activity once in onCreate
		// and puts its package into the extra.
		installHome();
		Drawable icon = RuntimeEnvironment.getApplication().getDrawable(R.drawable.ic_launcher);
		// The test then checks that the row shows this very Drawable instance.
		packageManager().setApplicationIcon(HOME_PACKAGE_NAME, icon);

		TextView row = start(DefaultLauncherInfoActivity.class).findViewById(R.id.defaultLauncher);
		assertEquals(View.VISIBLE, row.getVisibility());
		assertEquals("Home", row.getText().toString());
		// Index 0 of getCompoundDrawables is the left drawable.
		assertSame(icon, row.getCompoundDrawables()[0]);
		assertTrue(icon.getIntrinsicWidth() > 0);
		// A compound drawable needs bounds to be drawn, so they must match its intrinsic size,
		// e.g. (0, 0, 48, 48) for a 48 by 48 icon; the width check above keeps an empty rect from
		// passing.
		assertEquals(new Rect(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight()), icon.getBounds());
	}

	@Test
	public void hidesRowWithoutInstalledHome() {
		// No home app resolves: MasterActivity passes no extra.
		DefaultLauncherInfoActivity info = start(DefaultLauncherInfoActivity.class);
		assertNull(info.getIntent().getStringExtra("preferredHomePackageName"));
		assertEquals(View.GONE, info.findViewById(R.id.defaultLauncher).getVisibility());

		// Second case: the extra names a package that is not installed, and the row must still be
		// gone.
		Intent intent = new Intent(info.getIntent()).putExtra("preferredHomePackageName", "com.example.gone");
		// Built directly rather than through start, because MasterActivity only passes a package
		// it resolved.
		info = Robolectric.buildActivity(DefaultLauncherInfoActivity.class, intent).setup().get();
		assertEquals(View.GONE, info.findViewById(R.id.defaultLauncher).getVisibility());
	}

	@Test
	public void okOpensThemeSettingsAndHidesAppIcon() {
		DefaultLauncherInfoActivity info = start(DefaultLauncherInfoActivity.class);
		info.findViewById(R.id.ok_button).performClick();

		Intent started = shadowOf(info).getNextStartedActivity();
		assertEquals("com.velsanex.atom.launcher.intent.action.ACTION_VIEW_THEME_SETTINGS", started.getAction());
		assertEquals("com.velsanex.atom.theme.iab.afteryouleaveme", started.getStringExtra("packageName"));
		// Flags are compared whole, so any flag besides NEW_TASK fails.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
		// By default Robolectric records startActivity without checking for a handler, so the
		// start counts as done and the icon is hidden.
		assertTrue(masterDisabled());
		assertTrue(info.isFinishing());
	}

	@Test
	public void okWithoutThemeSettingsKeepsAppIconAndScreen() {
		DefaultLauncherInfoActivity info = start(DefaultLauncherInfoActivity.class);
		// With checks on, startActivity throws ActivityNotFoundException when no activity answers;
		// nothing answers the theme-settings action, so OK must keep the component enabled and the
		// screen open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		info.findViewById(R.id.ok_button).performClick();

		assertFalse(masterDisabled());
		assertFalse(info.isFinishing());
	}

	@Test
	public void cancelCloses() {
		DefaultLauncherInfoActivity info = start(DefaultLauncherInfoActivity.class);
		info.findViewById(R.id.cancel_button).performClick();
		// Cancel starts nothing and leaves the icon alone.
		assertNull(shadowOf(info).getNextStartedActivity());
		assertFalse(masterDisabled());
		assertTrue(info.isFinishing());
	}
}
