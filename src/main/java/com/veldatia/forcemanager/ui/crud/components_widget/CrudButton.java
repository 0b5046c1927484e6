/*
 * A form row wrapping a CustomButton and a divider, inflated from crud_button. XML attributes set
 * the title, a left icon tinted actionMajor, an optional grey chevron on the right, and a
 * destructive style when the flag at index 1 is false: red text and delete icon, centred text,
 * hidden divider. enableButton and disableButton switch both the enabled state and the colours,
 * and the divider turns red through throwException and back to grey through setDefaultStyle.
 */
package com.veldatia.forcemanager.ui.crud.components_widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.utils.UtilsFunctions;

public class CrudButton extends RelativeLayout  {
	private CustomButton button;
	private View divider;
	private String titleText;

	public CrudButton(Context context) {
		super(context);
		init(context, null, 0);
	}
	
	public CrudButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public CrudButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
	}
	/**
	 * Order matters: setAttrs uses button and divider, so inflating and findViews must come first.
	 */
	protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.crud_button, this, true);
		findViews();
		setAttrs(context, attrs, defStyleAttr);
	}

	private void findViews() {
		button = findViewById(R.id.crudButton);
		divider = findViewById(R.id.divider);
	}

	public void setListener(OnClickListener listener){
		button.setOnClickListener(listener);
	}

	private void setAttrs(Context context, AttributeSet attrs, int defStyle)
	{
		if (attrs == null) return;

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.crudButton, defStyle, 0);
		try
		{
			// The text attribute is a key resolved through StringsManager; the resolved string is
			// kept in titleText.
			String text = a.getString(2);
			if(!TextUtils.isEmpty(text)) {
				titleText = StringsManager.getString(context, text);
				button.setText(titleText);
			}

			Drawable icon = a.getDrawable(0);
			// Falls back to the left drawable already defined in the layout.
			if(icon == null)
				icon = button.getCompoundDrawables()[0];

			if(icon != null)
				icon.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.actionMajor_500, null), PorterDuff.Mode.SRC_ATOP);

			Drawable rightDrawable = null;
			// Index 3 set to true adds a grey chevron on the right.
			if(a.getBoolean(3, false))
				rightDrawable = UtilsFunctions.tintDrawable(context, R.drawable.ic_chevron_right, R.color.grey_500);

			button.setCompoundDrawablesWithIntrinsicBounds(icon, null, rightDrawable, null);
			// Index 1 defaults to true; false replaces both drawables set above with a single red
			// delete icon.
			if(!a.getBoolean(1, true)) {
				button.setTextColor(ResourcesCompat.getColor(getResources(), R.color.negative_500, null));
				icon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_input_delete, null);

				if (icon != null) {
					// Wrapping and mutating lets the tint apply to this drawable instance without
					// changing other users of the same resource.
					icon = DrawableCompat.wrap(icon).mutate();
					DrawableCompat.setTint(icon, ResourcesCompat.getColor(getResources(), R.color.negative_500, null));
				}

				button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
				button.setGravity(Gravity.CENTER);
				divider.setVisibility(View.GONE);
			}
		}
		catch (Exception e)
		{
            // Errors while reading attributes are only printed; the finally block still recycles
            // the array.
            e.printStackTrace();
		}
		finally {
			a.recycle();
		}
	}

	/**
	 * titleText and the visible button text are kept in step.
	 */
	public void setText(String newString) {
		titleText = newString;
		button.setText(newString);
	}

	public void hideBottomLine() {
		divider.setVisibility(GONE);
	}

	public CustomButton getButton() {
		return button;
	}

	public void disableButton() {
		// Only the text and the left icon turn grey; a right chevron keeps its tint.
		button.setEnabled(false);
		button.setTextColor(ResourcesCompat.getColor(getResources(), R.color.grey_200, null));

		Drawable[] drawables = button.getCompoundDrawables();
		if(drawables[0] != null) {
			drawables[0].setColorFilter(ResourcesCompat.getColor(getResources(), R.color.grey_200, null), PorterDuff.Mode.SRC_ATOP);
		}
	}

	public void enableButton() {
		button.setEnabled(true);
		// Restores the same actionMajor_500 colour that setAttrs applies to the left icon.
		button.setTextColor(getResources().getColor(R.color.actionMajor_500));

		Drawable drawable = button.getCompoundDrawables()[0];
		if(drawable != null) {
			drawable.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.actionMajor_500,
					null), PorterDuff.Mode.SRC_ATOP);
		}
	}

	/**
	 * The divider is coloured negative_500 to mark the field as invalid.
	 */
	protected void changeExceptionColorField() {
		if(divider != null){
			divider.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.negative_500, null));
		}
	}

	public void setDefaultStyle() {
		if(divider != null){
			divider.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.grey_200, null));
		}
	}

	/**
	 * Nothing is thrown; only the divider colour changes.
	 */
	public void throwException() {
		changeExceptionColorField();
	}
}
