/*
 * Runs the onboarding walkthrough: seven pages in a ViewPager2, with a page indicator and one
 * button. configViews builds the page list, picking tablet or phone images from R.bool.isTablet,
 * and hands it to OnBoardAdapter. The indicator is bound to the pager and reports page events to
 * this activity, which updates the button and passes each event on to the adapter. Leaving by the
 * button or by back goes through the overridden finish, which stores the onboarding flag and opens
 * the dashboard.
 */
package com.veldatia.forcemanager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.ui.adapters.OnBoardAdapter;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class OnBoardCardActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private static final String TAG = "OnBoardCardActivity";
    /**
     * Filled once in configViews. Its order sets the page positions, so index 6 is the last page,
     * the one onPageSelected checks for.
     */
    private List<OnBoardAdapter.OnBoardingDetail> boardingDetails = new ArrayList<OnBoardAdapter.OnBoardingDetail>();
    private OnBoardAdapter mPagerAdapter;
    private ViewPager2 viewPager;
    private CirclePageIndicator circlePageIndicator;
    private Button button;

    public static Intent newOnBoardCardActivity(Context context) {
        Intent intent = new Intent(context, OnBoardCardActivity.class);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_onboarding);
        findViews();
        configViews();
        setListener();
    }

    private void findViews() {
        viewPager = (ViewPager2) findViewById(R.id.pager);
        circlePageIndicator = (CirclePageIndicator) findViewById(R.id.number_indicator_spinner_content);
        button = (Button) findViewById(android.R.id.button1);
    }

    private void configViews() {

        //setup pages
        boardingDetails.add(new OnBoardAdapter.OnBoardingDetail(R.drawable.onboarding_bg_start, StringsManager.getString(this, R.string.key_label_onboarding_1_title), StringsManager.getString(this, R.string.key_label_onboarding_1_text), true));

        // Both branches add six pages with the same texts (2 to 7) and differ only in the tablet
        // or phone drawable, so there are always seven pages.
        if (getResources().getBoolean(R.bool.isTablet)) {
            boardingDetails.add(new OnBoardAdapter.OnBoardingDetail(R.drawable.onboarding_mockup_01_tablet, StringsManager.getString(this, R.string.key_label_onboarding_2_title), StringsManager.getString(this, R.string.key_label_onboarding_2_text), false));
            boardingDetails.add(new OnBoardAdapter.OnBoardingDetail(R.drawable.onboarding_mockup_02_tablet, StringsManager.getString(this, R.string.key_label_onboarding_3_title), StringsManager.getString(this, R.string.key_label_onboarding_3_text), false));
            boardingDetails.add(new OnBoardAdapter.OnBoardingDetail(R.drawable.onboarding_mockup_03_tablet, StringsManager.getString(this, R.string.key_label_onboarding_4_title), StringsManager.getString(this, R.string.key_label_onboarding_4_text), false));
            boardingDetails.add(new OnBoardAdapter.OnBoardingDetail(R.drawable.onboarding_mockup_04_tablet, StringsManager.getString(this, R.string.key_label_onboarding_5_title), StringsManager.getString(this, R.string.key_label_onboarding_5_text), false));
            boardingDetails.add(new OnBoardAdapter.OnBoardingDetail(R.drawable.onboarding_mockup_05_tablet, StringsManager.getString(this, R.string.key_label_onboarding_6_title), StringsManager.getString(this, R.string.key_label_onboarding_6_text), false));
            boardingDetails.add(new OnBoardAdapter.OnBoardingDetail(R.drawable.onboarding_mockup_06_tablet, StringsManager.getString(this, R.string.key_label_onboarding_7_title), StringsManager.getString(this, R.string.key_label_onboarding_7_text), false));

        } else {
            boardingDetails.add(new OnBoardAdapter.OnBoardingDetail(R.drawable.onboarding_mockup_01, StringsManager.getString(this, R.string.key_label_onboarding_2_title), StringsManager.getString(this, R.string.key_label_onboarding_2_text), false));
            boardingDetails.add(new OnBoardAdapter.OnBoardingDetail(R.drawable.onboarding_mockup_02, StringsManager.getString(this, R.string.key_label_onboarding_3_title), StringsManager.getString(this, R.string.key_label_onboarding_3_text), false));
            boardingDetails.add(new OnBoardAdapter.OnBoardingDetail(R.drawable.onboarding_mockup_03, StringsManager.getString(this, R.string.key_label_onboarding_4_title), StringsManager.getString(this, R.string.key_label_onboarding_4_text), false));
            boardingDetails.add(new OnBoardAdapter.OnBoardingDetail(R.drawable.onboarding_mockup_04, StringsManager.getString(this, R.string.key_label_onboarding_5_title), StringsManager.getString(this, R.string.key_label_onboarding_5_text), false));
            boardingDetails.add(new OnBoardAdapter.OnBoardingDetail(R.drawable.onboarding_mockup_05, StringsManager.getString(this, R.string.key_label_onboarding_6_title), StringsManager.getString(this, R.string.key_label_onboarding_6_text), false));
            boardingDetails.add(new OnBoardAdapter.OnBoardingDetail(R.drawable.onboarding_mockup_06, StringsManager.getString(this, R.string.key_label_onboarding_7_title), StringsManager.getString(this, R.string.key_label_onboarding_7_text), false));
        }
        mPagerAdapter = new OnBoardAdapter(this, boardingDetails);
        viewPager.setAdapter(mPagerAdapter);
        // Page events reach this class through the indicator's listener, not from the ViewPager2
        // directly.
        circlePageIndicator.setViewPager2(viewPager);
        circlePageIndicator.setOnPageChangeListener(this);
        circlePageIndicator.setCurrentItem(0);

        button.setText(StringsManager.getString(this,R.string.key_action_cancel));
        // Hidden at start, matching the state that onPageSelected sets for position 0.
        button.setVisibility(View.GONE);

    }

    private void setListener() {
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only this button is registered, and the id check limits finishing to clicks on it.
        if (button.getId() == v.getId()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling closes the activity, which runs the overridden finish below.
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Stores true through Settings.setShowOnBoarding and then opens the dashboard. Example:
        // pressing cancel on page 3 still records the flag and lands on the dashboard.
        super.finish();
        Settings.setShowOnBoarding(this, true);
        IntentManager.openDashboard(this, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPagerAdapter.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 hides the button and every later page shows it. The label reads OK on position 6,
        // the seventh and last page, and cancel elsewhere; both labels finish the same way.
        if(position==0){
            button.setVisibility(View.GONE);
        }else{
            button.setVisibility(View.VISIBLE);
        }
        if (position == 6) {
            button.setText(StringsManager.getString(this, R.string.key_succes_ok));
        } else {
            button.setText(StringsManager.getString(this,R.string.key_action_cancel));
        }
        // Each pager event is passed on to the adapter after the button update.
        mPagerAdapter.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mPagerAdapter.onPageScrollStateChanged(state);
    }
}
