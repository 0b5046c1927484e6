/*
 * Hook that receives a Context and a list of result objects.
 */
package com.veldatia.forcemanager.ui.interfaces;

import android.content.Context;

import java.util.List;

public interface ICursorInterceptor {

    void intercept(Context mContext, List<Object> mResult);

}
