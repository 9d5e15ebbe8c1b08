/*
 * Static entry points backed by one shared SdkCore; init always hands it the application context,
 * not the caller's.
 */
package app.sdk;

import android.content.Context;

public abstract class SdkFacade{
	private static SdkCore controller = new SdkCore();
	public static void init(Context context){
		controller.initializeModules(context.getApplicationContext());
	}
	public static String getVersion(){
		return controller.getVersionName();
	}
	public static boolean isSdkInitialized(){
		return controller.isInitialized();
	}
}
