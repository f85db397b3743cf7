package com.velsanex.atom.theme;

import android.content.Context;

/**
 * 
 * 앱을 설치한 스토어 조회
 */
public class AppStoreUtil {

	/**
	 * @return 4: Samsung Apps, 1: T store, 0: 그 밖 (설치 스토어 없음 포함)
	 */
	public static int queryAppStoreType(Context context) {
		// Null when no installer is recorded; comparing from the literal sends null to 0.
		String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		if ("com.sec.android.app.samsungapps".equals(installer)) {
			return 4;
		}
		else if ("com.skt.skaf.A000Z00040".equals(installer)) {
			return 1;
		}
		return 0;
	}

}
