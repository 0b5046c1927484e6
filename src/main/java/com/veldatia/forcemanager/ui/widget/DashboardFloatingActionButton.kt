/*
 * A floating add button that toggles a panel of extra buttons above a tappable overlay. Tapping
 * the button opens or closes the panel, and tapping the overlay closes it. isRotated records
 * whether icon and panel are in the open state. The layout is inflated through a ViewBinding
 * wrapper, while ButterKnife binds the views and click handlers. The widget counts as permitted
 * only if the user may create at least one of six entity types.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import butterknife.ButterKnife
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.ui.animation.AnimationUtils
import com.veldatia.forcemanager.ui.details.widgets.base.BaseWidget
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import kotlin.jvm.JvmOverloads

class DashboardFloatingActionButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                              defStyleAttr: Int = 0) : BaseWidget<ViewBinding>(context, attrs, defStyleAttr) {

    @BindView(R.id.add_button)
    lateinit var floatingActionButton: FloatingActionButton

    @BindView(R.id.extended_fabs_layout)
    lateinit var extendedFabsLayout: LinearLayout

    @BindView(R.id.fab_overlay_background)
    lateinit var overlayBackground: FrameLayout

    /**
     * True while the panel is open; the toggle reads it, and hideExtendedOptions uses it to do
     * nothing when already closed.
     */
    private var isRotated = false

    override fun createViewBinding(inflater: LayoutInflater): ViewBinding {
        // The view is inflated without attaching to this widget and returned in a ViewBinding
        // whose getRoot lambda yields it each time.
        val root = inflater.inflate(R.layout.button_action_floating_dashboard, this, false)
        return ViewBinding { root }
    }

    override fun bindView() {
        // ButterKnife sets the @BindView fields and @OnClick handlers before the base class's
        // bindView runs, so the lateinit views are assigned by then.
        ButterKnife.bind(this)
        super.bindView()
    }

    override fun initPresenter() {
        //Empty
    }

    @OnClick(R.id.add_button)
    fun onAddButtonClick() {
        if (isRotated) {
            hideExtendedOptions()
        } else {
            showExtendedOptions()
        }
    }

    override fun hasPermission(): Boolean {
        // Stops at the first entity type the user may create, returning false only when none of
        // 31, 1, 3, 2, 16 and 5 is allowed.
        return PermissionsManager.createEntity(context, 31)
                || PermissionsManager.createEntity(context, 1)
                || PermissionsManager.createEntity(context, 3)
                || PermissionsManager.createEntity(context, 2)
                || PermissionsManager.createEntity(context, 16)
                || PermissionsManager.createEntity(context, 5)
    }

    @OnClick(R.id.fab_overlay_background)
    fun hideOptions() {
        hideExtendedOptions()
    }

    fun hideExtendedOptions() {
        // The guard lets the overlay tap and outside callers close the panel with no effect when
        // it is already closed, so the icon is never rotated back twice.
        if (isRotated) {
            isRotated = false
            AnimationUtils.rotateFab(floatingActionButton, false)
            AnimationUtils.showOut(extendedFabsLayout)
            overlayBackground.toGone()
        }
    }

    private fun showExtendedOptions() {
        // No guard is needed, because this is reached only from onAddButtonClick while isRotated
        // is false.
        isRotated = true
        AnimationUtils.rotateFab(floatingActionButton, true)
        AnimationUtils.showIn(extendedFabsLayout)
        overlayBackground.toVisible()
    }

    fun hide() {
        floatingActionButton.hide()
    }

    fun show() {
        floatingActionButton.show()
        // bringToFront raises this whole widget, overlay included, above its siblings in the
        // parent.
        this.bringToFront()
    }

}
