/*
 * Runs one-time module setup with a context and reports a fixed version and whether setup has run.
 */
package app.sdk;

import ae.e_2;
import ae.g_2;

import android.content.Context;

import xd.f_2;
import xd.h_2;

public class SdkCore{
	private boolean initialized;

	private void checkContext(Context context){
		g_2.b(context, "Application Context cannot be null");
	}

	String getVersionName(){
		return "1.4.9-Unity3d";
	}

	// Sets up every module once; later calls do nothing.
	void initializeModules(Context context){
		checkContext(context);
		if(!isInitialized()){
			// The flag is set before any module starts, so a repeated call returns at once, and it
			// stays set even if a module call throws.
			setInitialized(true);
			h_2.d().b(context);
			xd.b_2.k().a(context);
			ae.a_2.b(context);
			ae.c_2.d(context);
			e_2.c(context);
			f_2.c().b(context);
			xd.a_2.a().b(context);
		}
	}

	void setInitialized(boolean val){
		this.initialized = val;
	}

	boolean isInitialized(){
		return this.initialized;
	}
}
