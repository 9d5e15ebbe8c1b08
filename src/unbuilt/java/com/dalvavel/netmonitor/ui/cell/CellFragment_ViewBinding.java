/*
 * Binds CellFragment's two view fields to views found by id in the inflated layout, and clears
 * them again on unbind.
 */
package com.dalvavel.netmonitor.ui.cell;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvavel.netmonitor.R;
import com.dalvavel.netmonitor.ui.EmptyRecyclerView;

public class CellFragment_ViewBinding implements Unbinder {
    private CellFragment target;

    public CellFragment_ViewBinding(CellFragment target, View source) {
        this.target = target;
        // Each lookup fails at once if the id is missing or the view has another type, so a layout
        // mismatch surfaces when the view is created.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", EmptyRecyclerView.class);
        target.mBannerStub = Utils.findRequiredViewAsType(source, R.id.banner_stub, "field 'mBannerStub'", ViewStub.class);
    }

    /**
     * Clears the fragment's view references so destroyed views are not retained.
     */
    @Override
    public void unbind() {
        CellFragment target = this.target;
        // A repeated unbind finds target null and does nothing.
        if (target == null) return;
        this.target = null;

        target.mRecyclerView = null;
        target.mBannerStub = null;
    }
}
