/*
 * Extended floating action button whose subclasses supply its title, click action and permission
 * check. Without permission it is hidden at construction; otherwise it shows the title and runs
 * the action on click.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone

abstract class CustomActionFloatingActionButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
	ExtendedFloatingActionButton(context, attrs) {
	
	/**
	 * This runs before subclass property initializers, so getTitle and hasPermission must not rely
	 * on subclass fields.
	 */
	init {
		configViews()
	}
	
	private fun configViews() {
		if(hasPermission().not()) {
			this.toGone()
		} else {
			this.text = getTitle()
			this.setOnClickListener {
				this.doActionOnClicked()
			}
		}
	}
	
	abstract fun getTitle(): String
	
	abstract fun doActionOnClicked()
	
	abstract fun hasPermission(): Boolean
}
