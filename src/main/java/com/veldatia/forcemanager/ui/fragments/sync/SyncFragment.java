/*
 * Screen that lists the sync state of each cached table the user may see and shows the last sync
 * date and completion percentage. onCreateView first picks the tables from permissions, then binds
 * views, builds the adapters and the SyncPresenter with that table list, and finally asks the
 * presenter to load data. The presenter reports back through the SyncViewPresenter callbacks,
 * which fill the adapter, the date and percent labels and the loading indicator; onPause and
 * onResume forward lifecycle to it. The order in onCreateView matters: the presenter needs
 * tablesToShow, and configView needs the views found by findView.
 */
package com.veldatia.forcemanager.ui.fragments.sync;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.model.GroupSyncItem;
import com.veldatia.forcemanager.model.cache.tables.Accounts;
import com.veldatia.forcemanager.model.cache.tables.Activities;
import com.veldatia.forcemanager.model.cache.tables.Contacts;
import com.veldatia.forcemanager.model.cache.tables.ListOfValues;
import com.veldatia.forcemanager.model.cache.tables.Opportunities;
import com.veldatia.forcemanager.model.cache.tables.Products;
import com.veldatia.forcemanager.model.cache.tables.Quotes;
import com.veldatia.forcemanager.model.cache.tables.Table;
import com.veldatia.forcemanager.model.cache.tables.Users;
import com.veldatia.forcemanager.ui.activity.base.ActivityDefault;
import com.veldatia.forcemanager.ui.adapters.SyncAdapter;
import com.veldatia.forcemanager.ui.presenter.SyncPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.SyncViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.expandablelistview.ActionSlideExpandableListView;
import com.veldatia.forcemanager.ui.widget.custom.expandablelistview.SlideExpandableListAdapter;
import com.veldatia.forcemanager.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SyncFragment extends Fragment implements ActionSlideExpandableListView.OnActionClickListener, SyncViewPresenter {

    private ArrayList<Table> tablesToShow;
    private TextView textDateLastSync;
    private TextView textPercent;
    private TextView textTitleSyncDate;
    private SyncAdapter mExpListAdapter;
    private SlideExpandableListAdapter adapter;
    private ActionSlideExpandableListView mExpListView;
    private SyncPresenter syncPresenter;

    public SyncFragment newInstance() {
        return new SyncFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters from the container are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_sync, null);
        // Must run before configView, which hands tablesToShow to the presenter; called later, the
        // presenter would get null.
        setInformation();
        findView(view);
        configView();
        configData();
        setListener();
        setData();
        return view;

    }

    // Only tables whose root permission is granted are shown; list of values is always shown
    private void setInformation() {
        // Insertion order follows the checks below, so Quotes comes before Products and
        // ListOfValues is always last.
        tablesToShow = new ArrayList<>();
        if (PermissionsManager.allowedRoot(getActivity(), 1)) {
            tablesToShow.add(Accounts.getInstance());
        }
        if (PermissionsManager.allowedRoot(getActivity(), 2)) {
            tablesToShow.add(Contacts.getInstance());
        }
        if (PermissionsManager.allowedRoot(getActivity(), 3)) {
            tablesToShow.add(Opportunities.getInstance());
        }
        if (PermissionsManager.allowedRoot(getActivity(), 5)) {
            tablesToShow.add(Activities.getInstance());
        }
        if (PermissionsManager.allowedRoot(getActivity(), 10)) {
            tablesToShow.add(Quotes.getInstance());
        }
        if (PermissionsManager.allowedRoot(getActivity(), 4)) {
            tablesToShow.add(Products.getInstance());
        }
        if (PermissionsManager.allowedRoot(getActivity(), 12)) {
            tablesToShow.add(Users.getInstance());
        }
        tablesToShow.add(ListOfValues.getInstance());

    }

    @Override
    public void onPause() {
        super.onPause();
        // syncPresenter is created in onCreateView, which the fragment lifecycle runs before
        // onPause and onResume, so it is set here.
        syncPresenter.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        syncPresenter.onResume(getActivity());
        // Swaps in the sliding wrapper adapter; configView attached the raw SyncAdapter, so expand
        // and collapse through the wrapper only take effect from the first resume.
        mExpListView.setAdapter(adapter);
    }

    private void findView(View view) {
        mExpListView = (ActionSlideExpandableListView) view.findViewById(R.id.expandablelist_sync);
        textPercent = (TextView) view.findViewById(R.id.textview_sync_per_cent);
        textDateLastSync = (TextView) view.findViewById(R.id.textview_sync_date_value);
        textTitleSyncDate = (TextView) view.findViewById(R.id.textview_sync_date_label);

    }

    private void configView() {
        mExpListAdapter = new SyncAdapter(getActivity(), new ArrayList<GroupSyncItem>());
        // The wrapper slides open the row body when its header is tapped; SyncAdapter also listens
        // for those expand and collapse events.
        adapter = new SlideExpandableListAdapter(mExpListAdapter, R.id.row_sync_header, R.id.row_sync_body);
        adapter.setItemExpandCollapseListener(mExpListAdapter);
        mExpListView.setAdapter(mExpListAdapter);
        mExpListView.collapse();
        syncPresenter = new SyncPresenter(this, tablesToShow);
        textTitleSyncDate.setText(StringsManager.getString(SyncFragment.this.getActivity(), R.string.key_label_sync_last));
    }

    private void configData() {
    }

    private void setListener() {
        mExpListView.setItemActionListener(this);
    }

    private void setData() {
        syncPresenter.init(getActivity());
    }

    @Override
    public void onClick(View listView, View downloadButton, int position) {
    }

    @Override
    public void showEmptyValues() {

    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showErrorInfo(getActivity(), message);
    }

    @Override
    public void showError(Exception exception) {

    }

    @Override
    public void showEmptyValuesWhileRefreshing() {
    }

    @Override
    public void setData(List<GroupSyncItem> data) {
        // Replaces the adapter's items and then redraws; without the notify call the list would
        // keep showing the old rows.
        mExpListAdapter.setData(data);
        mExpListAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSyncInfoData(String dateLastSync, float percentSync) {
        // The percentage is clamped to 0..100 and shown with at most two decimals: 45.678 becomes
        // "45.68%", 120 becomes "100%", -3 becomes "0%", and NaN clears the label.
        try {
            // The percent label is only touched when a date is present; with a null date it keeps
            // its previous text, while the date label is still set to null.
            if (dateLastSync != null) {
                DecimalFormat df = new DecimalFormat("#.##");
                if (!Float.isNaN(percentSync)) {
                    if (percentSync > 100) {
                        percentSync = 100;
                    }
                    if (percentSync < 0) {
                        percentSync = 0;
                    }
                    textPercent.setText(df.format(percentSync) + "%");
                } else {
                    textPercent.setText("");
                }
            }
            textDateLastSync.setText(dateLastSync);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showProgress() {
        // Only hosts extending ActivityDefault have a loading indicator; any other host, or a
        // detached fragment where getActivity is null, makes this a no-op. The same check guards
        // hideProgress.
        if (getActivity() instanceof ActivityDefault) {
            ((ActivityDefault) getActivity ()).showLoading();
        }
    }

    @Override
    public void hideProgress() {
        if (getActivity() instanceof ActivityDefault) {
            ((ActivityDefault) getActivity ()).hiddenLoading();
        }
    }

    /**
     * Public entry point for the host to start a sync; the presenter reports progress back through
     * the callbacks above.
     */
    public void syncData() {
            syncPresenter.startSyncData(getActivity());
    }

}
