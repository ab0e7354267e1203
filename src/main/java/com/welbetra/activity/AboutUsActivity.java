/*
 * Shows an about screen with a toolbar titled from ApiConfig, a fixed bold HTML paragraph, the
 * installed version name, an update button and a log entry. Both clickable views route to this
 * activity's onClick. The update button opens a store page for this app's package, and any
 * exception there falls back to a second store address. The log entry is shown only when
 * ApiConfig.isEnabled is true.
 */
package com.welbetra.activity;

import app.config.ApiConfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welbetra.R;

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {
	public static final String TAG = AboutUsActivity.class.getSimpleName();
	/**
	 * Assigned to this activity in onCreate; onClick casts it back to Activity, so it must be set
	 * before any click can arrive.
	 */
	public Context context;
	public Toolbar toolbar;
	public TextView versionText;
	public TextView logText;

	/**
	 * Just finishes, so the toolbar back arrow, which calls this method, and the system back key
	 * both close the screen.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		try {
			// Only the two ids registered in onCreate reach this switch; a click from any other
			// view does nothing.
			switch (v.getId()) {
			case R.id.btn_update:
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The URI is ApiConfig.marketUrl with this app's package name appended directly,
				// with no separator added.
				intent.setData(Uri.parse(ApiConfig.marketUrl + context.getPackageName()));
				startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
				break;
			case R.id.log:
				startActivity(new Intent(context, CustomActivity.class));
				((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
				break;
			}
		} catch (Exception e) {
			// Any exception from the block above, such as startActivity finding no app for the
			// market URI, lands here and retries with ApiConfig.playStoreUrl plus the same package
			// name.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(ApiConfig.playStoreUrl + context.getPackageName()));
			startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
			// The failure is logged to Crashlytics only after the fallback page has been launched.
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_aboutus);
		context = this;
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(ApiConfig.aboutUsLabel);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		((TextView) findViewById(R.id.para)).setText(Html.fromHtml("<b>Acme Topup is a company specializes in Mobile, Data Card and DTH recharge technologies. Acme Topup is India's first 24/7 recharge platform that provides recharge facilities of all the telecom service providers, Data Card and DTH operators through the Internet and Mobile channels. It is amongst the Top three privately owned, operator independent, neutral recharge website servicing more than a thousand plus registered mobile customers.</b>"));
		PackageInfo packageInfo;
		versionText = (TextView) findViewById(R.id.ver);
		logText = (TextView) findViewById(R.id.log);
		try {
			// If the package lookup fails, the exception is only printed and the version view
			// keeps whatever text the layout gave it.
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionText.setText(ApiConfig.versionPrefix +packageInfo.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		findViewById(R.id.btn_update).setOnClickListener(this);
		findViewById(R.id.log).setOnClickListener(this);
		// The click listener on this view is attached whether or not it ends up visible.
		logText.setVisibility(ApiConfig.isEnabled ? View.VISIBLE : View.GONE);
	}
}
