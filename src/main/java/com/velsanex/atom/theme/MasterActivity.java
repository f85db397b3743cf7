package com.velsanex.atom.theme;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

/**
 * 
 * 테마 시작: 홈 런처가 없으면 설치 마켓, 있으면 기본 홈 런처 등록 정보를 연다
 */
public class MasterActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PackageManager packageManager = getPackageManager();
		Intent intent;
		try {
			// Throws NameNotFoundException when the launcher is absent, which picks the store
			// screen.
			packageManager.getPackageInfo(LaunchMarketActivity.ATOM_PACKAGE_NAME, 0);
			intent = new Intent(this, DefaultLauncherInfoActivity.class);
			
			// 현재 기본 홈 앱의 패키지 (없으면 extra 없이 연다)
			Intent homeIntent = new Intent(Intent.ACTION_MAIN);
			homeIntent.addCategory(Intent.CATEGORY_HOME);
			// MATCH_DEFAULT_ONLY matches only CATEGORY_DEFAULT activities; null means no home app
			// resolves.
			ResolveInfo homeInfo = packageManager.resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
			if (homeInfo != null) {
				intent.putExtra("preferredHomePackageName", homeInfo.activityInfo.packageName);
			}
		} catch (NameNotFoundException e) {
			// 홈 런처가 설치되어 있지 않음
			intent = new Intent(this, LaunchMarketActivity.class);
		}
		startActivity(intent);
		// Finishes so this screen never stays on the back stack.
		finish();
	}

}
