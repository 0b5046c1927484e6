/*
 * Shows one phone number with a switch and reports a tap on the row or on the switch to a
 * listener, as a position plus the switch's inverted state. bind stores the model and the listener
 * and routes both the row click and the switch touch back into this holder. Because onTouch
 * consumes the switch's touches, the switch never flips itself; its checked state changes only
 * when bind runs again with an updated model.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager2.ui.model.NumberViewModel;

public class InfoNumberViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnTouchListener {
    private final CustomTextView text;
    private final SwitchCompat swtch;
    private OnCheckedNumberChangedListener onCheckedChangeListener;

    private NumberViewModel numberViewModel;


    public InfoNumberViewHolder(View view) {
        super(view);
        text = view.findViewById(R.id.phone_number_list_item);
        swtch = view.findViewById(R.id.phone_number_list_item_switch);
    }

    public void bind(NumberViewModel number, OnCheckedNumberChangedListener listener) {
        this.onCheckedChangeListener = listener;
        this.numberViewModel = number;
        text.setText(number.getNumber());
        swtch.setOnTouchListener(this);
        ((ViewGroup)text.getParent()).setOnClickListener(this);
        // Checked means the model is disabled, so the switch mirrors getDisabled rather than an
        // enabled flag.
        swtch.setChecked(numberViewModel.getDisabled());
    }

    @Override
    public void onClick(View view) {
        if (onCheckedChangeListener != null) {
            // Falls back to getPosition when the adapter position is NO_POSITION. It reports
            // !isChecked, the state the user is asking for, since the switch itself has not
            // toggled.
            onCheckedChangeListener.onItemChecked(getAdapterPosition() == RecyclerView.NO_POSITION ? getPosition() : getAdapterPosition(),
                    !swtch.isChecked());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs for every touch event the switch receives; only the release counts as a tap.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            onClick(v);
        }
        // Returning true consumes every event, including presses and moves, so the switch never
        // toggles itself or raises its own click.
        return true;
    }

    public interface OnCheckedNumberChangedListener {
        void onItemChecked(int position, boolean checked);
    }
}
