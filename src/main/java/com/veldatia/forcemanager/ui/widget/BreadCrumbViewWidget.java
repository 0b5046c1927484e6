/*
 * Breadcrumb header that shows a path label and an icon; a tap on either one is passed to the
 * IBreadCrumbView listener. A progress spinner takes the icon's place while loading, and the icon
 * tint shows whether it is disabled.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager2.ui.views.widgets.IBreadCrumbView;

public class BreadCrumbViewWidget extends LinearLayout implements View.OnClickListener {
	public static View getView(Context context, ViewGroup parent) {
		// The parent argument is not used, so the new view gets no layout params from it.
		return new BreadCrumbViewWidget(context);
	}

	private IBreadCrumbView iBreadCrumbView;
	private CustomTextView textview;
	private View image;
	private ProgressBar progress;

	public BreadCrumbViewWidget(Context context) {
		super(context);
		init(context);
	}

	public BreadCrumbViewWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BreadCrumbViewWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Shared by all three constructors; it ends with progress off, so the icon starts out visible.
	 */
	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.widget_breadcrumb_header, this, true);
		findViews();
		setListener();
		setProgressOff();
	}

	private void findViews() {
		textview = findViewById(R.id.textview);
		image = findViewById(R.id.image);
		progress = findViewById(R.id.progress);
		// Tints the spinner with the same accent color the icon uses when enabled.
		progress.getIndeterminateDrawable().setColorFilter(
				ContextCompat.getColor(getContext(), R.color.actionMajor_500),
				PorterDuff.Mode.SRC_IN);
	}

	private void setListener() {
		textview.setOnClickListener(this);
		image.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Taps before setiBreadCrumbView is called do nothing.
		if (iBreadCrumbView != null) {
			iBreadCrumbView.breadCrumbClicked();
		}
	}

	public void setText(String text) {
		// Null or empty text becomes "/". Each replaceAll makes one pass: "a///b" becomes "a//b",
		// and four spaces become two.
		if (TextUtils.isEmpty(text))
			text = "/";
		text = text.replaceAll("//","/");
		text = text.replaceAll("  "," ");
		textview.setText(text);
	}

	public String getText() {
		return textview.getText().toString();
	}

	public void setiBreadCrumbView(IBreadCrumbView iBreadCrumbView) {
		this.iBreadCrumbView = iBreadCrumbView;
	}

	public void tintIcon(boolean disabled) {
		// Tinting is skipped when the layout's image view is not an ImageView.
		if (image instanceof ImageView) {
			if (disabled) {
				((ImageView) image).setColorFilter(
						ContextCompat.getColor(getContext(), R.color.text_disabled));
			} else {
				((ImageView) image).setColorFilter(
						ContextCompat.getColor(getContext(), R.color.actionMajor_500));
			}
		}
	}

	public void setProgressOn() {
		// INVISIBLE keeps the icon's space, so the layout does not shift when switching between
		// progress and icon.
		progress.setVisibility(VISIBLE);
		image.setVisibility(INVISIBLE);
	}

	public void setProgressOff() {
		progress.setVisibility(INVISIBLE);
		image.setVisibility(VISIBLE);
	}
}
