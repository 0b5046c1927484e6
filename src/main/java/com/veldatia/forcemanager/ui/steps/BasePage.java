/*
 * Abstract step page that keeps its title and the wiring a steps pager attaches to it. That wiring
 * covers the page, controller and data-change listeners, a StepsPagerManager, the shared
 * EntityBreadCrumb data holder and a typed main presenter. BaseStepsPagerAdapter sets the
 * controller listener, data holder, manager and presenter on each page before pairing it with a
 * fragment. BaseStepsFragment calls the page listener for next and previous presses, and the
 * data-change listener when the page is shown. Subclasses must supply getPageUUId and may override
 * the default left and right button layouts.
 */
package com.veldatia.forcemanager.ui.steps;

import android.os.Parcel;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.ControllerPageChangeListener;
import com.veldatia.forcemanager.ui.widget.custom.OnDataChangeListener;
import com.veldatia.forcemanager.ui.widget.custom.PageChangeListener;

/**
 * Basic Page.
 */
public abstract class BasePage<Presenter> implements IBasePage<Presenter> {

    /**
     * Protected so subclasses can change the title. It is the only field written to a Parcel.
     */
    protected String title;
    private OnDataChangeListener onDataChangeListener;
    private StepsPagerManager stepsPagerManager;
    private PageChangeListener pageChangeListener;
    private ControllerPageChangeListener controllerPageChangeListener;
    private EntityBreadCrumb dataHolder;
    private Presenter mainPresenter;

    public BasePage(String title) {
        this.title = title;
    }

    /**
     * Zero marks the parcel content as holding no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getLeftButton() {
        return R.layout.steps_base_left_button;
    }

    @Override
    public int getRightButton() {
        return R.layout.steps_base_right_button;
    }

    @Override
    public void setPageListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    @Override
    public StepsPagerManager getStepsPagerManager() {
        return stepsPagerManager;
    }

    @Override
    public void setStepsPagerManager(StepsPagerManager stepsPagerManager) {
        this.stepsPagerManager = stepsPagerManager;
    }

    @Override
    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
    }

    @Override
    public PageChangeListener getPageListener() {
        return pageChangeListener;
    }

    @Override
    public void setControllerListener(ControllerPageChangeListener controllerPageChangeListener) {
        this.controllerPageChangeListener = controllerPageChangeListener;
    }

    @Override
    public ControllerPageChangeListener getControllerListener() {
        return controllerPageChangeListener;
    }

    @Override
    public OnDataChangeListener getOnDataChangeListener() {
        return onDataChangeListener;
    }

    /**
     * Only the title is written. Listeners, manager, data holder and presenter are live
     * references, and the adapter sets them again on each page it receives.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
    }

    @Override
    public EntityBreadCrumb getDataHolder() {
        return dataHolder;
    }

    @Override
    public void setDataHolder(EntityBreadCrumb dataHolder) {
        this.dataHolder = dataHolder;
    }

    @Override
    public Presenter getMainPresenter() {
        return mainPresenter;
    }

    @Override
    public void setMainPresenter(Presenter mainPresenter) {
        this.mainPresenter = mainPresenter;
    }
}
