/*
 * Shows an offer's lines, sections and products, in a RecyclerView and lets the user add or edit
 * them in a separate screen before returning the whole list. onCreate copies the lines and the
 * global discount from the arguments into details, which onCreateView hands to the adapter. The
 * two buttons start the add screen for a section or a product, and onActivityResult merges each
 * returned line into details. saveEntity returns details as a Parcelable array with RESULT_OK;
 * getModel, cloneEntity and getDraftModel return null, and validateEntity always reports success.
 */
package com.veldatia.forcemanager.ui.fragments.ofertas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.exceptions.ValueCrudException;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.OfertaDetail;
import com.veldatia.forcemanager.shareProjectClasses.Callback;
import com.veldatia.forcemanager.ui.crud.interfaces.ICrudEntitySave;
import com.veldatia.forcemanager.ui.fragments.BaseFragment;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.touchlistview.OfertaProductRecyclerListAdapter;

import java.util.ArrayList;

import javax.annotation.Nullable;

public class OfertaLineasListCrudFragment extends BaseFragment implements View.OnClickListener, ICrudEntitySave {

    private OfertaProductRecyclerListAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    private RecyclerView recyclerView;
    private CustomButton productButton;
    private CustomButton sectionButton;
    private FrameLayout listContainer;
    /**
     * configData passes this list to the adapter, and onActivityResult changes it in place before
     * calling notifyDataSetChanged.
     */
    private ArrayList<OfertaDetail> details = new ArrayList<>();
    private static String ARG_DESCUENTO_TOTAL = "ARG_DESCUENTO_TOTAL";
    private static final String ARG_DETAILS_LIST = "ARG_DETAILS_LIST";
    /**
     * Used both as the request code for the add screen and as the expected result code, since that
     * screen finishes with setResult(2002, ...).
     */
    public static final int REQUEST_CODE_CREATE_SECTION_PRODUCT = 2002;

    /**
     * Global offer discount; when it is above zero, each returned line gets 1 minus it as its
     * product discount.
     */
    private double descuentoTotal = 0;


    public static OfertaLineasListCrudFragment newInstance(final Parcelable[] details, double descuento) {
        final OfertaLineasListCrudFragment fragment = OfertaLineasListCrudFragment.newInstance();

        final Bundle args = new Bundle();
        args.putParcelableArray(ARG_DETAILS_LIST, details);
        args.putDouble(ARG_DESCUENTO_TOTAL, descuento);
        fragment.setArguments(args);
        return fragment;
    }

    public static OfertaLineasListCrudFragment newInstance() {
        return new OfertaLineasListCrudFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            descuentoTotal = getArguments().getDouble(ARG_DESCUENTO_TOTAL);
            // Each parcelable is cast to OfertaDetail, so the array must hold only OfertaDetail
            // items.
            Parcelable details[] =  getArguments().getParcelableArray(ARG_DETAILS_LIST);
            for (int i = 0; i < details.length; i++){
                this.details.add((OfertaDetail)details[i]);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: configView needs the container found by findView, and configData
        // needs the adapter created by configView.
        final View view = inflater.inflate(R.layout.fragment_crud_lineas_list, null);
        findView(view);
        configView();
        configData();
        setListener();
        return view;
    }

    private void setListener() {
        sectionButton.setOnClickListener(this);
        productButton.setOnClickListener(this);
    }

    private void findView(View view) {
        sectionButton =  view.findViewById(R.id.ButtonCreateSection);
        productButton =  view.findViewById(R.id.ButtonCreateProduct);
        listContainer =  view.findViewById(R.id.list_container);
    }

    private void configView() {
        adapter = new OfertaProductRecyclerListAdapter(getActivity(), descuentoTotal);
        // The RecyclerView is built in code and added to list_container rather than inflated from
        // the layout.
        recyclerView = new RecyclerView(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listContainer.addView(recyclerView);
    }

    private void configData() {
            adapter.setItems(details);
    }

    @Override
    public IModel getModel() throws ValueCrudException {
        return null;
    }

    @Override
    public void validateEntity(final Callback.SuccessObject<IModel> success) throws ValueCrudException {
        success.completion(true, null);
    }

    @Override
    public void onClick(View v) {
        // Both buttons open the same screen; only the isSection and isProduct extras set here
        // differ.
        Intent intent = IntentManager.intentOfertaAddSectionOrProduct();
        if (sectionButton.getId() == v.getId()) {
            intent.putExtra("isSection", true);
            intent.putExtra("isProduct", false);
            IntentManager.startActivityForResultCrud(getActivity(), intent, REQUEST_CODE_CREATE_SECTION_PRODUCT);
        } else if (productButton.getId() == v.getId()) {
            intent.putExtra("isSection", false);
            intent.putExtra("isProduct", true);
            IntentManager.startActivityForResultCrud(getActivity(), intent,REQUEST_CODE_CREATE_SECTION_PRODUCT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares resultCode, not requestCode, with 2002, the code the add screen sets on save;
        // cancelling that screen returns another code, so nothing changes.
        if (resultCode == REQUEST_CODE_CREATE_SECTION_PRODUCT) {
            OfertaDetail detail = data.getParcelableExtra("sectionProductData");
            if(descuentoTotal > 0){
                // Example: a descuentoTotal of 0.2 sets the line's product discount to 0.8; a
                // value of zero or less leaves the line as returned.
                detail.setDescuentoProducto(1 - descuentoTotal);
            }

            // An edit replaces every item whose product id equals the returned one and keeps the
            // order. With [A(p1), B(p2)] and an edited p2 line, the list becomes [A, edited]. A
            // returned line with a null product id replaces nothing and is not added.
            if("1".equals(data.getExtras().getString("isEditingline"))){
                ArrayList<OfertaDetail> listaAux = new ArrayList<>();
                for (OfertaDetail item : details) {
                    if(detail.getIdProducto() != null && detail.getIdProducto().equals(item.getIdProducto())){
                        listaAux.add(detail);
                    } else {
                        listaAux.add(item);
                    }
                }
                details.clear();
                details.addAll(listaAux);
            } else {
                details.add(detail);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public IModel cloneEntity() {
        return null;
    }

    @Override
    public boolean finishAfterSave() {
        return true;
    }

    @Override
    public void saveEntity(IModel model, Callback.Success success) throws ValueCrudException {
        Intent intent = new Intent();
        // Copies the list into a Parcelable array for the "data" extra; the model argument is not
        // used.
        Parcelable detailsarray[] = new Parcelable[details.size()];
        detailsarray= (Parcelable[])details.toArray(detailsarray);
        intent.putExtra("data", detailsarray);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void disableSave(final boolean allValid) {
    }

    @Override
    public void enableSave() {
    }

    @Nullable
    @Override
    public IModel getDraftModel() {
        return null;
    }
}
