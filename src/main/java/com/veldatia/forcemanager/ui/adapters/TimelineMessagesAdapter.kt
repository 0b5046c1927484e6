/*
 * Shows a conversation timeline in a RecyclerView, one ActivityTimelineConversationRow per item,
 * handing each row the item before it so the row can set its header visibility. For
 * TimelineMessage items the holder builds a popup menu whose edit, delete and mark-as-unread
 * entries report to menuClick with the position, while a tap anywhere on the row goes to listener.
 * setItems swaps the whole list and redraws every row. When animSendingMsg is set, the first bind
 * of position 0 after the adapter is attached fades that row in once.
 */
package com.veldatia.forcemanager.ui.adapters

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.model.activity_timeline.TimelineMessage
import com.veldatia.forcemanager.ui.interfaces.standard_widgets.WidgetStandardThreeTextsImageI
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.activity_timeline.ActivityTimelineConversationRow
import com.veldatia.forcemanager.ui.widget.custom.IconsPopupMenu
import com.veldatia.forcemanager.ui.widget.standard.WidgetStandardThreeTextsAndImage
import com.veldatia.forcemanager2.ui.views.view_presenter_contracts.timeline_messages.TimelineMessagesContract

class TimelineMessagesAdapter(
  private var mMessages: List<WidgetStandardThreeTextsImageI>,
  val menuClick: TimelineMessagesContract.AdapterViewListener,
  val searchString: String,
  private val animSendingMsg: Boolean,
  val listener: (item: WidgetStandardThreeTextsImageI) -> Unit
) : RecyclerView.Adapter<TimelineMessagesAdapter.ActivityTimelineViewHolder>() {
  /**
   * Assigned from the parent in onCreateViewHolder; setIncomingMessageAnim loads its animation
   * with it.
   */
  lateinit var context: Context

  /**
   * Armed in onAttachedToRecyclerView and cleared after the first animated bind, so at most one
   * fade-in happens per attachment.
   */
  private var isNewMsgAnimated = false

  fun getItems() = mMessages
  fun setItems(newItems: List<WidgetStandardThreeTextsImageI>) {
    mMessages = newItems
    notifyDataSetChanged()
  }

  inner class ActivityTimelineViewHolder(itemView: ActivityTimelineConversationRow) : RecyclerView.ViewHolder(itemView) {
    /**
     * Lifts the body line limit, fills the texts with searchString so the row can use it, then
     * lets the row compare item with previousItem, which is null for position 0.
     */
    fun bind(item: WidgetStandardThreeTextsImageI, previousItem: WidgetStandardThreeTextsImageI?, listener: (item: WidgetStandardThreeTextsImageI) -> Unit) = with(itemView as ActivityTimelineConversationRow) {
      val row = this
      row.setBodyMaxLines(Int.MAX_VALUE)
      (row as WidgetStandardThreeTextsAndImage).setData(item, false, searchString)
      row.configHeaderNewRowsVisibility(item, previousItem)

      if (item is TimelineMessage) {
        val message = item as TimelineMessage
        // Only the author of the message gets the delete entry in the menu.
        val isItMe: Boolean = message.idUser == Settings.getUserId(row.context)
        // If we are in edit mode, avoid showing the menu
        row.setPopUpMenu(if (!message.isInEditMode() && !message.isDeleted()) getPopupMenu(message, previousItem, row.mThreeDotsIcon, isItMe) else null)
        // The dots icon is hidden only for removed messages; this is decided apart from whether a
        // menu was set above.
        row.mThreeDotsIcon.visibility = if (message.isRemoved) View.GONE else View.VISIBLE
      }

      // Set for every item type, not only TimelineMessage.
      row.setOnClickListener {
        listener(item)
      }
    }

    private fun getPopupMenu(timelineMessage: TimelineMessage, previousMessage: WidgetStandardThreeTextsImageI?, anchor: View, isItMe: Boolean): IconsPopupMenu {
      // The themed wrapper around the application context gives the popup the popupMenuDocuments
      // style.
      val wrapper: Context = ContextThemeWrapper(App.getAppContext(), R.style.popupMenuDocuments)
      val menu = IconsPopupMenu(wrapper, anchor)
      menu.inflate(R.menu.activity_timeline_message_menu)
      // adapterPosition is read once here at bind time, and the listener reports that captured
      // value on every later click.
      menu.setOnMenuItemClickListener(getMenuClickListener(adapterPosition, timelineMessage, previousMessage))
      menu.menu.findItem(R.id.menu_activity_timeline_delete).isVisible = isItMe
      // Titles are replaced with strings from StringsManager instead of those in the menu
      // resource.
      menu.menu.findItem(R.id.menu_activity_timeline_edit).title = StringsManager.getString(App.getAppContext(), R.string.key_action_edit)
      menu.menu.findItem(R.id.menu_activity_timeline_delete).title = StringsManager.getString(App.getAppContext(), R.string.key_action_delete)
      menu.menu.findItem(R.id.menu_activity_timeline_unread).title = StringsManager.getString(App.getAppContext(), R.string.key_action_mark_as_unread)
      return menu
    }

    private fun getMenuClickListener(
        position: Int,
        timelineMessage: TimelineMessage,
        previousMessage: WidgetStandardThreeTextsImageI?
    ): PopupMenu.OnMenuItemClickListener {
      // Any non-null item consumes the click and returns true, even an id outside the three
      // handled ones; only a null item returns false.
      return PopupMenu.OnMenuItemClickListener { item ->
        if (item != null) {
          when (item.itemId) {
            R.id.menu_activity_timeline_delete -> menuClick.onClickDelete(position, timelineMessage)
            R.id.menu_activity_timeline_edit -> menuClick.onClickModify(position, timelineMessage)
            R.id.menu_activity_timeline_unread -> menuClick.onClickUnread(position, timelineMessage, previousMessage)
          }
          return@OnMenuItemClickListener true
        }
        return@OnMenuItemClickListener false
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityTimelineViewHolder {
    context = parent.context
    val view = LayoutInflater.from(parent.context).inflate(R.layout.row_activity_timeline, parent, false)
    return ActivityTimelineViewHolder(view as ActivityTimelineConversationRow)
  }

  override fun onBindViewHolder(holder: ActivityTimelineViewHolder, position: Int) {
    // Position 0 has no predecessor, so its row gets null as previousItem.
    val previousMessage = if (position <= 0) null else getItem(position - 1)
    holder.bind(getItem(position), previousMessage, listener)
    // Example: with animSendingMsg true, the first bind of position 0 after attachment runs the
    // fade and clears the flag; binding position 0 again later does not animate.
    if (animSendingMsg && isNewMsgAnimated && position == 0) {
      isNewMsgAnimated = false
      setIncomingMessageAnim(holder.itemView)
    }
  }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    // Re-armed on every attachment, so attaching the adapter again allows one more fade-in.
    isNewMsgAnimated = true
    super.onAttachedToRecyclerView(recyclerView)
  }

  private fun setIncomingMessageAnim(viewToAnimate: View) {
    val animation: Animation? = AnimationUtils.loadAnimation(context, R.anim.fade_in_slow)
    viewToAnimate.startAnimation(animation)
  }

  fun getItem(position: Int): WidgetStandardThreeTextsImageI {
    return mMessages[position]
  }

  override fun getItemCount(): Int = mMessages.size
}
