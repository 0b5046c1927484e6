/*
 * Shows a forgot-password form built on the base CRUD fragment, and prefills it with an email
 * passed in the hosting activity's intent. After the base view setup, a valid email is copied into
 * the widget. Then the widget's parent gets a grey email icon and line styling. onStop releases
 * what that styling holds for the widget. Each time the widget is needed, it is looked up again by
 * id in the inflated content.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.views_widget.BaseCrudEntityWidget2;
import com.veldatia.forcemanager.ui.crud.views_widget.ForgotPasswordEntityWidget;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.BackgroundLineChange;
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.ViewGroupLeftImageBuilder;

public class ForgotPasswordFragment2 extends BaseCrudFragment2 {

    public static final String EMAIL_EXTRA = "EMAIL_EXTRA";

    public static ForgotPasswordFragment2 newInstance() {
        return new ForgotPasswordFragment2();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both steps find the widget through content, so they run only after the base view setup.
        initializeWithEmail();
        config();
    }

    private void config(){
        // The icon builder works on the widget's parent, so the widget must already sit inside a
        // ViewGroup or this cast fails.
        ViewGroupLeftImageBuilder.newInstance().withContext(getActivity()).withView((ViewGroup)getBaseCrudFragment().getParent()).withLeftIcon(R.drawable.ic_email).withLeftIconTintColorRsc(R.color.grey_500).apply();
        BackgroundLineChange.applyLineLogic(getBaseCrudFragment());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with applyLineLogic in config, run on the same widget.
        BackgroundLineChange.releaseMemory(getBaseCrudFragment());
    }

    private void initializeWithEmail(){
        // Any failure is caught and printed, and the field stays empty: a missing activity,
        // missing extras, or a crud_widget of another type.
        try {
            if(UtilsFunctions.isValidEmail(getActivity().getIntent().getExtras().getString(ForgotPasswordFragment2.EMAIL_EXTRA))) {
                ((ForgotPasswordEntityWidget)getBaseCrudFragment()).setText(getActivity().getIntent().getExtras().getString(ForgotPasswordFragment2.EMAIL_EXTRA));
            }
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_forgot_password;
    }

    @Override
    protected BaseCrudEntityWidget2 getBaseCrudFragment() {
        // Throws ClassCastException if the layout's crud_widget is not a
        // ForgotPasswordEntityWidget.
        return (ForgotPasswordEntityWidget)content.findViewById(R.id.crud_widget);
    }
}
