/*
 * Builds a row view for one sign user. On construction it inflates its layout into itself, looks
 * up four text views and registers itself as its own click listener. setData then picks which pair
 * of text views to show. With neither a name nor an email, the row shows the description plus a
 * required-fields label; otherwise it shows the name and email and hides the other two.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.SignUser;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class SignUserRowWidget extends LinearLayout implements View.OnClickListener {

    private TextView name;
    private TextView email;
    private TextView requiredData;
    private TextView description;

    public SignUserRowWidget(Context context) {
        super(context);
        init();
    }

    public SignUserRowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignUserRowWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Goes through the one-argument constructor, so the layout is inflated and the views are bound
     * before the row is returned; setData still has to be called to fill it.
     */
    public static SignUserRowWidget getView(Context context) {
        return new SignUserRowWidget(context);
    }

    /**
     * Every constructor ends here. findViews must run after inflate, because the four text views
     * exist only once widget_sign_user has been added under this layout.
     */
    private void init() {
        final View root = inflate(getContext(), R.layout.widget_sign_user, this);
        findViews(root);
        setListener();
    }

    private void setListener() {
        setOnClickListener(this);
    }

    private void findViews(final View root) {
        name = (TextView) root.findViewById(R.id.name);
        email = (TextView) root.findViewById(R.id.email);
        requiredData = (TextView) root.findViewById(R.id.required_data);
        description = (TextView) root.findViewById(R.id.description);
    }

    /**
     * Both branches set all four visibilities, so a row that switches between the two cases never
     * keeps views from its earlier state. Example: a name of "" with a null email counts as empty
     * and takes the first branch; a name with an empty email takes the second branch and shows a
     * blank email line.
     */
    public void setData(final SignUser signUser) {
        if (TextUtils.isEmpty(signUser.getName()) && TextUtils.isEmpty(signUser.getEmail())) {
            description.setText(signUser.getDescription());
            requiredData.setText(StringsManager.getString(getContext(), R.string.key_label_required_fields));

            name.setVisibility(GONE);
            email.setVisibility(GONE);
            description.setVisibility(VISIBLE);
            requiredData.setVisibility(VISIBLE);
        } else {
            name.setText(signUser.getName());
            email.setText(signUser.getEmail());

            description.setVisibility(GONE);
            requiredData.setVisibility(GONE);
            name.setVisibility(VISIBLE);
            email.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

    }

}
