/*
 * A widget showing the current user's name, email and photo in the lateral menu. bindView exposes
 * the name and email text views as fields. configViews makes the whole user container open the
 * change-profile screen when tapped. setUserPhoto switches between the decoded photo and a
 * placeholder.
 */
package com.veldatia.forcemanager.ui.widget.menu

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.LayoutInflater
import com.veldatia.forcemanager.databinding.LateralMenuUserInfoWidgetBinding
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

class LateralMenuUserInfoWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseWidget<LateralMenuUserInfoWidgetBinding>(context, attrs, defStyleAttr) {

    /**
     * Set in bindView, so this is uninitialized until then.
     */
    lateinit var mUserName: CustomTextView
    lateinit var mUserEmail: CustomTextView

    override fun createViewBinding(inflater: LayoutInflater): LateralMenuUserInfoWidgetBinding {
        return LateralMenuUserInfoWidgetBinding.inflate(inflater, this, true)
    }

    override fun bindView() {
        mUserName = binding.lateralMenuUserName
        mUserEmail = binding.lateralMenuUserEmail
        super.bindView()
    }

    override fun initPresenter() {

    }

    /**
     * The click listener is on the container, so a tap anywhere in the user block opens the
     * change-profile screen, not only a tap on the placeholder.
     */
    override fun configViews() {
        super.configViews()
        binding.lateralMenuUserContainer.setOnClickListener { onPlaceholderPhotoClicked() }
    }

    override fun hasPermission(): Boolean {
        return true
    }

    /**
     * Exactly one of the two image views is visible after each call. If BitmapFactory cannot
     * decode the bytes it returns null, which leaves the photo view visible with no image while
     * the placeholder stays hidden.
     */
    fun setUserPhoto(photo: ByteArray?) {
        with(binding) {
            if (photo != null) {
                lateralMenuUserPhoto.toVisible()
                lateralMenuUserPhoto.setImageBitmap(BitmapFactory.decodeByteArray(photo, 0, photo.size))
                lateralMenuUserPlaceholderPhoto.toGone()
            } else {
                lateralMenuUserPhoto.toGone()
                lateralMenuUserPlaceholderPhoto.toVisible()
            }
        }
    }

    private fun onPlaceholderPhotoClicked() {
        // The activity is started from the widget's own context with false passed to
        // intentChangeProfile.
        context.startActivity(IntentManager.intentChangeProfile(false))
    }
}
