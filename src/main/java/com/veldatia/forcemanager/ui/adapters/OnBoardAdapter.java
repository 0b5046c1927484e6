/*
 * Feeds onboarding pages to a RecyclerView-based pager, each page an OnBoardingDetail with an
 * image, title and text. getItemViewType splits pages into normal (0) and full-screen (1), and
 * onCreateViewHolder inflates a different layout for each. Full-screen pages are filled through
 * the holder's cached views. Normal pages go through configNonFullScreenParams, which subclasses
 * can override together with getNonFullScreenLayout to change the layout and its binding.
 */
package com.veldatia.forcemanager.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.R;

import java.util.List;

public class OnBoardAdapter extends RecyclerView.Adapter<OnBoardAdapter.OnBoardingViewHolder> {

    /**
     * The list is kept by reference, not copied, so the caller's changes reach the pager only
     * after a notify call.
     */
    private final List<OnBoardingDetail> boardingDetails;
    private final Context context;

    public OnBoardAdapter(Context context, List<OnBoardingDetail> boardingDetails) {
        this.boardingDetails = boardingDetails;
        this.context = context;

    }

    @NonNull
    @Override
    public OnBoardingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup layoutParent;
        LayoutInflater inflater = LayoutInflater.from(context);
        // viewType comes from getItemViewType: 0 gets the overridable normal layout and any other
        // value the full-screen one.
        if (viewType == 0) {
            layoutParent = (ViewGroup) inflater.inflate(getNonFullScreenLayout(), parent, false);

        } else {
            layoutParent = (ViewGroup) inflater.inflate(R.layout.fragment_onboarding_fullscreen, parent, false);
        }
        return new OnBoardingViewHolder(layoutParent);
    }

    @Override
    public void onBindViewHolder(@NonNull OnBoardingViewHolder holder, int position) {
        OnBoardingDetail detail = boardingDetails.get(position);
        // Full-screen pages hide the text1 view and show the text in text2; the title is not set
        // here.
        if (detail.isFullScreen) {
            holder.imageView.setImageResource(detail.drawableId);
            holder.descriptionView.setVisibility(View.GONE);
            holder.fullScreenTextView.setText((detail.texto));
        } else {
            configNonFullScreenParams((ViewGroup) holder.itemView, detail, position);
        }
    }

    /**
     * Looks views up by id on each bind instead of using the holder; the base version ignores
     * position.
     */
    protected void configNonFullScreenParams(ViewGroup view, OnBoardingDetail detail, int position) {
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(detail.drawableId);
        ((TextView) view.findViewById(android.R.id.text1)).setText((detail.texto));
        ((TextView) view.findViewById(R.id.title)).setText((detail.title));
    }

    @Override
    public int getItemCount() {
        return boardingDetails.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A detail with isFullScreen true gives type 1 and therefore the full-screen layout.
        return boardingDetails.get(position).isFullScreen ? 1 : 0;
    }

    /**
     * Subclasses can return another layout, which must contain icon, title and android text1 for
     * configNonFullScreenParams.
     */
    protected int getNonFullScreenLayout() {
        return R.layout.fragment_onboarding;
    }

    /**
     * Page-change hooks the hosting pager forwards; subclasses override them to react to paging.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
    }

    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Caches views by id. An id missing from the inflated layout leaves its field null, so
     * full-screen binding needs icon, text1 and text2 in that layout.
     */
    public static class OnBoardingViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView descriptionView;
        TextView fullScreenTextView;
        TextView titleView;

        public OnBoardingViewHolder(@NonNull View layoutParent) {
            super(layoutParent);
            this.imageView = layoutParent.findViewById(R.id.icon);
            this.descriptionView = layoutParent.findViewById(android.R.id.text1);
            this.fullScreenTextView = layoutParent.findViewById(android.R.id.text2);
            this.titleView = layoutParent.findViewById(R.id.title);
        }
    }

    public static final class OnBoardingDetail {
        public int drawableId;
        public String title;
        public String texto;
        public boolean isFullScreen;

        public OnBoardingDetail(int drawableId, String title, String texto, boolean isFullScreen) {
            this.drawableId = drawableId;
            this.title = title;
            this.texto = texto;
            this.isFullScreen = isFullScreen;
        }
    }
}
