/*
 * Binds one campaign row of a RecyclerView: the constructor caches the views of a
 * RowCampaignBinding once, and bindView copies a CampaignViewModel into them each time the row is
 * bound. Depending on the model, the row shows either a progress arc with its percentage or an
 * icon, plus a days-left label, an incomplete-status label and a background color. A section
 * header appears only when the row's header differs from the previous row's.
 */
package com.veldatia.forcemanager2.ui.adapter.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.RowCampaignBinding;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.RoundProgressView;
import com.veldatia.forcemanager.ui.widget.custom.CustomHideOnEmptyTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.HtmlTextView;
import com.veldatia.forcemanager2.ui.model.CampaignViewModel;

import java.util.Locale;

public class CampaignViewHolder extends BaseViewHelper<CampaignViewModel> {


    /**
     * Used to resolve strings and colors while binding.
     */
    Context context;
    public ImageView img;
    TextView sectionText;
    View sectionView;
    CustomTextView title;
    CustomTextView status;
    HtmlTextView desc;
    CustomTextView type;
    CustomHideOnEmptyTextView questions;
    CustomTextView days;
    ConstraintLayout mRootLayout;
    RoundProgressView circleWidgetTest;
    CustomTextView percentNumber;

    public CampaignViewHolder(Context context, RowCampaignBinding binding) {
        super(binding.getRoot());

        this.context = context;

        mRootLayout = binding.relativeLayout2;
        percentNumber = binding.rowCampaignPercentNumber;
        sectionText = binding.rowSeparator.separatorText;
        sectionView = binding.rowSeparator.getRoot();
        circleWidgetTest = binding.rowCampaignPercentArc;
        title = binding.rowCampaignTitle;
        status = binding.rowCampaignStatus;
        desc = binding.rowCampaignDesc;
        type = binding.rowCampaignType;
        questions = binding.rowCampaignQuestions;
        days = binding.rowCampaignDays;
        img = binding.rowCampaignImage;

        // INVISIBLE rather than GONE keeps the layout space of these two views, while bindView
        // still fills their text and icon.
        type.setVisibility(View.INVISIBLE);
        questions.setVisibility(View.INVISIBLE);

        sectionText.setAllCaps(true);
    }

    @Override
    public void bindView(CampaignViewModel ViewModel, CampaignViewModel previous) {

        circleWidgetTest.setProgress(ViewModel.percent);
        // Formats the percentage in the default locale followed by a literal percent sign, so 42
        // shows as "42%".
        percentNumber.setText(String.format(Locale.getDefault(), "%d%%", ViewModel.percent));
        title.setText(ViewModel.title);

        desc.setHtmlText(ViewModel.desc);
        type.setText(ViewModel.typeDesc);
        type.setCompoundDrawablesWithIntrinsicBounds(ViewModel.typeDrawable, 0, 0, 0);
        questions.setText(ViewModel.questions);

        // Three cases: daysLeft 5 gives the days-left string with "5" inserted, 0 gives the
        // ends-today string, and any negative value leaves the label empty.
        String daysText = "";

        daysText = ViewModel.daysLeft > 0 ? StringsManager.getString(context, R.string.key_label_campaigns_days_left, String.valueOf(ViewModel.daysLeft)) : daysText;
        daysText = ViewModel.daysLeft == 0 ? StringsManager.getString(context, R.string.key_label_ends_today) : daysText;
        days.setText(daysText);

        configureCircleOrImageCompleted(ViewModel);
        setUpStatus(ViewModel);

        // getBackgroundColor returns a color resource id, which ContextCompat resolves to a color
        // here.
        mRootLayout.setBackgroundColor(ContextCompat.getColor(context, ViewModel.getBackgroundColor()));

        configureHeader(ViewModel, previous);
    }

    private void setUpStatus(CampaignViewModel ViewModel) {
        status.setVisibility(ViewModel.mustShowIncompleteLabel() ? View.VISIBLE : View.GONE);

    }

    private void configureHeader(CampaignViewModel ViewModel, CampaignViewModel previous) {
        if (showSection(ViewModel, previous)) {
            sectionView.setVisibility(View.VISIBLE);
            sectionText.setText(StringsManager.getString(context, ViewModel.getHeader()
                    ));

        } else {
            sectionView.setVisibility(View.GONE);
        }
    }

    /**
     * The first row, where previous is null, always gets a header; later rows get one only when
     * their header is not equal to the previous row's, so consecutive rows with the same header
     * form one section.
     */
    private boolean showSection(CampaignViewModel current, CampaignViewModel previous) {
        return previous != null ? !current.getHeader().equals(previous.getHeader()) : true;
    }

    public void configureCircleOrImageCompleted(CampaignViewModel ViewModel) {

        // The arc and the icon exclude each other; the icon resource is set only in the branch
        // that shows the icon, so a recycled row showing the arc keeps its old icon, invisible.
        if (ViewModel.mustShowPercentage()) {
            showCircle();
        } else {
            hideCircle();

            img.setImageResource(
                    ViewModel.getIcon()
            );
        }

    }

    /**
     * INVISIBLE, not GONE, keeps the layout space of the hidden views, so the row keeps its size
     * when switching between the arc and the icon.
     */
    public void hideCircle() {
        percentNumber.setVisibility(View.INVISIBLE);
        circleWidgetTest.setVisibility(View.INVISIBLE);
        img.setVisibility(View.VISIBLE);
    }

    public void showCircle() {
        percentNumber.setVisibility(View.VISIBLE);
        circleWidgetTest.setVisibility(View.VISIBLE);
        img.setVisibility(View.INVISIBLE);
    }
}
