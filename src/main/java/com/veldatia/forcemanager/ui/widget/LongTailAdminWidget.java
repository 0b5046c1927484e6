/*
 * Shows the long-tail users a presenter returns, split into an enabled list and a disabled list,
 * plus a count of used against purchased licences. The constructors inflate the layout into this
 * widget and look up its child views. configData then creates a LongTailListUserPresenter and asks
 * it to fetch users from the web. The presenter reports back through showProgress, hideProgress,
 * showError and setData. setActivity should be called before setData, because every row keeps that
 * Activity to start the detail screen on tap. reloadData works only after configData has created
 * the presenter.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.LongTailUser;
import com.veldatia.forcemanager.ui.presenter.LongTailListUserPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.LongtailAdminViewPresenter;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.util.ArrayList;
import java.util.List;

public class LongTailAdminWidget extends LinearLayout implements LongtailAdminViewPresenter {

    /**
     * Taken from the system service in findViews and shared by every row that setData builds.
     */
    LayoutInflater inflater;
    private LongTailListUserPresenter longTailListUserPresenter;
    /**
     * Row containers for the two partitions; setData empties and refills them on each call.
     */
    private LinearLayout listEnabled, listDisabled ;
    private View contentLoading;
    private View content;
    private TextView errorText;
    private TextView numberText;
    private TextView txtActive;
    private TextView txtDisabled;
    private Activity activity;
    /**
     * The last partition setData built; it is replaced, not merged, on each call.
     */
    private List<LongTailUser> userEnabled;
    private List<LongTailUser> userDisabled;

    public LongTailAdminWidget(Context context) {
        super(context);
        inflateView(context);
    }

    public LongTailAdminWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public LongTailAdminWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    public LongTailAdminWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateView(context);
    }

    /**
     * Because this widget is passed as the root, the layout's children are attached here and
     * inflate returns this widget itself, which is why the cast to LinearLayout holds.
     */
    public void inflateView(Context context) {
        LinearLayout linearLayout = (LinearLayout) inflate(context, R.layout.widget_admin_users, this);
        findViews(linearLayout);
    }

    /**
     * Needs the layout to be attached already; the section headers use the framework ids text1 and
     * text2 and take their labels from StringsManager.
     */
    private void findViews(LinearLayout linearLayout) {
        super.onFinishInflate();
        listEnabled = (LinearLayout) linearLayout.findViewById(R.id.list);
        listDisabled = (LinearLayout) linearLayout.findViewById(R.id.list2);
        content = linearLayout.findViewById(R.id.widget_admin_users);
        contentLoading = linearLayout.findViewById(R.id.layout_loading);
        errorText = (TextView) linearLayout.findViewById(R.id.errorText);
        numberText = (TextView) linearLayout.findViewById(R.id.textview_number);
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        txtActive = (TextView) linearLayout.findViewById(android.R.id.text1);
        txtDisabled = (TextView) linearLayout.findViewById(android.R.id.text2);

        txtActive.setText(StringsManager.getString(getContext(), R.string.key_label_add_user_enabled));
        txtDisabled.setText(StringsManager.getString(getContext(), R.string.key_label_add_user_disabled));
    }

    /**
     * Builds a new presenter on every call and starts a fetch at once, so calling it again drops
     * the old presenter.
     */
    public void configData() {
        this.longTailListUserPresenter = new LongTailListUserPresenter(getContext(), this);
        this.longTailListUserPresenter.getUserFromWeb();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void showProgress() {
        content.setVisibility(View.GONE);
        contentLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        content.setVisibility(View.VISIBLE);
        contentLoading.setVisibility(View.GONE);
    }

    @Override
    public void showError(Exception e) {
        errorText.setText(e.getMessage());
        content.setVisibility(View.GONE);
        contentLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Each user goes to exactly one list according to hasActived. With three users of which two
     * are active, the enabled list gets two rows and the disabled list one. A list with no users
     * gets a single placeholder row instead, so neither section is ever left blank.
     */
    @Override
    public void setData(List<LongTailUser> values) {
        userEnabled = new ArrayList<>();
        userDisabled = new ArrayList<>();
        for (LongTailUser u : values) {
            if (u.hasActived()) {
                userEnabled.add(u);
            } else {
                userDisabled.add(u);
            }
        }

        // Old rows are removed first so repeated fetches through reloadData don't stack duplicate
        // rows.
        listEnabled.removeAllViews();
        if(userEnabled.size() >0) {
            for (LongTailUser u : userEnabled) {
                listEnabled.addView(LongTailUserWidget.getView(inflater, listEnabled, activity, u));
            }
        }else{
            listEnabled.addView(EmptyLongTailUsersWidget.getView(inflater, listEnabled));
        }
        listDisabled.removeAllViews();
        if(userDisabled.size() >0){
            for (LongTailUser u : userDisabled) {
                listDisabled.addView(LongTailUserWidget.getView(inflater, listDisabled, activity, u));
            }
        }else {
            listDisabled.addView(EmptyLongTailUsersWidget.getView(inflater, listDisabled));
        }

        // The licence figures come from Settings, not from the list passed in; used 4 and
        // purchased 10 are passed as the strings "4" and "10" into the formatted label.
        int purchased = Settings.getLicensePurchased(getContext());
        int used = Settings.getLicenseUsed(getContext());
        numberText.setText(StringsManager.getString(getContext(), R.string.key_label_add_user_active_licenses, used + "", purchased + ""));
    }

    /**
     * Left empty, so presenter messages and empty-result callbacks change nothing on screen.
     */
    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showEmptyValues() {

    }

    /**
     * Reuses the presenter from configData; before configData has run the field is null.
     */
    public void reloadData() {
        this.longTailListUserPresenter.getUserFromWeb();
    }
}
