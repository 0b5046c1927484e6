/*
 * Base class for one row of a navigation menu. The constructor inflates a row layout, keeps its
 * text, icon, badge, dot and switch, and registers the class itself as the row's click handler. A
 * click is forwarded to the MenuSectionListener set with setOnClickListener. update is an empty
 * hook that subclasses override to refresh badges or dots. Callers must place getView() in their
 * own container.
 */
package com.veldatia.forcemanager.ui.widget.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.interfaces.IUpdateMenuSection;
import com.veldatia.forcemanager.ui.widget.CustomImageView;

public abstract class MenuSection implements View.OnClickListener, IUpdateMenuSection {

    protected Context context;
    protected CustomImageView icon;
    protected TextView text;
    protected ImageView menuSectionNotification;
    /**
     * Nothing in this class reads these two; they are exposed only through their getters and
     * setters.
     */
    protected boolean isOnlyOnline = false;
    protected int noInternetErrorResource = R.string.key_error_no_data_service;
    protected SwitchCompat switchCompat;

    private final View view;
    private final TextView textnotificationNumber;
    private MenuSectionListener listener;
    private String title;
    private final int position;

    public MenuSection(Context context, int position, boolean visible, boolean hasSwitch) {
        this.context = context;
        // Inflated with no parent, so the row is not attached to any layout until a caller adds
        // getView().
        this.view = LayoutInflater.from(context).inflate(R.layout.layout_menu_section_icon, null);
        this.text = this.view.findViewById(R.id.section_text);
        this.icon = this.view.findViewById(R.id.section_icon);
        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        if (!visible) {
            this.icon.setVisibility(View.INVISIBLE);
        }
        switchCompat = this.view.findViewById(R.id.switchItem);
        this.textnotificationNumber = this.view.findViewById(R.id.section_notifitcation_number);
        this.menuSectionNotification = this.view.findViewById(R.id.section_icon_notification);
        this.view.setOnClickListener(this);
        // The switch shows only when hasSwitch is true; SwitchMenuSection passes true.
        switchCompat.setVisibility(!hasSwitch ? View.GONE : View.VISIBLE);
        this.position = position;
    }

    public void select() {
        this.view.setSelected(true);
    }

    public void unSelect() {
        this.view.setSelected(false);
    }

    public int getPosition() {
        return position;
    }

    public void setOnClickListener(MenuSectionListener menuSectionListener) {
        this.listener = menuSectionListener;
    }

    public View getView() {
        return this.view;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String str) {
        // The title is stored separately so that getTitle returns the string itself. It is null
        // until setTitle is called.
        this.title = str;
        this.text.setText(str);
    }

    public void setIcon(Drawable drawable) {
        // A null drawable is ignored, so the current icon stays.
        if (drawable != null) {
            this.icon.setImageDrawable(drawable);
        }
    }

    public boolean isOnlyOnline() {
        return isOnlyOnline;
    }

    public void setOnlyOnline(boolean onlyOnline) {
        isOnlyOnline = onlyOnline;
    }

    public int getNoInternetErrorResource() {
        return noInternetErrorResource;
    }

    public void setNoInternetErrorResource(int noInternetErrorResource) {
        this.noInternetErrorResource = noInternetErrorResource;
    }

    public void setImageUrl(String imageUrl) {
        // A null or empty URL is ignored. The tint is cleared before loading so it does not
        // recolour the loaded image.
        if (!TextUtils.isEmpty(imageUrl)) {
            this.icon.setImageTintList(null);
            this.icon.load(imageUrl);
        }
    }

    public void onClick(View view) {
        MenuSectionListener menuSectionListener = this.listener;
        // With no listener set, a click only affects selection.
        if (menuSectionListener != null) {
            menuSectionListener.onClick(this);
        }

        // Only fragment sections become selected on click; clearing selection on other rows is
        // left to callers through unSelect.
        if (this instanceof FragmentsMenuSection) {
            this.select();
        }
    }

    public void update(Context context) {

    }

    public void setNotificationNumber(int number) {
        // For example, 3 shows "3", while 0 or a negative number hides the badge.
        if (number > 0) {
            this.textnotificationNumber.setText(String.valueOf(number));
            this.textnotificationNumber.setVisibility(View.VISIBLE);
        } else {
            this.textnotificationNumber.setVisibility(View.GONE);
        }
    }

    public void setNotificationVisibility(boolean visible) {
        this.menuSectionNotification.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setViewId(int id) {
        this.view.setId(id);
    }

}
