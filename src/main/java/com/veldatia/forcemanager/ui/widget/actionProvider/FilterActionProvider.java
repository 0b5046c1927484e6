/*
 * Draws an action-bar filter icon whose active or inactive state is shown by a FlipBookView and an
 * ImageView holding the same static image. setSelected either swaps both images at once or hides
 * the helper and plays the flip pattern for the new state. onFlipFinished then shows the helper
 * again with the final image. The state is stored in `selected` even before the views exist, and
 * configView applies it once they are created. The click listener must be set before
 * onCreateActionView, because configView is the only place it is attached.
 */
package com.veldatia.forcemanager.ui.widget.actionProvider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.FlipBookView;

public class FilterActionProvider extends BaseActionProvider implements FlipBookView.OnFlipFinishedListener {
    private boolean selected = false;
    private View.OnClickListener clickListener;
    private  FlipBookView flipBookView;
    private ImageView imageViewHelper;
    /**
     * Passed to FlipBookView.setFlipDuration by all three animation methods.
     */
    private static final long ANIMATION_DURATION = 45;

    private final Context mContext;

    public FilterActionProvider(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreateActionView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.filter_action_provider, null);
        flipBookView = (FlipBookView) view.findViewById(R.id.sync_button);
        imageViewHelper = (ImageView) view.findViewById(R.id.imageview_filter);
        // The active image is only an initial value; configView right after replaces it according
        // to `selected`.
        flipBookView.setImage(R.drawable.ic_filter_list_active);
        imageViewHelper.setImageResource(R.drawable.ic_filter_list_active);
        flipBookView.setOnFlipFinishedListener(this);
        configView();
        config();

        return view;
    }

    private void configView() {
        if (flipBookView != null) {
            flipBookView.setOnClickListener(clickListener);
            if (selected) {
                flipBookView.setImage(R.drawable.ic_filter_list_active);
                imageViewHelper.setImageResource(R.drawable.ic_filter_list_active);
            } else {
                flipBookView.setImage(R.drawable.ic_filter_list);
                imageViewHelper.setImageResource(R.drawable.ic_filter_list);
            }
        }
    }

    /**
     * Stores the value even before the views exist, so a later onCreateActionView shows it. With
     * flip true, the final image is set by onFlipFinished rather than here.
     */
    public void setSelected(boolean value, boolean flip) {
        selected = value;
        if (flipBookView != null) {
            if (flip) {
                // The helper is hidden while the flip plays, and onFlipFinished makes it visible
                // again.
                imageViewHelper.setVisibility(View.INVISIBLE);
                if (selected) {
                    animationActive();
                } else {
                    animationNoActive();
                }
            } else {
                if (selected) {
                    flipBookView.setImage(R.drawable.ic_filter_list_active);
                    imageViewHelper.setImageResource(R.drawable.ic_filter_list_active);
                } else {
                    flipBookView.setImage(R.drawable.ic_filter_list);
                    imageViewHelper.setImageResource(R.drawable.ic_filter_list);
                }
            }
        }
    }

    public void setSelected(boolean value) {
        setSelected(value, false);
    }

    public void setVisible(boolean value) {
        if (flipBookView != null) {
            if (value) {
                flipBookView.setVisibility(View.VISIBLE);
                imageViewHelper.setVisibility(View.VISIBLE);
            } else {
                flipBookView.setVisibility(View.GONE);
                imageViewHelper.setVisibility(View.GONE);
            }
        }
    }

    public void setListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Returns -1 until onCreateActionView has created the FlipBookView.
     */
    public int getId() {
        if (flipBookView != null) {
            return flipBookView.getId();
        } else {
            return -1;
        }
    }

    @Override
    public void onFlipFinished() {
        imageViewHelper.setVisibility(View.VISIBLE);
        if (selected) {
            if (flipBookView != null) {
                flipBookView.setImage(R.drawable.ic_filter_list_active);
                imageViewHelper.setImageResource(R.drawable.ic_filter_list_active);
            }
        } else {
            if (flipBookView != null) {
                flipBookView.setImage(R.drawable.ic_filter_list);
                imageViewHelper.setImageResource(R.drawable.ic_filter_list);
            }
        }
    }

    public void animationActive() {
        if (flipBookView != null) {
            flipBookView.setPattern(R.array.filter_active);
            flipBookView.setFlipDuration(ANIMATION_DURATION);
            flipBookView.flip();
        }
    }

    public void animationNoActive() {
            if (flipBookView != null) {
                flipBookView.setPattern(R.array.filter_nonactive);
                flipBookView.setFlipDuration(ANIMATION_DURATION);
                flipBookView.flip();
            }
    }

    /**
     * Plays the same filter_active pattern as animationActive.
     */
    public void animationOndulation() {
        if (flipBookView != null) {
            flipBookView.setPattern(R.array.filter_active);
            flipBookView.setFlipDuration(ANIMATION_DURATION);
            flipBookView.flip();
        }
    }

    /**
     * The two methods mirror the two setSelected overloads, one with a flip flag and one without.
     */
    public interface IFilterActionProvider {
        void setFilterState(boolean value);
        void setFilterState(boolean value, boolean flip);
    }

}
