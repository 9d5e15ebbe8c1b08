/*
 * Shows a map with stored cell locations drawn from a cursor overlay, plus the device's own
 * location overlay. onCreate builds the views, starts loader 0 on the LoaderManager of the
 * activity hosting MapFragment, and registers database and preference listeners. Finished loads
 * are swapped into the cursor overlay, and a change to cell_table makes the loader refresh. Zoom,
 * scroll, auto-center, compass and satellite mode are written to private preferences in onPause
 * and read back in onResume. onDestroy unregisters both listeners and destroys loader 0 on the
 * same manager.
 */
package com.dalvavel.netmonitor.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.dalvavel.common.ChangeObserver;
import com.dalvavel.common.FeatureFlags;
import com.dalvavel.common.PrefsNotifier;
import com.dalvavel.netmonitor.AppSettings;
import com.dalvavel.netmonitor.CellChangeListener;
import com.dalvavel.netmonitor.CellInfo;
import com.dalvavel.netmonitor.NetmonitorApplication;
import com.dalvavel.netmonitor.R;
import com.dalvavel.netmonitor.db.DbChangeListener;
import com.dalvavel.netmonitor.db.DbNotifier;

import java.util.List;

/**
 * Shows map with cell locations.
 */
public class MapActivity extends com.google.android.maps.MapActivity implements LoaderCallbacks<Cursor>, DbChangeListener {

    /** Lock object */
    static final Object LOCK = new Object();

    /**
     * Wraps the location_view layout; onStart switches it on or off according to
     * AppSettings.SHOW_LOCATION.
     */
    LocationView locationView;

    MapView mapView;

    private CellCursorAdapter cursorAdapter;

    /**
     * Stays null until onCreateLoader runs; onTableChanged checks for that before refreshing.
     */
    CellLoader cellLoader;

    MyLocationOverlay myLocationOverlay;

    CellInfo cell;

    /** Current cells. */
    List cells;

    /** Handler for autocenter functionality. */
    final Handler handler = new Handler();

    /** Centers map on current location */
    private boolean autoCenter = true;

    /**
     * Posted to the handler by startAutoCenter and removed by stopAutoCenter.
     */
    private Runnable autoCenterTask = new AutoCenterTask(this);

    /** Cell change listener */
    CellChangeListener cellListener = new MapCellChangeListener(this);
    
    /** Change observer */
    private ChangeObserver changeListener = new MapChangeObserver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMap();
        // The loader lives on the fragment's host activity rather than this one, so MapFragment
        // must already be attached when this runs, or getActivity returns null here.
        MapFragment fragment = MapFragment.getInstance();
        FragmentActivity activity = fragment.getActivity();
        LoaderManager loaderManager = activity.getSupportLoaderManager();
        // Loader id 0 must match the destroyLoader(0) call in onDestroy; with no args given,
        // onCreateLoader builds the loader from the current map bounds.
        loaderManager.initLoader(0, null, this);
        
        // register databases change listener
        DbNotifier.getInstance().addListener(this);
        
        // register preference change listener
        PrefsNotifier.getInstance().register(changeListener);
        
        if (FeatureFlags.isAdvancedEnabled()) {
        	NetmonitorApplication.getInstance().whenServiceReady(new MapCreateListener(this));
        } 
    }

	/**
	 * Overlays are drawn in list order, so the cell cursor overlay goes in first and the location
	 * overlay is painted above it.
	 */
	private void initMap() {
        setTheme(AppSettings.THEME);

        setContentView(R.layout.activity_map);

        // setup location view
        locationView = new LocationView(findViewById(R.id.location_view));

        mapView = (MapView) findViewById(R.id.map_view);
        mapView.setBuiltInZoomControls(true);

        // add overlays
        cursorAdapter = new CellCursorAdapter(this);
        mapView.getOverlays().add(cursorAdapter);

        myLocationOverlay = new CellLocationOverlay(this, this, mapView);
        mapView.getOverlays().add(myLocationOverlay);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // update location view
        if (AppSettings.SHOW_LOCATION) {
            locationView.setActive(true);
            // The location listener is registered only while location display is enabled;
            // otherwise the view is simply set inactive.
            NetmonitorApplication.getInstance().whenServiceReady(new MapStartListener(this));
        } else {
            locationView.setActive(false);
        }
    }

    /**
     * Restores map params.
     */
    @Override
    public void onResume() {
        super.onResume();
        myLocationOverlay.enableMyLocation();
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        // On a first run the defaults apply: zoom 12, scroll (0, 0), auto-center on, and compass
        // and satellite off.
        int zoomLevel = settings.getInt("pref_zoom_level", 12);
        int scrollX = settings.getInt("pref_scroll_x", 0);
        int scrollY = settings.getInt("pref_scroll_y", 0);
        autoCenter = settings.getBoolean("pref_autocenter", true);
        boolean compass = settings.getBoolean("pref_compass", false);
        boolean satellite = settings.getBoolean("pref_satellite", false);

        mapView.getController().setZoom(zoomLevel);
        mapView.scrollTo(scrollX, scrollY);
        if (autoCenter) {
            startAutoCenter();
        }
        // Each toggle is applied only when the map is not already in that state, so resuming twice
        // does not enable anything twice.
        if (!myLocationOverlay.isCompassEnabled() && compass) {
            myLocationOverlay.enableCompass();
        }
        // This branch can only switch satellite mode on; it leaves the map untouched when the
        // stored value is false.
        if (!mapView.isSatellite() && satellite) {
            mapView.setSatellite(true);
        }
    }

    /**
     * Saves map params.
     */
    @Override
    public void onPause() {
        // Location updates stop while the map is not visible; onResume turns them back on.
        myLocationOverlay.disableMyLocation();

        // write map values to preferences
        SharedPreferences.Editor settings = getPreferences(MODE_PRIVATE).edit();
        settings.putInt("pref_zoom_level", mapView.getZoomLevel());
        settings.putInt("pref_scroll_x", mapView.getScrollX());
        settings.putInt("pref_scroll_y", mapView.getScrollY());
        settings.putBoolean("pref_autocenter", autoCenter);
        settings.putBoolean("pref_compass", myLocationOverlay.isCompassEnabled());
        settings.putBoolean("pref_satellite", mapView.isSatellite());
        // commit writes synchronously, so the values are stored before onResume can read them
        // again.
        settings.commit();

        if (autoCenter) {
            stopAutoCenter();
        }

        // The compass is turned off only after its state has been saved above, so onResume can
        // restore it; reversing the order would always save false.
        if (myLocationOverlay.isCompassEnabled()) {
            myLocationOverlay.disableCompass();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
    	if (FeatureFlags.isAdvancedEnabled()) {
    		NetmonitorApplication.getInstance().whenServiceReady(new MapDestroyListener(this));
        }
    	
    	// unregister preferences change listeners
    	PrefsNotifier.getInstance().unregister(changeListener);
    	
    	// unregister database change listener
    	DbNotifier.getInstance().removeListener(this);
    	
    	// release the loader held by the hosting activity of the MapFragment
    	FragmentActivity activity = MapFragment.getInstance().getActivity();
    	// The fragment may already be detached during shutdown, in which case no loader is
    	// released.
    	if (activity != null) {
    		activity.getSupportLoaderManager().destroyLoader(0);
    	}
    	
        super.onDestroy();
    }
    
    @Override
    protected boolean isRouteDisplayed() {
        // Required by the Google Maps MapActivity base class; no route is ever drawn here.
        return false;
    }

    private void startAutoCenter() {
        // Removing any queued copy first keeps exactly one pending autoCenterTask, even when
        // auto-center is started twice in a row.
        handler.removeCallbacks(autoCenterTask);
        handler.post(autoCenterTask);
    }

    private void stopAutoCenter() {
        handler.removeCallbacks(autoCenterTask);
    }

    public boolean onPrepareOptionsMenu(Menu menu) {

        // The checked state and the title of the auto-center and compass items are rebuilt from
        // the live state each time the menu opens.
        MenuItem item = menu.findItem(R.id.menu_autocenter);
        if (autoCenter) {
            item.setChecked(true);
            item.setTitle(R.string.menu_autocenter_on);
        } else {
            item.setChecked(false);
            item.setTitle(R.string.menu_autocenter_off);
        }

        item = menu.findItem(R.id.menu_compass);
        if (myLocationOverlay.isCompassEnabled()) {
            item.setChecked(true);
            item.setTitle(R.string.menu_compass_on);
        } else {
            item.setChecked(false);
            item.setTitle(R.string.menu_compass_off);
        }

        item = menu.findItem(R.id.menu_manage_db);
        item.setVisible(FeatureFlags.isAdvancedEnabled());

        return true;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.map_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.menu_manage_db:
                startActivity(new Intent(this, ManageDatabaseActivity.class));
                break;
            case R.id.menu_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.menu_exit:
            	// Only unbinds the monitor service; this activity stays open.
            	NetmonitorApplication.getInstance().unbindMonitorService();
                break;
            case R.id.menu_autocenter:
                // Flips the flag and starts or stops the handler task to match; the new value is
                // saved in the next onPause.
                autoCenter = !autoCenter;
                if (autoCenter) {
                    startAutoCenter();
                } else {
                    stopAutoCenter();
                }
                break;
            case R.id.menu_compass:
                if (myLocationOverlay.isCompassEnabled()) {
                    myLocationOverlay.disableCompass();
                } else {
                    myLocationOverlay.enableCompass();
                }
                break;
            case R.id.menu_map_mode:
                final CharSequence[] items = {
                        getText(R.string.dialog_map_mode_sat),
                        getText(R.string.dialog_map_mode_map)};
                // The dialog uses the fragment's host activity as its context rather than this
                // activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(MapFragment.getInstance().getActivity());
                builder.setTitle(R.string.dialog_map_mode_title);
                // The preselected row follows the current mode: satellite picks index 0 and map
                // picks index 1, in the same order as items; MapModeListener handles the choice.
                builder.setSingleChoiceItems(items, mapView.isSatellite() ? 0 : 1, new MapModeListener(this));
                builder.create().show();
                break;
            default:
            	result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Returns coordinates of boundaries of current map view.
     */
    static Rect getVisibleBounds(MapView mapView) {
        // Converts the top-left pixel (0, 0) and the bottom-right pixel (width, height) to
        // microdegrees, for example 55.75 degrees becomes 55750000. The top therefore holds the
        // northern latitude, which is numerically larger than the bottom.
        int top, left, bottom, right;
        GeoPoint point = mapView.getProjection().fromPixels(0, 0);
        left = point.getLongitudeE6();
        top = point.getLatitudeE6();

        point = mapView.getProjection().fromPixels(mapView.getWidth(), mapView.getHeight());
        right = point.getLongitudeE6();
        bottom = point.getLatitudeE6();
        return new Rect(left, top, right, bottom);
    }
    
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The bounds are taken once, when the loader is created, from whatever area the map shows
		// at that moment.
		cellLoader = new CellLoader(this, MapActivity.getVisibleBounds(mapView));
		return cellLoader;
	}
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		cursorAdapter.swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Passing null makes the overlay drop the old cursor before the loader closes it.
		cursorAdapter.swapCursor(null);
	}

	@Override
	public void onTableChanged(String tableName) {
		// Changes to other tables, and any change that arrives before a loader exists, are
		// ignored.
		if (tableName.equals("cell_table") && cellLoader != null) {
			cellLoader.refresh();
		} 
	}
}
