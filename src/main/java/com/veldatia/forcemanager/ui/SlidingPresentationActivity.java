/*
 * Shows a swipeable, zoomable image gallery whose images come from one of two sources, picked by
 * the entity type of the breadcrumb filter read from the intent. The adapter sizes and fills its
 * pages from that same source. The page listener writes a position indicator such as 2/5 into the
 * action bar title. The filter, product and URL list are shared by the activity, adapter and
 * listener, so they are set before the adapter is attached.
 */
package com.veldatia.forcemanager.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.ActivityPresentationSlidingBinding;
import com.veldatia.forcemanager.managers.ImageManagerFM;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.Producto;
import com.veldatia.forcemanager.model.cache.EntitiesCache;
import com.veldatia.forcemanager.ui.activity.BaseActivity;
import com.veldatia.forcemanager.ui.widget.PaginableViewPager;
import com.veldatia.forcemanager.ui.widget.ZoomableImageView;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import java.util.ArrayList;

public class SlidingPresentationActivity extends BaseActivity<ActivityPresentationSlidingBinding> {

    private PaginableViewPager mImagesViewPager;
    private ViewPagerAdapter mAdapterViewPager;
    private Producto mProducto;

    private EntityBreadCrumb mFilter;
    private ArrayList<String> urlStringList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPresentationSlidingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
        }

        urlStringList = new ArrayList<>();

        // On a new instance mFilter is still null here, so it is always read from the intent.
        if (mFilter == null) {
            mFilter = IntentManager.getFilter(getIntent());
        }

        int position = 0;

        // Any exception while reading the source closes the activity before the pager is set up.
        try {
            // 4: product images, 28: list of image URLs passed in the intent
            switch (mFilter.getCurrentEntityType()) {
                case 4:
                    mProducto = (Producto) EntitiesCache.getById(this, 4, String.valueOf(mFilter.getInt(4)));
                    position = mFilter.getInt("arg_position");
                    break;
                case 28:
                    urlStringList = getIntent().getStringArrayListExtra("values");
                    position = mFilter.getInt("arg_position");
                    break;
            }

        } catch (Exception e) {
            DebugLog.e("SlidingPresentationAct", e.getMessage());
            finish();
            return;
        }

        mAdapterViewPager = new ViewPagerAdapter();
        mImagesViewPager = binding.viewPagerProductDetail;
        mImagesViewPager.setAdapter(mAdapterViewPager);
        PageListener pageListener = new PageListener();
        mImagesViewPager.setOnPageChangeListener(pageListener);
        // The listener is called by hand so the start page gets its title without waiting for a
        // swipe.
        mImagesViewPager.setCurrentItem(position);
        pageListener.onPageSelected(position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            handleOnBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            switch (mFilter.getCurrentEntityType()) {
                case 4:
                    return mProducto.getImagesUrl().size();
                case 28:
                    return urlStringList.size();
                default: return 0;

            }
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            try {
                View v = getLayoutInflater().inflate(R.layout.imageview_with_zoom, collection, false);
                ZoomableImageView zoomableImageView = v.findViewById(R.id.image);
                if (mFilter.getCurrentEntityType() == 4) {
                    ImageManagerFM.loadImageFromS3(SlidingPresentationActivity.this, zoomableImageView, mProducto.getImagesUrl().get(position), false);
                } else if (mFilter.getCurrentEntityType() == 28) {
                    Context context = v.getContext();
                    if (FMExtensionsKt.isValidGlideContext(context)) {
                        // Turns HTML-escaped ampersands back into plain ones, so a?x=1&amp;y=2
                        // becomes a?x=1&y=2.
                        String s = urlStringList.get(position).replaceAll("&amp;", "&");
                        Glide.with(context)
                                .load(s)
                                .placeholder(R.drawable.ic_image_placeholder)
                                .into(zoomableImageView);
                    }
                }

                collection.addView(v);

                return v;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own root view.
            return view == object;
        }
    }

    private class PageListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            StringBuilder pageIndicator = new StringBuilder();
            // With position 1 and five images the title reads 2/5.
            pageIndicator.append(position + 1).append("/").append(mAdapterViewPager.getCount());

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null)
                actionBar.setTitle(pageIndicator.toString());
        }
    }

}
