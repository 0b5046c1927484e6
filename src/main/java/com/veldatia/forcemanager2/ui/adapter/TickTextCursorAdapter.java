/*
 * Lists password-policy rules, each row a UITickText showing the rule's text styled by its state.
 * Neutral rows are secondary-coloured, exception rows use the negative colour, and accomplished
 * rows show the tick with the positive colour and a medium font. The adapter keeps the caller's
 * list itself rather than a copy, and getPoliciesList hands back that same list, so callers that
 * change it must notify the adapter.
 */
package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.PasswordSecurityPolicy;
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator;
import com.veldatia.forcemanager.ui.details.widgets.UITickText;

import java.util.ArrayList;

public class TickTextCursorAdapter extends RecyclerView.Adapter<TickTextCursorAdapter.MyViewHolder> {

    private final Context context;
    /**
     * This holds the caller's list reference. A null argument makes getItemCount throw on first
     * use.
     */
    private ArrayList<PasswordSecurityPolicy> policiesList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public UITickText uiTickText;

        public MyViewHolder(View view) {
            super(view);
            uiTickText = view.findViewById(R.id.tick_text);
        }
    }

    public TickTextCursorAdapter(Context context, ArrayList<PasswordSecurityPolicy> listPolicy) {
        policiesList = listPolicy;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_policy_password, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PasswordSecurityPolicy item = policiesList.get(position);
        // The mediator's id is the state number as text, and its value is the rule text resolved
        // through the context.
        holder.uiTickText.setData(new IdValueMediator(String.valueOf(item.getState()), item.getTextKey(context)));

        // 0: neutral, 1: exception, 2: accomplished
        switch (item.getState()){
            // Each branch sets tick visibility, colour and typeface together, so a recycled row is
            // fully restyled. A state other than 0, 1 or 2 matches no case and keeps the previous
            // row's styling.
            case 0:
                neutralState(holder.uiTickText);
                break;
            case 1:
                exceptionState(holder.uiTickText);
                break;
            case 2:
                accomplishedState(holder.uiTickText);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return policiesList.size();
    }

    /**
     * This returns the live list, not a copy.
     */
    public ArrayList<PasswordSecurityPolicy> getPoliciesList() {
        return policiesList;
    }

    private void neutralState(UITickText uiTickText){
        uiTickText.getTick().setVisibility(View.GONE);
        uiTickText.getText().setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        // The typeface is built from a family name. Only the accomplished state uses
        // "sans-serif-medium" for a heavier weight.
        uiTickText.getText().setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }

    private void exceptionState(UITickText uiTickText){
        uiTickText.getTick().setVisibility(View.GONE);
        uiTickText.getText().setTextColor(ContextCompat.getColor(context, R.color.negative_500));
        uiTickText.getText().setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }

    private void accomplishedState(UITickText uiTickText){
        uiTickText.getTick().setVisibility(View.VISIBLE);
        uiTickText.getText().setTextColor(ContextCompat.getColor(context, R.color.positive_500));
        uiTickText.getText().setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
