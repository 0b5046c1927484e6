/*
 * Image view whose load overloads send paths, URIs, bitmaps and nullable resource ids through
 * Glide, and set plain resource ids and drawables directly. Each overload first checks that the
 * context is usable by Glide and otherwise does nothing. The path overloads all end in the
 * four-argument load, which can apply a bitmap transformation and a placeholder, and tints the
 * placeholder only when a color is given.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.target.Target
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.isValidGlideContext

open class CustomImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
	AppCompatImageView(context, attrs) {
		
	fun load(@DrawableRes resourceId: Int?, tr: Transformation<Bitmap>?) {
		if (context.isValidGlideContext()) {
			val requestBuilder = Glide.with(context).load(resourceId)
			tr?.let {
				requestBuilder.transform(tr)
			}
			requestBuilder.into(this)
		}
	}
	
	fun load(path: String?) {
		this.load(path, null, null)
	}

	fun load(path: String?, tr: Transformation<Bitmap>? = null) {
		this.load(path, tr, null)
	}
	
	fun load(path: String?, tr: Transformation<Bitmap>? = null, @DrawableRes placeholder: Int? = null) {
		// Passes -1 as the color, which fails the greater-than-zero check below, so the
		// placeholder stays untinted.
		this.load(path, tr, placeholder, defaultColor = -1)
	}
	
	fun load(path: String?, tr: Transformation<Bitmap>? = null, @DrawableRes placeholder: Int? = null, @ColorInt defaultColor:Int) {
		if (context.isValidGlideContext()) {
			val requestBuilder = Glide.with(context).load(path)
			tr?.let {
				requestBuilder.transform(it)
			}

			placeholder?.let {
				// Only a defaultColor above zero tints the placeholder through
				// UtilsFunctions.tintDrawable; otherwise the raw resource is used.
				if(defaultColor > 0) {
					requestBuilder.placeholder(UtilsFunctions.tintDrawable(context, it, defaultColor))
				} else {
					requestBuilder.placeholder(it)
				}
			}
			
			requestBuilder.into(this)
		}
	}

	fun loadIcon(path: String?, tr: Transformation<Bitmap>? = null, @DrawableRes placeholder: Int? = null, @ColorInt defaultColor:Int) {
		if (context.isValidGlideContext()) {
			// Works like the four-argument path load, except that the image is requested at its
			// original size instead of being sized to the view.
			val requestBuilder = Glide.with(context).load(path).override(Target.SIZE_ORIGINAL)
			tr?.let {
				requestBuilder.transform(it)
			}
			placeholder?.let {
				if(defaultColor > 0) {
					requestBuilder.placeholder(UtilsFunctions.tintDrawable(context, it, defaultColor))
				} else {
					requestBuilder.placeholder(it)
				}
			}
			requestBuilder.into(this)
		}
	}
	
	fun load(uri: Uri?) {
		if (context.isValidGlideContext()) {
			Glide.with(context).load(uri).into(this)
		}
	}
	
	/**
	 * Non-null resource ids skip Glide and set the image at once, while the nullable overload that
	 * takes a transformation goes through Glide.
	 */
	fun load(@DrawableRes resourceId: Int) {
		if (context.isValidGlideContext()) {
			setImageResource(resourceId)
		}
	}
	
	fun load(drawable: Drawable?) {
		if (context.isValidGlideContext()) {
			setImageDrawable(drawable)
		}
	}
	
	fun load(bitmap: Bitmap?) {
		if (context.isValidGlideContext()) {
			Glide.with(context).load(bitmap).into(this)
		}
	}
}
