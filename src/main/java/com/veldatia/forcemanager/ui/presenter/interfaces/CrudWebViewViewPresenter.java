/*
 * Base view callbacks plus access to a Context supplied by the view.
 */
package com.veldatia.forcemanager.ui.presenter.interfaces;

import android.content.Context;

public interface CrudWebViewViewPresenter extends BaseViewPresenter {
    Context getContext();
}
