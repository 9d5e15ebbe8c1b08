package com.dalvavel.netmonitor;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;

import com.crash.report.CrashReporter;
import com.dalvavel.common.AppVersion;
import com.dalvavel.common.Diagnostics;
import com.dalvavel.common.FeatureFlags;
import com.dalvavel.common.Logger;
import com.dalvavel.netmonitor.ui.HomeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NetmonitorApplication extends Application {

    private static final String TAG = NetmonitorApplication.class.getSimpleName();

    /** Application context. */
    public static Context appContext;
    
    /** Home activity. */
    public HomeActivity homeActivity;
    
    /** Application instance. */
    public static NetmonitorApplication getInstance() {
    	// Valid only after onCreate has assigned appContext; this class's application context is
    	// its own instance, so the cast holds.
    	return (NetmonitorApplication) appContext;
    }

    NetmonitorService service;

    // listeners waiting for the service to become ready
    final List pendingListeners = new ArrayList();

    /**
     * Guards service and pendingListeners together, so a listener is either run at once or queued,
     * never missed.
     */
    static final Object lock = new Object();
    

    private ServiceConnection serviceConnection = new MonitorServiceConnection(this);

    ConnectionListener connectionListener = new DefaultConnectionListener(this);
    
    @Override
    public void onCreate() {
        // Runs before the rest of onCreate, so anything thrown later in startup happens after the
        // reporter is set up.
        CrashReporter.init(this);
        appContext = getApplicationContext();
        Diagnostics.setup(appContext, false, "--->");
        
        String info = "{\n" + FeatureFlags.getInfo() + "\n}";
        Logger.d(TAG, "onCreate() " + info);
        
        super.onCreate();
        
        // init application settings singleton 
        AppSettings.getInstance().init(this);
        
        // handle version changes 
        if (checkVersionChanged()) {
            Intent i = new Intent("com.dalvavel.netmonitor.action.CHANGES_DIALOG");
            // Required when an activity is started from the Application rather than an Activity
            // context; Android rejects the start otherwise.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }

        // bind to service
        Intent serviceIntent = new Intent(this, NetmonitorService.class);
        // BIND_AUTO_CREATE starts the service if needed. The service reference arrives later
        // through serviceConnection; until then whenServiceReady queues listeners.
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Finishes the home activity, drops the service reference and kills the process.
     */
    final void exit() {
    	// finish home activity
        homeActivity.finish();
        
        service = null;
        // Ends the whole process, so nothing placed after this call runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void unbindMonitorService() {
    	unbindService(serviceConnection);
    }
    
    public void scheduleRestart() {
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // create intent for main activity
        Intent i = new Intent();
        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.setClass(this, HomeActivity.class);

        // launch home activity after the delay
        PendingIntent pi = PendingIntent.getActivity(this, -1, i, 0);
        // Example: 3000 ms after a wall-clock time of 1,000,000 ms, the alarm fires at 1,003,000
        // ms. RTC_WAKEUP also wakes the device.
        long delay = 3000;
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pi);

        // Called only after the alarm is set, so the restart is already scheduled when the service
        // connection drops.
        unbindMonitorService();
    }
    
    /**
     * Check if current version is newer than version saved in settings and save the current one
     * @return
     * 		true if current version is newer, false otherwise
     */
    private boolean checkVersionChanged() {
    	boolean versionChanged = false;
    	
    	int currentVersionCode = AppVersion.getVersionCode();
    	// A default of 0 makes a first install count as a change whenever the version code is
    	// positive.
    	int storedVersionCode = AppSettings.getInstance().getPreferences().getInt("key_version_code", 0);
    	// Only a strictly newer code is stored. An equal or lower code leaves the saved value
    	// unchanged and returns false.
    	if (currentVersionCode > storedVersionCode) {
    		versionChanged = true;
    		// commit() writes synchronously, so the new code is saved before onCreate continues.
    		AppSettings.getInstance().getPreferences()
    			.edit()
    			.putInt("key_version_code", currentVersionCode)
    			.commit();
    	}
    	
    	return versionChanged;
    }
    
    public void whenServiceReady(ServiceListener listener) {
        synchronized (lock) {
            // The listener runs on the caller's thread and while lock is held. Queued listeners
            // wait until the service is set.
            if (service != null) {
                listener.onServiceReady(service);
            } else {
                pendingListeners.add(listener);
            }
        }
    }

    /**
     * Make sure app directories exist.
     * 
     * @return True if directories successfully created or already exist. False otherwise.
     */
    public boolean ensureExternalDir() {
    	boolean externalDirExist = false;
        String state = Environment.getExternalStorageState();

        // make sure it's available
        if (state.equals(Environment.MEDIA_MOUNTED)) {
        	File netmonitorDir = new File(StoragePaths.EXTERNAL_DIR);
            externalDirExist = true;
        	if (!netmonitorDir.exists()) {
            	// mkdirs() returning false can mean failure, so existence is checked again.
            	if (netmonitorDir.mkdirs() && netmonitorDir.exists()) {
            		externalDirExist = true;
            	} else {
            		externalDirExist = false;
            	}
        	}
        }

        return externalDirExist;
    }
    
}
