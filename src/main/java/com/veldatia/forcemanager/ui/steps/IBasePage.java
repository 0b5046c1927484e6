package com.veldatia.forcemanager.ui.steps;

import android.os.Parcelable;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.ui.widget.custom.ControllerPageChangeListener;
import com.veldatia.forcemanager.ui.widget.custom.OnDataChangeListener;
import com.veldatia.forcemanager.ui.widget.custom.PageChangeListener;

/**
 * <p>Represent the basic Page to have all the functionalities necessary to communicate between its {@code Fragment} and the parent {@code Pager} {@code Fragment}
 * and {@code FragmentActivity}
 */
public interface IBasePage<Presenter> extends Parcelable {

    public static final int NONE = -1;

    /**
     * Identity used to find duplicates in BaseStepsFragment and BaseStepsPagerAdapter, compared
     * ignoring case. It must be non-null and distinct per page. Pages are Parcelable because they
     * travel in the "PAGES_ARG" intent extra.
     */
    String getPageUUId();
    /**
     * Returns the Page Name.
     *
     * @return String
     */
    String getTitle();

    /**
     * Return an int that represent a Layout to be render like a "LeftButton".
     *
     * @return int layout id.
     */
    int getLeftButton();

    /**
     * Return an int that represent a Layout to be render like a "RightButton".
     *
     * @return int layout id.
     */
    int getRightButton();

    /**
     * Set the {@link PageChangeListener}
     *
     * @param pageChangeListener
     */
    void setPageListener(PageChangeListener pageChangeListener);

    /**
     * Sets the {@link StepsPagerManager} that manages the pages.
     *
     * @param stepsPagerManager the pageManager.
     */
    void setStepsPagerManager(StepsPagerManager stepsPagerManager);

    /**
     * Returns the {@link StepsPagerManager}.
     *
     * @return StepsPagerManager
     */
    StepsPagerManager getStepsPagerManager();

    /**
     * Set the {@link OnDataChangeListener}
     *
     * @param listener
     */
    void setOnDataChangeListener(OnDataChangeListener listener);

    /**
     * Returns the {@link PageChangeListener}
     *
     * @return PageListener
     */
    PageChangeListener getPageListener();

    /**
     * Sets the {@link ControllerPageChangeListener}.
     *
     * @param controllerListener the {@link ControllerPageChangeListener} to be set
     */
    void setControllerListener(ControllerPageChangeListener controllerListener);

    /**
     * Returns the {@link ControllerPageChangeListener}.
     *
     * @return ControllerListener
     */
    ControllerPageChangeListener getControllerListener();

    /**
     * Returns the {@link OnDataChangeListener}
     *
     * @return {@link OnDataChangeListener}
     */
    OnDataChangeListener getOnDataChangeListener();

    /**
     * Returns the current breadCrumb.
     *
     * @return BreadCrumb
     */
    EntityBreadCrumb getDataHolder();

    /**
     * Sets the {@link EntityBreadCrumb}.
     *
     * @param dataHolder the {@link EntityBreadCrumb} to be set
     */
    void setDataHolder(EntityBreadCrumb dataHolder);

    /**
     * Shared by all pages of one adapter. BaseStepsPagerAdapter sets it before creating the page's
     * fragment.
     */
    Presenter getMainPresenter();

    void setMainPresenter(Presenter presenter);
}
