/*
 * Supplies a new MapFragment as the single fragment this activity hosts.
 */
package com.dalvavel.netmonitor.ui;

import android.support.v4.app.Fragment;

public class MapFragmentActivity extends SingleFragmentActivity {

    /** {@inheritDoc} */
    @Override
    protected Fragment createFragment() {
        return new MapFragment();
    }

}
