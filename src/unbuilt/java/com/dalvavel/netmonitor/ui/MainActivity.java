/*
 * Drives the home screen. onCreate inflates the pager layout, then hands a listener to the
 * application's whenServiceReady, which runs it at once if the monitor service is bound or queues
 * it until binding finishes. onDestroy and onResume queue their own listeners the same way. The
 * update methods copy device status, current-cell fields and the neighbour list into the Header
 * views and the CellAdapter, so header and cellAdapter must be assigned before any of them run.
 */
package com.dalvavel.netmonitor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dalvavel.common.FeatureFlags;
import com.dalvavel.common.telephony.DeviceState;
import com.dalvavel.common.telephony.Formats;
import com.dalvavel.netmonitor.AppSettings;
import com.dalvavel.netmonitor.CellChangeListener;
import com.dalvavel.netmonitor.CellFormatter;
import com.dalvavel.netmonitor.CellInfo;
import com.dalvavel.netmonitor.FieldTest;
import com.dalvavel.netmonitor.NetmonitorApplication;
import com.dalvavel.netmonitor.R;
import com.dalvavel.netmonitor.SignalInfo;

import java.util.List;

public class MainActivity extends Activity {

    StatusHolder statusHolder;

    Header header;
    CellAdapter cellAdapter;

    /**
     * Reads the shared DeviceState status twice: the operator goes in parentheses and the network
     * goes through Formats.formatText, so an empty operator shows as "(-)".
     */
    void updateStatus() {
        header.operatorView.setText(formatParenthesized(DeviceState.getInstance().getStatus().operator));
        header.statusView.setText(Formats.formatText(DeviceState.getInstance().getStatus().network));
    }

    /**
     * Empties the adapter, re-adds every element in order, then notifies once, so the list redraws
     * a single time per update; a null list throws on size().
     */
    private void updateCells(List cells) {
        cellAdapter.clear();
        for (int i = 0; i < cells.size(); i++) {
            cellAdapter.add(cells.get(i));
        }
        cellAdapter.notifyDataSetChanged();
    }

    private void updateCellInfo(CellInfo cell, SignalInfo signal) {
        // Missing codes become dashes, e.g. mcc "250" with a null mnc shows "250 -".
        header.mccMncView.setText(formatPair(cell.mcc, cell.mnc));

        // When the signal flag is off, the CID view is not touched and keeps whatever text it had
        // before.
        if (FeatureFlags.isSignalEnabled()) {
            // null shows "-".
            if (cell.cid != null) {
                header.cidView.setText(CellFormatter.formatCid(cell.cid));
            } else {
                header.cidView.setText("-");
            }
        }

        header.lacView.setText(Types.formatNumber(cell.lac));
        header.mccView.setText(cell.mcc == null ? "-" : cell.mcc);
        header.netTypeView.setText(Types.formatNumber(cell.networkType));

        // A value of -1 in type or subType means there is no value, so the matching extra row and
        // view are hidden instead of showing a formatted code.
        if (FeatureFlags.isDetailsEnabled()) {
            if (DeviceState.getInstance().getStatus().isDetailsAvailable()) {
                int type = cell.type;
                if (type != -1) {
                    header.extraRow1.setVisibility(View.VISIBLE);
                    header.extraView1.setVisibility(View.VISIBLE);
                    header.extraView1.setText(Types.formatType(type));
                } else {
                    header.extraRow1.setVisibility(View.GONE);
                    header.extraView1.setVisibility(View.GONE);
                }

                int subType = cell.subType;
                if (subType != -1) {
                    header.extraRow2.setVisibility(View.VISIBLE);
                    header.extraView2.setVisibility(View.VISIBLE);
                    header.extraView2.setText(Types.formatSubType(subType));
                } else {
                    header.extraRow2.setVisibility(View.GONE);
                    header.extraView2.setVisibility(View.GONE);
                }
            } else {
                // Details are unavailable here, so the extra rows are hidden if they are showing;
                // the neighbour list is also emptied when the status reports no cells, so stale
                // entries are not left on screen.
                if (header.extraRow1.getVisibility() == View.VISIBLE) {
                    header.extraRow1.setVisibility(View.GONE);
                    header.extraView1.setVisibility(View.GONE);
                }

                if (header.extraRow2.getVisibility() == View.VISIBLE) {
                    header.extraRow2.setVisibility(View.GONE);
                    header.extraView2.setVisibility(View.GONE);
                }

                if (!DeviceState.getInstance().getStatus().isCellsAvailable()) {
                    // no neighbouring cells available: clear the list
                    cellAdapter.clear();
                    cellAdapter.notifyDataSetChanged();
                }
            }
        }

        // The signal gauge is updated on every call, whatever the feature flags say.
        header.signalView.setDbm(cell.signalDbm);
    }

    /**
     * Place a pair of values into header cell.
     *
     * @return Formatted text.
     */
    public static String formatPair(String first, String second) {
        // Null parts become "-": ("250", "01") gives "250 01" and (null, null) gives "- -".
        StringBuilder sb = new StringBuilder();
        sb.append(first == null ? "-" : first)
                .append(" ")
                .append(second == null ? "-" : second);
        return sb.toString();
    }

    /**
     * Place value in parentheses.
     *
     * @return Formatted text.
     */
    public static String formatParenthesized(String value) {
        // Null and empty input both give "(-)"; "Net" gives "(Net)".
        StringBuilder sb = new StringBuilder();
        sb.append("(")
                .append(value == null ? "-" : TextUtils.isEmpty(value) ? "-" : value)
                .append(")");
        return sb.toString();
    }

    CellChangeListener changeListener = new MainChangeListener(this);

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setupPager();
        NetmonitorApplication.getInstance().whenServiceReady(new MainCreateListener(this));
    }

    @Override
    protected void onDestroy() {
    	// If the service is not bound yet, this listener waits in the application's pending list
    	// and runs later, possibly after this activity has finished being destroyed.
    	NetmonitorApplication.getInstance().whenServiceReady(new MainDestroyListener(this));
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The resume listener is registered only when advanced features are on, so it does nothing
        // in the basic mode.
        if (FeatureFlags.isAdvancedEnabled()) {
            NetmonitorApplication.getInstance().whenServiceReady(new MainResumeListener(this));
        }
    }

	private void setupPager() {
        setTheme(AppSettings.THEME);
        setContentView(R.layout.home_activity);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Two pages need both the advanced flag and TWO_PAGES; any other combination gives a
        // single page.
        int pageCount = FeatureFlags.isAdvancedEnabled() && AppSettings.TWO_PAGES ? 2 : 1;
        HomePagerAdapter adapter = new HomePagerAdapter(this, inflater, pageCount);
        ViewPager pager = (ViewPager) findViewById(R.id.home_pager);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
    }

	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_fieldtest);
        // The field-test entry is shown only when FieldTest.intent is set, which keeps the
        // menu_fieldtest case below from starting a null intent.
        if (FieldTest.intent != null) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }
        item = menu.findItem(R.id.menu_manage_db);
        item.setVisible(FeatureFlags.isAdvancedEnabled());
        
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.home_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every id handled in the switch returns true, and unknown ids fall through to the
        // superclass result.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.menu_manage_db:
                startActivity(new Intent(this, ManageDatabaseActivity.class));
                break;
            case R.id.menu_exit:
            	// Unbinds the service, then finishes this activity.
            	NetmonitorApplication.getInstance().unbindMonitorService();
            	finish();
                break;
            case R.id.menu_fieldtest:
                startActivity(FieldTest.intent);
                break;
            default:
            	handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

}
