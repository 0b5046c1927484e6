/*
 * Base screen for post-tour messages. It inflates the all-done layout and exposes its text, button
 * and image views as fields for subclasses to fill. The two buttons are routed to overridable
 * onPositive and onNegative hooks, which do nothing by default. Back presses are swallowed, so
 * only those hooks or a subclass can close the screen.
 */
package com.veldatia.forcemanager.tour.ui

import android.os.Bundle
import android.widget.ImageView

import com.veldatia.forcemanager.databinding.ActivityAllDoneBinding
import com.veldatia.forcemanager.ui.activity.BaseActivity
import com.veldatia.forcemanager.ui.widget.custom.CustomButton
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView

open class PostTourConfigActivity : BaseActivity<ActivityAllDoneBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllDoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run after binding is assigned, because subclasses read the lateinit view fields
        // right after super.onCreate, and reading them earlier would throw.
        bindViews()
    }

    //~ Views //////////////////////////////////////////////////////////////////////////////////////////////////////////

    lateinit var mTitle: CustomTextView
    lateinit var mBody: CustomTextView
    lateinit var mBody2: CustomTextView
    lateinit var mPositiveButton: CustomButton
    lateinit var mNegativeText: CustomButton
    lateinit var mImage: ImageView

    private fun bindViews() {
        mTitle = binding.tvTitle
        mBody= binding.tvBody
        mBody2= binding.tvBody2
        mPositiveButton = binding.btPositive
        mNegativeText = binding.tvNegative
        mImage = binding.ivHeaderImage

        mPositiveButton.setOnClickListener { onPositive() }
        mNegativeText.setOnClickListener { onNegative() }
    }

    //~ Default actions ////////////////////////////////////////////////////////////////////////////////////////////////

    protected open fun onNegative() {
    }

    protected open fun onPositive() {
    }

    //~ Utils //////////////////////////////////////////////////////////////////////////////////////////////////////////


    override fun handleOnBackPressed() {
        // do nothing
    }
}
