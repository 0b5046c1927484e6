/*
 * Supplies the Fragment that displays a given step page.
 */
package com.veldatia.forcemanager.ui.steps;

import androidx.fragment.app.Fragment;

public abstract class StepsFragmentManager {
    public abstract Fragment getFragment(IBasePage basePage);
}
