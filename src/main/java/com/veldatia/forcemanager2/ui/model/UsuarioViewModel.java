/*
 * Converts a user record into strings, visibility flags and an icon resource for a user list row.
 * Location output depends on the GeoTrackViewEnabled permission: without it, the last-update text
 * is hidden and the activity icon is transparent. The activity score and the email fall back to
 * localized placeholder strings when empty.
 */
package com.veldatia.forcemanager2.ui.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.model.Usuario;
import com.veldatia.forcemanager.ui.strings.StringsManager;

public class UsuarioViewModel extends ViewModel<Usuario> {
    public String mTextViewName;
    public String mTextViewWorking;
    public String mTextViewActivity;
    public int mTextViewActivityVisibility;
    public String mTextViewPosition;
    public int mImageViewActivity;
    public int mTextViewPositionVisibility;
    /**
     * Becomes true only in the below-10080 branch of the location check.
     */
    public boolean isOnline = false;
    public String email;

    public UsuarioViewModel(Context context, Usuario usuario) {
        super(usuario.getSqlId(), usuario.getId(), (usuario.getCRUDStatus() != 0), false);

        if(Settings.getPermissionValue(context, "GeoTrackViewEnabled")){
            mTextViewActivity = usuario.getLastTimeLocationUpdateText(context);
            mTextViewActivityVisibility = View.VISIBLE;
        }else{
            mTextViewActivityVisibility = View.GONE;
        }

        mTextViewName = usuario.getFullName();
        mTextViewPosition = usuario.getUserTypeAndEntorno();
        if(!TextUtils.isEmpty(usuario.getActivityScore())) mTextViewWorking = usuario.getActivityScore();
        else mTextViewWorking = StringsManager.getString(
                context,
                R.string.key_error_no_score);

        if(!Settings.getPermissionValue(context, "GeoTrackViewEnabled")) {
            mImageViewActivity = android.R.color.transparent;
        }else {

            // A negative elapsed value shows no icon. A value below 10080 shows icon_located and
            // marks the user online; 10080 and above always shows icon_located1, so the last two
            // branches give the same result.
            if(usuario.getElapsed_location()>=0){
                if (usuario.getElapsed_location() < 10080) {
                    mImageViewActivity = R.drawable.icon_located;
                    isOnline = true;
                } else if (usuario.getElapsed_location() < 43200) {
                    mImageViewActivity = R.drawable.icon_located1;
                } else if (usuario.getElapsed_location() >= 43200){
                    mImageViewActivity = R.drawable.icon_located1;
                }
            }else{
                mImageViewActivity = android.R.color.transparent;
            }

        }

        if (TextUtils.isEmpty(usuario.getEmail())) email = StringsManager.getString(context, R.string.key_dialog_no_email);
        else email = usuario.getEmail();
    }

    @Override
    public Integer getEntityType() {
        return 12;
    }
}
