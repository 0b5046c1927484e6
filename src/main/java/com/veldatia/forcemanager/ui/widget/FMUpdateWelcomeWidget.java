/*
 * Presents a swipeable set of new-feature cards and then sends the user on to the dashboard. init
 * builds the card list from three parallel resource arrays, records a hash string of the card
 * drawables in Settings, and hands the list to the pager and its dot indicator. Each selected page
 * updates the title and text; on the last card, the understood button replaces the indicator.
 * Either that button or the close control clears the show-new-features flag, starts the dashboard
 * while passing on a notification extra when present, and finishes the host activity.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.ui.adapters.OnBoardAdapter;
import com.veldatia.forcemanager.ui.adapters.OnNewReleaseAdapter;
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CirclePageIndicator;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class FMUpdateWelcomeWidget extends BaseWidget {

    @BindView(R.id.pager_cards)
    public ViewPager2 pagerCards;
    @BindView(R.id.title)
    CustomTextView title;
    @BindView(R.id.text1)
    CustomTextView text;
    /**
     * Card data shared by init, which fills it, and onScrolled, which reads it by page position.
     */
    private List<OnBoardAdapter.OnBoardingDetail> boardingDetails = new ArrayList<>();

    @BindView(R.id.number_indicator_spinner_content_cards)
    public CirclePageIndicator circlePageIndicator;

    @BindView(R.id.button_understood)
    public CustomButton understoodButton;

    private OnNewReleaseAdapter cardsPagerAdapter;

    /**
     * position is the selected page index. Example: with 3 cards, position 2 fades the button in
     * and the indicator out, and positions 0 and 1 do the reverse. Making the button unclickable
     * keeps the faded-out button from reacting to taps.
     */
    @OnPageChange(R.id.pager_cards)
    public void onScrolled(int position) {
        if (position == boardingDetails.size() - 1) {
            understoodButton.animate().setDuration(200).alpha(1f);
            circlePageIndicator.animate().setDuration(200).alpha(0f);
            understoodButton.setClickable(true);
        } else {
            understoodButton.animate().setDuration(200).alpha(0f);
            circlePageIndicator.animate().setDuration(200).alpha(1f);
            understoodButton.setClickable(false);
        }
        title.setText(boardingDetails.get(position).title);
        text.setText(boardingDetails.get(position).texto);
    }

    @OnClick(R.id.button_understood)
    public void onUnderstood() {
        openDashboardActivity();
    }

    @OnClick(R.id.close_all)
    public void onClose() {
        openDashboardActivity();
    }

    /**
     * The host context must be an Activity, since it is cast to read its intent and to finish it.
     * The flag is cleared before leaving. Finishing after the dashboard starts removes this screen
     * from the back stack.
     */
    private void openDashboardActivity() {
        Settings.setShowNewFeaturesReleaseActivity(getContext(), false);
        Intent intent = IntentManager.intentDashboard(false, false);
        Intent thisIntent = ((Activity) getContext()).getIntent();
        // getExtras is checked for null before containsKey, so launches without extras skip the
        // forwarding.
        if (thisIntent.getExtras() != null && thisIntent.getExtras().containsKey("goToNotificationView")) {
            intent.putExtra("goToNotificationView", thisIntent.getExtras().getString("goToNotificationView"));
        }
        getContext().startActivity(intent);
        ((Activity)getContext()).finish();
    }

    public FMUpdateWelcomeWidget(Context context) {
        super(context);
        init();
    }

    public FMUpdateWelcomeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Dereferences the view fields, so they must already be assigned when the constructors call
     * it.
     */
    private void init() {
        understoodButton.setText(StringsManager.getString(getContext(), R.string.key_action_understood).toUpperCase());
        boardingDetails.clear();
        String[] titles = getResources().getStringArray(R.array.new_feature_title);
        String[] texts = getResources().getStringArray(R.array.new_feature_text);
        TypedArray drawables = getResources().obtainTypedArray(R.array.new_feature_drawables);
        StringBuilder sb = new StringBuilder();

        // The three arrays are read by the same index, so unequal lengths would misalign titles,
        // texts and images. The TypedArray is recycled before throwing.
        if (titles.length != texts.length || texts.length != drawables.length()) {
            drawables.recycle();
            throw new IllegalArgumentException("The length of the three arrays must be the same value. Config them in new_feature_cards_resource.xml");
        }

        for (int i = 0; i < titles.length; i++) {
            boardingDetails.add(new OnBoardAdapter.OnBoardingDetail(
                    drawables.getResourceId(i, -1),
                    StringsManager.getString(getContext(), titles[i]),
                    StringsManager.getString(getContext(), texts[i]),
                    false
            ));
            // Appends the hash of each drawable entry's string value with no separator. Example:
            // hashes 123 and -45 give "123-45". The stored string therefore changes when the
            // drawable list changes.
            sb.append(drawables.getString(i).hashCode());
        }
        drawables.recycle();
        Settings.setLastFeaturesHashCode(getContext(), sb.toString());
        cardsPagerAdapter = new OnNewReleaseAdapter(getContext(), boardingDetails);
        pagerCards.setAdapter(cardsPagerAdapter);
        circlePageIndicator.setViewPager2(pagerCards);
        circlePageIndicator.setCurrentItem(0);
        // Sets the first card's title and text. Empty arrays pass the length check but make get(0)
        // throw IndexOutOfBoundsException.
        title.setText(boardingDetails.get(0).title);
        text.setText(boardingDetails.get(0).texto);
    }

    @Override
    protected ViewBinding createViewBinding(LayoutInflater inflater) {
        // Inflates without attaching and wires the views, clicks and page callback by hand. The
        // returned binding exposes root as its only view.
        View root = inflater.inflate(getLayout(), this, false);
        pagerCards = root.findViewById(R.id.pager_cards);
        title = root.findViewById(R.id.title);
        text = root.findViewById(R.id.text1);
        circlePageIndicator = root.findViewById(R.id.number_indicator_spinner_content_cards);
        understoodButton = root.findViewById(R.id.button_understood);
        understoodButton.setOnClickListener(v -> onUnderstood());
        root.findViewById(R.id.close_all).setOnClickListener(v -> onClose());
        pagerCards.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                onScrolled(position);
            }
        });
        return () -> root;
    }

    public int getLayout() {
        return R.layout.widget_welcome_update_fm;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public boolean hasPermission() {
        return true;
    }
}
