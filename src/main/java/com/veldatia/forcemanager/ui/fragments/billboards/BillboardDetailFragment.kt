/*
 * Shows a billboard record, records that it was opened, and lets the user confirm it. setData
 * saves an OPENED action on every call and fills the widget and two labels with the creator name
 * and action date. It then plays a one-time slide-in of the unconfirmed footer and shows either
 * the confirmed or the unconfirmed footer, depending on the model's action state. configView wires
 * the confirm button to a yes/no dialog whose yes branch saves a CONFIRMED action and, if that
 * save succeeds, leaves the screen. All views come from findParticularView; a missing id leaves
 * its field null, and every step that uses it is skipped.
 */
package com.veldatia.forcemanager.ui.fragments.billboards

import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.BillBoardManager
import com.veldatia.forcemanager.model.Billboard
import com.veldatia.forcemanager.ui.crud.components_widget.BillboardPresenter
import com.veldatia.forcemanager.ui.fragments.BaseDetailFragment
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.custom.CustomButton
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView
import com.veldatia.forcemanager.ui.widget.custom.ObservableScrollView
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

class BillboardDetailFragment : BaseDetailFragment<Billboard>(), BillboardPresenter.BillboardView {
    private var scrollview: ObservableScrollView? = null
    private var confirmButton: CustomButton? = null
    private var confirmedLayout: FrameLayout? = null
    private var notConfirmedLayout: FrameLayout? = null
    private var confirmedText: CustomTextView? = null
    private var sendReplyText: CustomTextView? = null
    /**
     * Becomes true only in the end callback of the slide-in, after which showConfirmButtonAnimated
     * does nothing.
     */
    var shownAnimation = false

    override fun setData(model: Billboard) {
        super.setData(model)
        // Runs on every setData call, not only the first, and its Boolean result is not checked
        // here.
        BillBoardManager.instance.saveBillBoardAction(context , model.id, BillBoardManager.BillBoardActionState.OPENED)
        detailWidget?.setData(model)
        confirmButton?.setTextKey(R.string.key_action_billboard_confirm)
        sendReplyText?.text = StringsManager.getString(activity , R.string.key_label_billboard_confirm_meaning,
            model.userNameCreado
        )
        confirmedText?.text = StringsManager.getString(activity , R.string.key_label_billboard_confirmed_date,
            model.actionDate
        )
        showConfirmButtonAnimated()
        // The comparison ignores case, so a state that differs from CONFIRMED.actionState only in
        // letter case still counts as confirmed; any other value shows the unconfirmed footer.
        if(model.actionState.equals(BillBoardManager.BillBoardActionState.CONFIRMED.actionState,true)) {
            confirmedLayout?.toVisible()
            notConfirmedLayout?.toGone()
        } else {
            confirmedLayout?.toGone()
            notConfirmedLayout?.toVisible()
        }
        showFragmentDetail()
    }

    /**
     * Show button animation only on first time
     */
    private fun showConfirmButtonAnimated() {
        if (!shownAnimation) {
            notConfirmedLayout?.apply {
                // The first step has zero duration, so the footer jumps down by its layout height
                // and to 30% opacity at once; with a height of 120 px its translation grows by
                // 120.
                animate().translationYBy(this.layoutParams.height.toFloat())
                    .alpha(0.3f)
                    .setDuration(0L).setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }
                        override fun onAnimationEnd(animation: Animator) {
                            // Slides the footer back by the same height over 600 ms at full
                            // opacity, so the 120 px example returns to its starting offset. The
                            // listener is cleared first because a ViewPropertyAnimator keeps its
                            // listener for later animations; otherwise this animation would
                            // re-enter onAnimationEnd.
                            this@apply.animate()
                                .translationYBy(-this@apply.layoutParams.height.toFloat())
                                .setListener(null)
                                .alpha(1.0f).setDuration(600L).start()
                            shownAnimation = true
                        }
                        override fun onAnimationCancel(animation: Animator) {
                        }
                        override fun onAnimationStart(animation: Animator) {
                        }

                    }).start()
            }
        }
    }

    override fun configView() {
        super.configView()
        confirmButton?.setOnClickListener {
            // model is null until setData has run, and a click before then does nothing.
            model?.apply {
                DialogManager.createDialog(activity,
                    StringsManager.getString(context , R.string.key_confirm_attention),
                    StringsManager.getString(context, R.string.key_label_billboard_modal_confirm,
                        this.userNameCreado),
                    false,
                    StringsManager.getString(context , R.string.key_common_yes),
                    StringsManager.getString(context , R.string.key_common_no), "",
                    {
                        // saveBillBoardAction reports success as a Boolean; on false this branch
                        // does nothing more and the user stays on the screen.
                        if (BillBoardManager.instance
                                .saveBillBoardAction(
                                    context ,
                                    this.id,
                                    BillBoardManager.BillBoardActionState.CONFIRMED
                                )
                        ){
                            // If content successfully confirmed just go back
                            ToastUtils.makeText(activity, StringsManager.getString(activity , R.string.key_label_billboard_notif_confirmed,
                                    this.userNameCreado), Toast.LENGTH_LONG).show()
                            // Leaving goes through the back-press dispatcher, so any registered
                            // back callbacks run just as for a hardware back press.
                            activity?.onBackPressedDispatcher?.onBackPressed()
                        }
                    }).show()
            }
        }
    }

    override fun findParticularView(content: View) {
        scrollview = content.findViewById<View>(R.id.scrollView) as ObservableScrollView?
        confirmButton = content.findViewById<View>(R.id.buttonConfirm) as CustomButton?
        confirmedLayout = content.findViewById<View>(R.id.confirmedbottom) as FrameLayout?
        notConfirmedLayout = content.findViewById<View>(R.id.notConfirmedBottom) as FrameLayout?
        confirmedText = content.findViewById<View>(R.id.confirmedText) as CustomTextView?
        sendReplyText = content.findViewById<View>(R.id.sendReply) as CustomTextView?
    }

    /**
     * Narrowed to FragmentActivity and backed by the host activity, so the context used here for
     * strings and manager calls is null while the fragment is detached.
     */
    override fun getContext(): FragmentActivity? {
        return activity
    }

    override fun getContentView(): Int {
        return R.layout.fragment_data_detail_billboard
    }

    override fun getEntityType(): Int {
        // Must match the entity type that newInstance sets on the breadcrumb.
        return 40
    }

    companion object {
        @JvmStatic
        fun newInstance(filter: EntityBreadCrumb, id: Long, sqlId: Long): BillboardDetailFragment {
            // Entity and row Id
            filter.setCurrentEntity(40)
            filter.setCurrentEntityId(id)
            // The sql id is stored as text, so 42L becomes "42", and the breadcrumb passed in is
            // changed in place before it is put into the Bundle.
            filter.setCurrentSqlId(sqlId.toString())
            val fragment = BillboardDetailFragment()
            val args = Bundle()
            args.putParcelable("ARG_FILTER", filter)
            fragment.arguments = args
            return fragment
        }
    }
}
