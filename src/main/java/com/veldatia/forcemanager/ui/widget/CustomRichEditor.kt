/*
 * Extends the rich text editor with three pickers: a drop-down popup whose seek bar sets the
 * heading level, a dialog that reads a URL and title and inserts a link, and a Material list
 * dialog of named colors. Each method builds its views fresh on every call and keeps no state
 * between calls. Results reach the editor only through the inherited setHeading and insertLink
 * calls.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView
import com.veldatia.forcemanager.ui.strings.StringsManager

import jp.wasabeef.richeditor.RichEditor

class CustomRichEditor : RichEditor {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun showNumerableBarPopup(anchorView: View, onDismissRunnable: Runnable) {
        // Inflate the SeekBar view
        val layoutInflater = LayoutInflater.from(context)
        val popupView: View =
            layoutInflater.inflate(R.layout.seek_bar_rich_text_editor_layout, null)
        val seekBar = popupView.findViewById<SeekBar>(R.id.seekBar)
        val seekBarValueTextView = popupView.findViewById<TextView>(R.id.seekBarValue)
        // Progress is zero-based and the heading level is progress + 1, so progress 2 matches the
        // heading 3 set next. Both run before the listener is attached, so this initial value does
        // not reach onProgressChanged.
        seekBar.setProgress(2)
        setHeading(3)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                seekBarValueTextView.setText(
                    StringsManager.getString(R.string.key_label_header).toString() + " " + (progress + 1)
                )
                // Each move applies the heading at once. For example, dragging to progress 0 sets
                // heading 1 and labels the value as the header string followed by " 1".
                setHeading(progress + 1)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // Create a PopupWindow
        val popupWindow =
            PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(
            ContextCompat.getDrawable(
                context,
                android.R.color.white
            )
        )
        popupWindow.setElevation(10f)
        // Opens below the anchor, shifted 10 pixels down. The last constructor argument above
        // makes the popup focusable.
        popupWindow.showAsDropDown(anchorView, 0, 10)
        // The caller's runnable runs whenever the popup closes, whatever closed it.
        popupWindow.setOnDismissListener { onDismissRunnable.run() }
    }

    fun showInsertLinkDialog() {
        val layoutInflater = LayoutInflater.from(context)
        val popupView: View = layoutInflater.inflate(R.layout.add_link_rich_text_editor_layout, null)
        val mBuilder = AlertDialog.Builder(context)
            .setView(popupView)
        // The dialog has no built-in buttons, so only the OK button's listener below decides when
        // it closes.
        val mAlertDialog = mBuilder.create()
        val okButton = popupView.findViewById<Button>(R.id.buttonOk)
        okButton.setOnClickListener {
            try {
                // Reading a field's data can throw ValueCrudException. A null text becomes an
                // empty string.
                var url = popupView.findViewById<CrudTextView>(R.id.editTextUrl).data.text ?: ""
                var title = popupView.findViewById<CrudTextView>(R.id.editTextTitle).data.text ?: ""
                // An empty URL inserts nothing but still closes the dialog. The title may be
                // empty.
                if(url.isNotEmpty()) {
                    insertLink(url, title)
                }
            } catch (exception: ValueCrudException) {
                popupView.findViewById<CrudTextView>(R.id.editTextUrl).changeExceptionColorField()
                // Marks the URL field and returns before dismiss, so the dialog stays open for
                // correction.
                return@setOnClickListener
            }
            mAlertDialog.dismiss()
        }
        mAlertDialog.show()
    }

    fun showColorPickerDialog() {
        // Names and values are parallel arrays: the tapped index picks the value at the same
        // position.
        val colors =
            arrayOf<CharSequence>("Red", "Green", "Blue", "Yellow")
        val colorValues = intArrayOf(
            -0x10000,
            -0xff0100,
            -0xffff01,
            -0x100
        )
        val builder = MaterialAlertDialogBuilder(context)
        builder.setTitle("Pick a color").setItems(colors) { dialog, which ->
            val selectedColor = colorValues[which]
        }
        builder.show()
    }
}
