/*
 * One row in the admin user lists: it shows a user's full name, photo and, for admins, a
 * supervisor label, and opens that user's detail screen when tapped. Rows are built through
 * getView, which inflates the row layout, finds this widget inside it and fills it. The child
 * views are looked up in onFinishInflate, which has already run by the time getView calls setData.
 * A tap starts LongTailUserDetailActivity for result, using the Activity that getView stored.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.model.LongTailUser;
import com.veldatia.forcemanager.ui.activity.LongTailUserDetailActivity;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class LongTailUserWidget extends LinearLayout implements View.OnClickListener {
    /**
     * Request code passed to startActivityForResult; the host Activity receives it with the detail
     * screen's result.
     */
    private static final int REQUEST_CODE = 1984;
    private TextView nameText;
    private TextView roleText;
    private ImageView imageView;
    private LongTailUser longTailUser;

    public LongTailUserWidget(Context context) {
        super(context);
    }

    public LongTailUserWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongTailUserWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LongTailUserWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private Activity activity;

    /**
     * Inflates without attaching (attachToRoot false), so the caller adds the returned view
     * itself, as LongTailAdminWidget.setData does. The activity is stored for onClick, which uses
     * it to start the detail screen.
     */
    public static LongTailUserWidget getView(LayoutInflater inflater, ViewGroup viewGroup, Activity activity, LongTailUser longTailUser) {
        View layout = inflater.inflate(R.layout.row_users_long_tail, viewGroup, false);
        LongTailUserWidget view = (LongTailUserWidget) layout.findViewById(R.id.widget_long_tail_user);
        view.setData(longTailUser);
        view.activity = activity;
        return view;
    }

    private void setData(LongTailUser longTailUser) {
        this.longTailUser = longTailUser;
        // Joins the two name parts with one space; for example, "Ana" and "Ruiz" give "Ana Ruiz".
        nameText.setText(longTailUser.Name + " " + longTailUser.Surname);

        // Loads the photo by the user's numeric id turned into a string and shows the placeholder
        // drawable meanwhile.
        SoapManager.getUsersPhoto(getContext(), imageView, String.valueOf(longTailUser.Id), R.drawable.placeholder_user);
        if (longTailUser.isAdmin()) {
            String supervisorTxt = StringsManager.getString(getContext(), R.string.key_label_add_user_add_form_title_resp);
            roleText.setText(supervisorTxt);
        }else{
            // Non-admins get an empty role line.
            roleText.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        // Uses the user stored by setData and the activity stored by getView.
        Intent intent = LongTailUserDetailActivity.getInstance(getContext(), longTailUser);
        this.activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Runs after XML inflation, before getView calls setData. It registers the row itself as its
     * own click listener.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameText = (TextView) findViewById(R.id.textview_name);
        roleText = (TextView) findViewById(R.id.textview_position);
        imageView = (ImageView) findViewById(R.id.icon);
        setOnClickListener(this);
    }
}
