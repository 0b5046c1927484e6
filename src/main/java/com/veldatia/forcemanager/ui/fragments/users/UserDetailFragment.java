/*
 * Fragment that shows one user in a UserDetailWidget. The user can arrive through newInstance or
 * setModel. Whichever comes first, the data is pushed to the widget once both the widget and the
 * user exist: in onCreateView, in onStart or on a model change.
 */
package com.veldatia.forcemanager.ui.fragments.users;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.veldatia.forcemanager.model.Usuario;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.fragments.activity.IBaseDetailFragment;
import com.veldatia.forcemanager.ui.widget.UserDetailWidget;

public class UserDetailFragment extends Fragment implements IBaseDetailFragment{
    private UserDetailWidget userDetailWidget;
    private Usuario user;

    public UserDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The user is kept only in a field, not in arguments. A fragment recreated by the system
     * through the empty constructor therefore has no user until setModel is called.
     */
    private UserDetailFragment(Usuario user){
        this.user = user;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        userDetailWidget =  new UserDetailWidget(getActivity());
        if(user != null){
            userDetailWidget.setData(user);
        }
        return userDetailWidget;
    }


    public static Fragment newInstance(Usuario usuario) {
        return new UserDetailFragment(usuario);
    }

    @Override
    public void onStart() {
        super.onStart();
        if(user != null && userDetailWidget != null){
            userDetailWidget.setData(user);
        }
    }

    @Override
    public void setModel(IModel model) {
        // A model that is not a Usuario throws ClassCastException here. A null model simply clears
        // the field.
        user = (Usuario) model;
        if(userDetailWidget != null){
            userDetailWidget.setData(user);
        }
    }

}
