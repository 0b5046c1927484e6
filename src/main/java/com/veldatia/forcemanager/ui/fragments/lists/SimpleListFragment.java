/*
 * Abstract base for fragments that show a vertical RecyclerView list loaded by a
 * SimpleListPresenter of TRAINING type. The view is inflated in onCreateView, then
 * onActivityCreated runs four setup steps in a fixed order. The presenter reports back through the
 * SimpleListViewPresenter callbacks, which are no-ops here. Subclasses supply the item click
 * handling and the remaining presenter callbacks, and may override any step or the layout.
 */
package com.veldatia.forcemanager.ui.fragments.lists;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.presenter.SimpleListPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.SimpleListViewPresenter;

public abstract class SimpleListFragment extends Fragment implements RecyclerTouchListener.ClickListener, SimpleListViewPresenter {

    protected RecyclerView recyclerView;
    protected View content;
    protected SimpleListPresenter simpleListPresenter;
    protected RecyclerTouchListener touchListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with a null root, so the root's layout_ attributes from XML are not applied
        // against the container.
        content = inflater.inflate(getLayout(),null);

        return content;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: views must be found before they are configured, and data is requested
        // once the layout manager exists. Touch listeners are attached last.
        findViews();
        configViews();
        configData();
        setListeners();
    }

    protected void findViews() {
        // Any layout returned by getLayout must contain R.id.recycler_view, otherwise configViews
        // fails on a null view.
        recyclerView = content.findViewById(R.id.recycler_view);
    }

    protected void configViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    protected void configData() {
        // Passing this fragment as the view means getData delivers its results and states through
        // this class's presenter callbacks.
        simpleListPresenter = new SimpleListPresenter(getActivity(), this, SimpleListPresenter.INFO_TYPE.TRAINING);
        simpleListPresenter.getData();
    }

    protected void setListeners() {
        touchListener = new RecyclerTouchListener(getActivity(), recyclerView, this);
        recyclerView.addOnItemTouchListener(touchListener);
    }

    /**
     * Subclasses may swap the layout, as long as it keeps the recycler_view id.
     */
    protected int getLayout(){
        return R.layout.simple_list;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(Exception e) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showEmptyValues() {

    }

    @Override
    public void showEmptyValuesWhileRefreshing() {

    }
}
