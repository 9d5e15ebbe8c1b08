/*
 * Shows the list of cells on the cell screen, with an options menu and an inflatable settings
 * banner, all driven by CellViewModel LiveData. onCreateView builds the RecyclerView and an
 * adapter with a default config, and onViewCreated obtains the view model and navigation
 * controller. startObserving attaches four observers to the view lifecycle, which push config,
 * menu state, banner visibility and items into the adapter, the menu and the banner; stopObserving
 * detaches the same instances. The menu is created apart from the data, so menu state is applied
 * both when it changes and when the menu is inflated.
 */
package com.dalvavel.netmonitor.ui.cell;

import directions.ActionDirections;
import holder.ActionViewHolder;
import app.quadano.PreferencesProvider;
import units.UnitSystem;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvavel.netmonitor.R;
import com.dalvavel.netmonitor.ui.CellViewConfig;
import com.dalvavel.netmonitor.ui.CellViewMode;
import com.dalvavel.netmonitor.ui.EmptyRecyclerView;
import com.dalvavel.netmonitor.ui.FixedLinearLayoutManager;

import java.util.List;

public class CellFragment extends CellFragmentBase implements ActionViewHolder.Listener {

    private CellViewModel viewModel;

    private CellAdapter adapter;

    PreferencesProvider preferences;

    private NavController navController;

    private MenuItem showSignalPlotItem;
    private MenuItem showNeighboringCellsItem;

    @BindView(R.id.banner_stub)
    ViewStub mBannerStub;

    @BindView(R.id.recycler_view)
    EmptyRecyclerView mRecyclerView;

    private View bannerView;

    /**
     * Observers are held in final fields so that stopObserving removes exactly the instances
     * startObserving registered.
     */
    private final Observer<CellInfoConfig> cellInfoObserver = new Observer<CellInfoConfig>() {
        @Override
        public void onChanged(CellInfoConfig cellInfo) {
            adapter.setConfig(cellInfo);
        }
    };

    private final Observer<CellMenuState> menuStateObserver =
            cellFragmentState -> {
                this.updateMenuItems(cellFragmentState);
            };

    private final Observer<List<Object>> cellListObserver = new Observer<List<Object>>() {
        @Override
        public void onChanged(List<Object> cellList) {
            adapter.setItems(cellList);
        }
    };

    private final Observer<Boolean> bannerVisibilityObserver =
            isBannerVisible -> {
                this.updateBanner(isBannerVisible);
            };

    /**
     * bannerView stays null until the stub is first inflated, so hiding before then does nothing.
     */
    private void hideBanner() {
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
    }

    private void updateBanner(Boolean isBannerVisible) {
        if (isBannerVisible) {
            showBanner();
        } else {
            hideBanner();
        }
    }

    private void openSettings(View view) {
        navController.navigate(R.id.settingsFragmentActivity);
    }

    /**
     * Closing the banner asks the view model to disable the preference behind it; the banner hides
     * only when the visibility LiveData reports false.
     */
    private void onRefreshClick(View view) {
        viewModel.disablePreference();
    }

    /**
     * A ViewStub loses its parent once inflated, so a null parent means bannerView already exists
     * and only needs showing again. The first call inflates it and wires its click handlers.
     */
    private void showBanner() {
        if (mBannerStub.getParent() == null) {
            // was inflated
            bannerView.setVisibility(View.VISIBLE);
            return;
        }

        bannerView = mBannerStub.inflate();
        bannerView.setOnClickListener(this::openSettings);

        TextView bannerText = bannerView.findViewById(R.id.text);
        // The banner string is parsed as HTML, so markup in the resource renders as styled text.
        bannerText.setText(Html.fromHtml(getString(R.string.cell_banner_text)));

        View bannerClose = bannerView.findViewById(R.id.close);
        bannerClose.setOnClickListener(this::onRefreshClick);
    }

    @Override
    protected String getScreenName() {
        return "CELL";
    }

    private void updateMenuItems(CellMenuState cellFragmentState) {
        // State can arrive before the menu is inflated, or the menu before the state, so either
        // missing piece skips the update; onCreateOptionsMenu reapplies the latest value.
        if (cellFragmentState != null && showSignalPlotItem != null && showNeighboringCellsItem != null) {
            showSignalPlotItem.setChecked(cellFragmentState.isSignalPlotShown());
            showNeighboringCellsItem.setChecked(cellFragmentState.isNeighboringCellsShown());
        }
    }

    @Override
    protected void startObserving() {
        super.startObserving();

        // Observing with the view lifecycle owner stops delivery when the view is destroyed, even
        // while the fragment itself lives on.
        viewModel.getCellInfoConfig().observe(this.getViewLifecycleOwner(), cellInfoObserver);
        viewModel.getMenuState().observe(this.getViewLifecycleOwner(), menuStateObserver);
        viewModel.getBannerVisible().observe(this.getViewLifecycleOwner(), bannerVisibilityObserver);
        viewModel.getCells().observe(this.getViewLifecycleOwner(), cellListObserver);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(CellViewModel.class);
        navController = Navigation.findNavController(g2(), R.id.nav_host_fragment);
    }

    @Override
    protected void stopObserving() {
        super.stopObserving();

        viewModel.getCellInfoConfig().removeObserver(cellInfoObserver);
        viewModel.getMenuState().removeObserver(menuStateObserver);
        viewModel.getBannerVisible().removeObserver(bannerVisibilityObserver);
        viewModel.getCells().removeObserver(cellListObserver);
    }

    @Override
    public void onActionClick() {
        navigate(ActionDirections.create());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.cell_menu, menu);

        showSignalPlotItem = menu.findItem(R.id.menu_show_signal_plot);
        showNeighboringCellsItem = menu.findItem(R.id.menu_show_neighboring_cells);

        // Applies the current state, which may be null if nothing has been posted yet;
        // updateMenuItems ignores null.
        updateMenuItems(viewModel.getMenuState().getValue());
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cell, null);
        // Binding fills mRecyclerView and mBannerStub from the inflated view, and the setup below
        // needs both.
        ButterKnife.bind(this, view);

        LinearLayoutManager layoutManager = new FixedLinearLayoutManager(x(), LinearLayoutManager.VERTICAL, false);
        layoutManager.M2(false);
        mRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, changed items are redrawn in place without animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new CellItemDecoration(x(), R.drawable.bg_item_small_divider, R.drawable.bg_item_big_divider));

        TextView emptyText = view.findViewById(R.id.emptyText);
        emptyText.setText(R.string.cell_empty_text);
        mRecyclerView.setEmptyView(emptyText);

        // Initial config the adapter uses until cellInfoObserver delivers one from the view model.
        CellViewConfig cellViewConfig = new CellViewConfig(CellViewMode.Default, true, 0, 0);
        CellInfoConfig extendedCellInfoConfig = new CellInfoConfig(cellViewConfig, false, 0, UnitSystem.METRIC);

        adapter = new CellAdapter(i2(), o0(), this, extendedCellInfoConfig, preferences);
        mRecyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The two toggles are handled here and return true; any other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_show_neighboring_cells:
                viewModel.toggleNeighboringCells();
                return true;
            case R.id.menu_show_signal_plot:
                viewModel.toggleSignalPlot();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
