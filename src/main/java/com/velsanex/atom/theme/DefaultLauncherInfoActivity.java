/*
 * Shows the icon and label of the app whose package name arrives in the "preferredHomePackageName"
 * extra, then lets the user close the screen or go on to theme settings. onCreate fills the
 * defaultLauncher text view from PackageManager, and hides the view when no package can be
 * resolved. Cancel only finishes. OK sends the theme-settings action with this app's package name,
 * then disables MasterActivity and finishes.
 */
package com.velsanex.atom.theme;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velsanex.atom.theme.iab.afteryouleaveme.R;

/**
 * 
 * 기본 홈 런처 등록 정보
 */
public class DefaultLauncherInfoActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.default_launcher_info);
		
		// The extra may be absent, which leaves the name null; appInfo then stays null and the
		// view is hidden below.
		Intent activityIntent = getIntent();
		String currPreferHomePackageName = activityIntent.getStringExtra("preferredHomePackageName");
		
		// 기본 홈 정보 갱신 
		TextView defaultLauncherView = findViewById(R.id.defaultLauncher);
		// When the layout has no such view, or the view is not visible, no package lookup happens
		// at all.
		if (defaultLauncherView != null && defaultLauncherView.getVisibility() == View.VISIBLE) {
			PackageManager packageManager = getPackageManager();
			ApplicationInfo appInfo = null;
			
			if (currPreferHomePackageName != null && currPreferHomePackageName != "") {
				try {
					appInfo = packageManager.getApplicationInfo(currPreferHomePackageName, 0);
				} catch (NameNotFoundException e) {
				}
			}
			
			// getApplicationIcon resolves the package a second time and can fail on its own;
			// resetting appInfo on that failure makes the view hide, as it does for a failed first
			// lookup.
			if (appInfo != null) {
				try {
					Drawable appIcon = packageManager.getApplicationIcon(currPreferHomePackageName);
					defaultLauncherView.setCompoundDrawablesWithIntrinsicBounds(appIcon, null, null, null);
					
					CharSequence appLabel = packageManager.getApplicationLabel(appInfo);
					defaultLauncherView.setText(appLabel);
				} catch (NameNotFoundException e) {
					appInfo = null;
				}
			}
			
			// Reached with null when the name is missing, when the first lookup fails, or when the
			// icon lookup fails.
			if (appInfo == null) {
				defaultLauncherView.setVisibility(View.GONE);
			}			
		}

		// Cancel Button의 처리 
		View cancelButton = findViewById(R.id.cancel_button);
		if (cancelButton != null) {
			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
		}
		
		// OK Button (테마 설정 화면 열기)의 처리
		View okButton = findViewById(R.id.ok_button);
		if (okButton != null) {
			okButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						Intent intent = new Intent("com.velsanex.atom.launcher.intent.action.ACTION_VIEW_THEME_SETTINGS");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("packageName", getApplicationInfo().packageName);
						startActivity(intent);
						
						// master activity를 비활성화하여 숨긴다.
						Log.d("DefaultLauncherInfoActivity", "disabling master");
						// Runs only after startActivity returns without ActivityNotFoundException,
						// so when nothing handles the action, MasterActivity stays enabled and
						// this screen stays open. DONT_KILL_APP keeps the process alive through
						// the change, so finish() still runs.
						ComponentName componentName = new ComponentName(DefaultLauncherInfoActivity.this, MasterActivity.class);
						getPackageManager().setComponentEnabledSetting(componentName, 
								PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

						finish();
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

}
