/*
 * Holds one ThreadExecutor and one MainThreadImpl in static fields, shared by every user of
 * BasePresenter.
 */
package com.veldatia.forcemanager.ui.presenter;

import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;

public class BasePresenter {

	public static ThreadExecutor threadExecutor = new ThreadExecutor();
	public static MainThreadImpl mainThread = new MainThreadImpl();
}
