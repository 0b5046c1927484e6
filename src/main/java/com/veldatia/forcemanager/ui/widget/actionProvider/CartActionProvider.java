/*
 * Shows a cart icon in an action bar item with a count badge. The count can be stored before the
 * view exists, through setInitCardNumber or setCartNumber. onCreateActionView then inflates the
 * layout, attaches the click listener and replays the stored count through setCartNumber. Later
 * setCartNumber calls update the badge directly.
 */
package com.veldatia.forcemanager.ui.widget.actionProvider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldatia.forcemanager.R;

public class CartActionProvider extends BaseActionProvider {

    private ImageView mImageView;
    private TextView mTextView;
    private FrameLayout view;
    private final Context mContext;
    private View.OnClickListener listener;

    private int number;

    public CartActionProvider(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View onCreateActionView() {
        view = (FrameLayout) LayoutInflater.from(mContext).inflate(
                R.layout.action_provider_cart, null);

        mImageView = view.findViewById(R.id.imageview_cart);
        mTextView = view.findViewById(R.id.textview_n_items);

        // The listener is read only here, so setListener has to be called before the view is
        // created for clicks to reach it.
        view.setOnClickListener(listener);

        setCartNumber(number);
        config();

        return view;
    }

    private void setCartDrawable(int drawable){
        mImageView.setImageDrawable(ContextCompat.getDrawable(mContext, drawable));
    }

    /**
     * Stores null as 0, then shows the badge only for a positive count: 3 shows "3", while 0, null
     * or -2 hide it, and -2 is still stored as -2. Before inflation mTextView is null, so the
     * exception is caught and printed, but the stored count is kept for onCreateActionView.
     */
    public void setCartNumber(Integer number){
        this.number = number != null ? number : 0;

        try {
            if (number != null && number > 0) {
                mTextView.setText(String.valueOf(number));
                mTextView.setVisibility(View.VISIBLE);
                setCartDrawable(R.drawable.ic_sales_orders);
            } else {
                mTextView.setVisibility(View.GONE);
                setCartDrawable(R.drawable.ic_sales_orders);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public int getNumber(){
        return this.number;
    }

    public void setInitCardNumber(int number){
        this.number = number;
    }

    public int getId() {
        return view.getId();
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

}
