/*
 * Login pager adapter that ties BaseStepsPagerAdapter to BaseLoginPresenter and passes every
 * constructor argument unchanged to the base class.
 */
package com.veldatia.forcemanager.ui.fragments.signup_login.login2steps.adapter;

import androidx.fragment.app.FragmentManager;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.ui.presenter.BaseLoginPresenter;
import com.veldatia.forcemanager.ui.steps.BaseStepsPagerAdapter;
import com.veldatia.forcemanager.ui.steps.IBasePage;
import com.veldatia.forcemanager.ui.steps.StepsFragmentManager;
import com.veldatia.forcemanager.ui.steps.StepsPagerManager;
import com.veldatia.forcemanager.ui.widget.custom.ControllerPageChangeListener;

import java.util.ArrayList;

public class LoginStepsPagerAdapter extends BaseStepsPagerAdapter<BaseLoginPresenter> {

    /**
     * LoginStepsFragment supplies a BaseStepsLoginPresenter as model and passes itself as both
     * listener and pagerManager.
     */
    public LoginStepsPagerAdapter(FragmentManager fm, ArrayList<IBasePage> pages, ControllerPageChangeListener listener, EntityBreadCrumb rootPage, StepsFragmentManager stepsFragmentManagerCallBack, BaseLoginPresenter model, StepsPagerManager pagerManager) {
        super(fm, pages, listener, rootPage, stepsFragmentManagerCallBack, model, pagerManager);
    }


}
