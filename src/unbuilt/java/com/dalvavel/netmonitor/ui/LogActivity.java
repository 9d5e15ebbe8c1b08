/*
 * Hosts one LogFragment in the window's content area and applies the configured theme, adding the
 * fragment only on a first start.
 */
package com.dalvavel.netmonitor.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.dalvavel.netmonitor.AppSettings;

public class LogActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(AppSettings.THEME);
		
		FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(android.R.id.content);
        // When the activity is recreated, the fragment manager restores the earlier fragment, so
        // this null check stops a second copy from being stacked on top.
        if (fragment == null) {
            fragment = new LogFragment();
            fm.beginTransaction()
            	.add(android.R.id.content, fragment)
            	.commit();
        }
	}
}
