/*
 * Displays one image, given by URL, full-screen in a zoomable single-page pager, with a back
 * button that closes the screen. newInstance stores the URL in an EntityBreadCrumb under
 * "extraInfo" and puts it in the intent as "filter". onCreate reads it back through
 * IntentManager.getFilter into the url field. The adapter loads that field when the pager asks for
 * its page.
 */
package com.veldatia.forcemanager.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.ui.activity.BaseActivity;
import com.veldatia.forcemanager.ui.widget.ImageViewTouchFM;
import com.veldatia.forcemanager.ui.widget.PaginableViewPager;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class ImagePresentationActivity extends BaseActivity {
	private EntityBreadCrumb mFilter;

	private PaginableViewPager mImagesViewPager;
	private ViewPagerAdapter mAdapterViewPager;

	/**
	 * Set in onCreate before the adapter is attached, because instantiateItem reads it when the
	 * pager builds its page.
	 */
	private String url;

	public static Intent newInstance(Context context, String url) {
		Intent intent = new Intent(context, ImagePresentationActivity.class);
		EntityBreadCrumb filter = new EntityBreadCrumb();
		filter.put("extraInfo", url);
		intent.putExtra("filter", filter);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_presentation_sliding);

		if (mFilter == null) {
			mFilter = IntentManager.getFilter(getIntent());
		}

		findViewById(R.id.imagebutton_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ImagePresentationActivity.this.finish();
					}
				});

		url = mFilter.getString("extraInfo");

		mAdapterViewPager = new ViewPagerAdapter();
		mImagesViewPager = (PaginableViewPager) findViewById(R.id.view_pager_product_detail);
		mImagesViewPager.setAdapter(mAdapterViewPager);

		PageListener pageListener = new PageListener();
		mImagesViewPager.setOnPageChangeListener(pageListener);
		mImagesViewPager.setCurrentItem(0);
		/** Trigger the initial page selection manually */
		pageListener.onPageSelected(0);
	}

	/**
	 * Serves exactly one page, the image at url. The page object is the inflated view itself,
	 * which is why isViewFromObject compares by identity and destroyItem removes that same view.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return 1;
		}

		/**
		 * Create the page for the given position. The adapter is responsible
		 * for adding the view to the container given here, although it only
		 * must ensure this is done by the time it returns from
		 * {@link #finishUpdate(ViewGroup)}
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Any exception while inflating or starting the load is printed and null is returned,
			// so the pager gets no view for that position.
			try {
				View view = ImagePresentationActivity.this.getLayoutInflater().inflate(
						R.layout.imageview_with_zoom, container, false);
				ImageViewTouchFM imageViewTouch = (ImageViewTouchFM) view
						.findViewById(R.id.image);

				// FIT_IF_BIGGER scales an image down to fit the view when it is larger and leaves
				// smaller images at their own size.
				imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);
				// Escaped ampersands are undone first, so "a.jpg?w=1&amp;h=2" loads as
				// "a.jpg?w=1&h=2".
				App.getImageLoader().displayImage(
						(String) url.replace("&amp;", "&"),
						imageViewTouch,
						UtilsFunctions.getImageOptions(R.drawable.no_image,
								R.drawable.no_image, R.drawable.no_image));

				container.addView(view);
				return view;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	private class PageListener extends ViewPager.SimpleOnPageChangeListener {

		@Override
		public void onPageSelected(int position) {

		}
	}
}
