/*
 * Card that shows a training tip of a given type to long-tail users until they dismiss it.
 * setTraining decides visibility. The card appears only for a non-negative type that
 * TrainingManager has not marked done, when the user is long-tail and a Training exists for that
 * type. Its title, description and action texts then come from that Training. The type comes
 * either from an XML attribute read in setAttrs or from a direct call. The action button opens the
 * training link in FMWebViewActivity. Closing marks the training done and notifies an optional
 * ITrainingView. setTopPadding sizes a spacer above the card so it sits below toolbars, tabs and
 * filters.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.PermissionsManager;
import com.veldatia.forcemanager.managers.TrainingManager;
import com.veldatia.forcemanager.model.Training;
import com.veldatia.forcemanager.ui.FMWebViewActivity;
import com.veldatia.forcemanager.ui.fragments.interfaces.ITrainingView;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.ui.adapter.HeaderViewHolder;

public class TrainingWidget extends CardsInfoWidget {

    private ITrainingView iTrainingView;
    /**
     * Set only when the card is shown; the action and close handlers use it, so they assume
     * setTraining has found a Training.
     */
    private Training training;
    /**
     * Updated only when the done and long-tail checks pass, so getTrainingType returns the last
     * type that passed them, or 0 if none has.
     */
    private int trainingType;
    private LinearLayout headerPaddingLayout;

    public TrainingWidget(Context context) {
        super(context);
        initView(context, null, -1);
    }

    public TrainingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, -1);
    }

    public TrainingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public TrainingWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
    }

    @Override
    protected void findViews() {
        super.findViews();
        // The spacer that setTopPadding resizes; it is found after the base card views.
        this.headerPaddingLayout = (LinearLayout) findViewById(R.id.headerPaddingLayout);
    }

    @Override
    protected void configView() {

    }

    /**
     * The default type from setAttrs, -1, hides the card at once. A type that is already done, or
     * any type for a user who is not long-tail, also hides it. So does a type for which
     * TrainingManager has no Training.
     */
    public void setTraining(int type) {
        if (type >= 0) {
            if (!TrainingManager.isTrainingDoneIt(getContext(), type) && PermissionsManager.isLongTailUser(getContext())) {
                this.trainingType = type;
                this.training = TrainingManager.getTraining(getContext(), trainingType);
                if(training!= null) {
                    title.setText(training.getTitle());
                    description.setText(training.getDescription());
                    action.setText(training.getAction());
                    setVisibility(View.VISIBLE);
                }else{
                    setVisibility(View.GONE);
                }
            } else {
                setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void setAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            // Reads the attribute at styleable index 2 with a default of -1, so a layout without
            // it leaves the card hidden; the finally block always recycles the TypedArray.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TrainingWidget, defStyleAttr, 0);
            try {
                setTraining(ta.getInt(2, -1));

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                ta.recycle();
            }
        }
    }

    @Override
    protected void onActionClick(View v) {
        // Opens the training's link in the in-app web view, titled with the shared training
        // string.
        this.getContext().startActivity(FMWebViewActivity.getTrainingIntent(this.getContext(), training.getLink(),
                StringsManager.getString(this.getContext(), R.string.key_title_training)));
    }

    @Override
    protected void onCloseClick(View v) {
        // The listener is optional and is notified before the training is marked done.
        if(iTrainingView != null) {
            iTrainingView.onCloseWidget();
        }
        closeTrainingView();
    }

    /**
     * Public so a host can close the card without the listener; it marks done by the Training's
     * own id and hides the card.
     */
    public void closeTrainingView(){
        TrainingManager.setTrainigAsDone(getContext(), training.getId());
        setVisibility(View.GONE);
    }

    /**
     * Height is the chosen header parts plus filterheight, with filterSize always read from
     * toolbar_height. If toolbar_height were 56 px, TOOLBAR_WITHFILTER with filterheight 40 would
     * give 56 + 56 + 40 = 152 px. getDimension results are cast to int, dropping any fraction.
     * NONE uses width 1 and height filterheight + 1, NONE_WITHFILTER uses width 0, and
     * SEARCH_EMBBEDD wraps its content. Any other size makes the spacer visible but keeps its old
     * layout params.
     */
    public void setTopPadding(Context context, HeaderViewHolder.SIZE size, int filterheight) {
        int filterSize = (int) context.getResources().getDimension(R.dimen.toolbar_height);
        this.headerPaddingLayout.setVisibility(View.VISIBLE);
        if (size == HeaderViewHolder.SIZE.NONE) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, filterheight + 1);
            this.headerPaddingLayout.setLayoutParams(layoutParams);

        } else if (size == HeaderViewHolder.SIZE.TOOLBAR) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.toolbar_height) + filterheight);
            this.headerPaddingLayout.setLayoutParams(layoutParams);

        } else if (size == HeaderViewHolder.SIZE.TOOLBAR_TABS) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.toolbar_height_sliding_tabs_height) + filterheight);
            this.headerPaddingLayout.setLayoutParams(layoutParams);

        }else if (size == HeaderViewHolder.SIZE.NONE_WITHFILTER) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, filterSize + filterheight);
            this.headerPaddingLayout.setLayoutParams(layoutParams);

        } else if (size == HeaderViewHolder.SIZE.TOOLBAR_WITHFILTER) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.toolbar_height) + filterSize + filterheight);
            this.headerPaddingLayout.setLayoutParams(layoutParams);

        } else if (size == HeaderViewHolder.SIZE.TOOLBAR_TABS_WITHFILTER) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.toolbar_height_sliding_tabs_height) + filterSize + filterheight);
            this.headerPaddingLayout.setLayoutParams(layoutParams);

        } else if (size == HeaderViewHolder.SIZE.TABS_SEARCH_WITH_FOLDER) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.toolbar_height_search_tabs) + filterSize + filterheight);
            this.headerPaddingLayout.setLayoutParams(layoutParams);

        } else if (size == HeaderViewHolder.SIZE.SEARCH_EMBBEDD){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.headerPaddingLayout.setLayoutParams(layoutParams);
        }
        // Asks for a new layout pass so the changed spacer height takes effect.
        this.requestLayout();
    }

    /**
     * Optional; onCloseClick skips the callback when it is null.
     */
    public void setITrainingView(ITrainingView iTrainingView){
        this.iTrainingView = iTrainingView;
    }

    public int getTrainingType() {
        return trainingType;
    }
}
