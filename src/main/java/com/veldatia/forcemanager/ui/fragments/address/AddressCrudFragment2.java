/*
 * Provides the address create/edit screen on top of BaseCrudFragment2: it names the layout to
 * inflate and hands the base class that layout's AddressCrudEntityWidget, seeded with a company id
 * read from the fragment arguments. The lifecycle and view hooks it overrides only defer to the
 * base class, and onClick does nothing.
 */
package com.veldatia.forcemanager.ui.fragments.address;

import android.os.Bundle;
import android.view.View;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.views_widget.AddressCrudEntityWidget;
import com.veldatia.forcemanager.ui.crud.views_widget.BaseCrudEntityWidget2;
import com.veldatia.forcemanager.ui.fragments.BaseCrudFragment2;

public class AddressCrudFragment2 extends BaseCrudFragment2 {

    public AddressCrudFragment2() {
        // Required empty public constructor
    }


    /**
     *  @param idLong the id of the model.
     *
     * @return A new instance of fragment AddressCrudFragment2.
     */
    public static AddressCrudFragment2 newInstance(Long idLong) {
        // idLong must be non-null, because Bundle.putLong takes a primitive and unboxing null
        // throws a NullPointerException.
        AddressCrudFragment2 fragment = newInstance();
        Bundle args = new Bundle();
        args.putLong("ARG_ID", idLong);
        fragment.setArguments(args);
        return fragment;
    }
    public static AddressCrudFragment2 newInstance() {
        return new AddressCrudFragment2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected void findViews() {
        super.findViews();
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected BaseCrudEntityWidget2 getBaseCrudFragment() {
        // content is the base class's inflated view, so this method only works once that view
        // exists; the cast assumes the crud_widget in fragment_crud_address is an
        // AddressCrudEntityWidget.
        View contentView = this.content;
        AddressCrudEntityWidget addressCrudEntityWidget = (AddressCrudEntityWidget) contentView.findViewById(R.id.crud_widget);
        // getArguments() must be non-null here; if "COMPANY_ID" is absent, Bundle.getLong yields
        // 0.
        addressCrudEntityWidget.setInitData(getArguments().getLong("COMPANY_ID"));
        return addressCrudEntityWidget;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_crud_address;
    }

}
