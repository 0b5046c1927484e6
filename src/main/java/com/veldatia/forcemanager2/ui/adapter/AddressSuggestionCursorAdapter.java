package com.veldatia.forcemanager2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.AddressSearch;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

import java.util.ArrayList;

/**
 * The dataset is stored by reference, so the caller's list and this adapter share contents.
 */
public class AddressSuggestionCursorAdapter extends RecyclerView.Adapter<AddressSuggestionCursorAdapter.MyViewHolder> {
    private ArrayList<AddressSearch> mDataset;
    private Context context;
    private String currentAddress;
    private boolean isHistoric = false;

    // Provide a suitable constructor (depends on the kind of mDataset)
    public AddressSuggestionCursorAdapter(Context context, String currentAddress, ArrayList<AddressSearch> myDataset) {
        this.context = context;
        this.currentAddress = currentAddress;
        mDataset = myDataset;
    }

    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public AddressSuggestionCursorAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_address_suggestion, parent, false);
        return new MyViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String address = mDataset.get(position).getAddress();
        // The localized "your position" entry keeps its title and shows currentAddress as the
        // subtitle.
        if (address.equalsIgnoreCase(StringsManager.getString(context, R.string.key_title_your_position))) {
            holder.address.setText(address);
            holder.subAddress.setText(currentAddress);
            holder.icon.setImageResource(R.drawable.ic_location_on);
        } else {
            int iconSuggestion;
            // Historic suggestions get a clock icon, live ones a location pin.
            if (isHistoric) {
                iconSuggestion = R.drawable.ic_access_time;
            } else {
                iconSuggestion = R.drawable.ic_location_on;
            }
            holder.icon.setImageResource(iconSuggestion);


            // The last two comma parts go to the subtitle and the rest to the title. Example:
            // "Calle 1, 5, Madrid, Spain" gives "Calle 1, 5" and "Madrid, Spain".
            String addressSplit[] = address.split(",");
            String address1 = "";
            String address2 = "";
            for (int i = 0; i < addressSplit.length; i++) {
                if (i < addressSplit.length - 2) {
                    if (i == addressSplit.length - 3) {
                        address1 = address1 + addressSplit[i].trim();
                    } else {
                        address1 = address1 + addressSplit[i].trim() + ", ";
                    }
                } else {
                    if (i == addressSplit.length - 2) {
                        address2 = address2 + addressSplit[i].trim() + ", ";
                    } else {
                        address2 = address2 + addressSplit[i].trim();
                    }
                }
            }
            // With two or fewer parts the title is empty, so the subtitle text is shown in both
            // lines.
            holder.address.setText(address1.isEmpty() ? address2 : address1);
            holder.subAddress.setText(address2);
        }
    }

    // Return the size of your mDataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Does not notify; rows pick up the new address only when next bound.
     */
    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView address, subAddress;
        public ImageView icon;

        public MyViewHolder(View v) {
            super(v);
            address = v.findViewById(R.id.address_text);
            subAddress = v.findViewById(R.id.address_subtext);
            icon = v.findViewById(R.id.icon);
        }
    }

    /**
     * Does not notify; icons change only when rows are next bound.
     */
    public void setHistoric(boolean historic) {
        isHistoric = historic;
    }

    public boolean isHistoric() {
        return isHistoric;
    }
}
