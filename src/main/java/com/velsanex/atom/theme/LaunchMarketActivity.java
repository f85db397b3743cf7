/*
 * Asks for confirmation, then opens a store page for the ATOM_PACKAGE_NAME package. launchMarket
 * picks the store from the code that AppStoreUtil.queryAppStoreType returns, and each store method
 * reports whether its startActivity call went through. The activity finishes only on a true
 * result, so after a failure the confirm screen stays up for another try or Cancel.
 */
package com.velsanex.atom.theme;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.velsanex.atom.theme.iab.afteryouleaveme.R;

/**
 * 
 * 홈 런처의 설치를 위해 설치 마켓을 실행함 
 */
public class LaunchMarketActivity extends Activity {

	/**
	 * Package whose store page is opened; only the Google Play and Samsung URIs use it.
	 */
	static final String ATOM_PACKAGE_NAME = "com.velsanex.atom.launcher";
	/**
	 * Product id used only in the T store URI.
	 */
	static final String ATOM_TSTORE_PID = "0000385440";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch_market_confirm);

		// Cancel Button의 처리 
		View cancelButton = findViewById(R.id.cancel_button);
		if (cancelButton != null) {
			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
		}
		
		// OK Button의 처리 (마켓 실행)
		View okButton = findViewById(R.id.ok_button);
		if (okButton != null) {
			okButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (launchMarket() == true) {
						finish();
					}
				}
			});
		}

		// The window may have no action bar, so the null check comes before the home icon is
		// hidden.
		if (getActionBar() != null)
			getActionBar().setDisplayShowHomeEnabled(false);
	}
	
	/**
	 * 앱 스토어 종류에 따라 마켓 실행 
	 * 
	 * @return success/fail
	 */
	private boolean launchMarket() {
		// Any code other than 4 or 1 falls through to Google Play.
		int appStoreType = AppStoreUtil.queryAppStoreType(this);
		// 4: Samsung Apps, 1: T store
		if (appStoreType == 4) {
			return launchSamsungAppsStore();
		}
		else if (appStoreType == 1) {
			return launchTStore();
		}
		else {
			return launchGooglePlayStore();
		}
	}
	
	/**
	 * Google Play 실행함 
	 * @return success/fail
	 */
	private boolean launchGooglePlayStore() {
		// Tries the market: scheme first and falls back to the web URL when no activity handles
		// it. The method returns false only when both attempts throw ActivityNotFoundException.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			
			// 1st. 애플리케이션 등록된 Google Play Open (Google-Play앱이 등록되어 있으면 이것이 실행됨)
			intent.setData(Uri.parse("market://details?id=" + ATOM_PACKAGE_NAME));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			try {
				// 2nd. Simple Google-Play Web-Browser 로 Open
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + ATOM_PACKAGE_NAME));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (ActivityNotFoundException e1) {
				e1.printStackTrace();
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Samsung Apps Store 실행함 
	 * @return success/fail
	 */
	private boolean launchSamsungAppsStore() {
		// Set true only after startActivity returns; any exception skips that step, so false is
		// returned.
		boolean success = false;
	    try {
	    	Intent intent = new Intent();
		    intent.setData(Uri.parse("samsungapps://ProductDetail/" + ATOM_PACKAGE_NAME));
		    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(intent);
		    success = true;
	    }
	    catch (Exception ex)
	    {
	    }
	    return success;
	}
	
	/**
	 * TSTORE 실행함 
	 * @return success/fail
	 */
	private boolean launchTStore() {
		boolean success = false;
	    try {
	    	Intent intent = new Intent();
		    intent.setData(Uri.parse("tstore://PRODUCT_VIEW/" + ATOM_TSTORE_PID + "/0"));
		    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(intent);
		    success = true;
	    }
	    catch (Exception ex)
	    {
	    }
	    return success;
	}

}
