/*
 * Base fragment for one step of a paged wizard. onCreateView inflates the layout from getViewRsc,
 * and onViewCreated then runs findViews before configViews. configViews builds the loading dialog
 * and, when a page was set through setPage, registers this fragment as that page's listeners. A
 * next press, or an IME next or done action, checks isValidPage and then forwards to the page's
 * controller listener. addPage and replacePage delegate to the page's pager manager. Apart from
 * configViews, the methods read page without a null check, so they need setPage to have been
 * called first.
 */
package com.veldatia.forcemanager.ui.steps;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.veldatia.forcemanager.AppDialogs;
import com.veldatia.forcemanager.ui.widget.custom.OnDataChangeListener;
import com.veldatia.forcemanager.ui.widget.custom.OnEmptyTextListener;
import com.veldatia.forcemanager.ui.widget.custom.PageChangeListener;

/**
 * Clase base para add off para los nuevos Fragment de steps
 */
public  abstract class PageBaseFragment<Page extends BasePage> extends Fragment
					implements PageChangeListener, OnDataChangeListener,
								TextView.OnEditorActionListener, OnEmptyTextListener  {

	protected Page page;
	private MaterialDialog mLoadingDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null root, the layout_* attributes on the XML root are not resolved against
		// container, and the view is left unattached for the Fragment to add.
		return inflater.inflate( getViewRsc(), null);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        // Views are found before configViews runs, so overrides of configViews can use the fields
        // that findViews filled.
        findViews(view);
		configViews(savedInstanceState);
	}

    protected abstract int getViewRsc();
    protected abstract void findViews(View convertView);

	@Override
	public void onPageShown() {
	}

    /**
     * Passing false appends bp through the pager manager. replacePage passes true to replace the
     * last page instead.
     */
    protected  void addPage(IBasePage bp) {
        page.getStepsPagerManager().addOrReplaceLastPage(bp,false);
    }
    protected void replacePage(IBasePage bp){
        page.getStepsPagerManager().addOrReplaceLastPage(bp,true);
    }

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Next and done both count as a forward press. Returning false leaves the action
		// unconsumed, so the TextView's default handling still runs.
		switch(actionId) {
			case EditorInfo.IME_ACTION_NEXT:
			case EditorInfo.IME_ACTION_DONE:
				onControllerViewPressNext();
				break;
		}
		return false;
	}
	
	protected void configViews(Bundle savedInstanceState) {
        // The dialog is built once here and reused by showLoadingDialog and hideLoading, so those
        // must not run before configViews.
        mLoadingDialog = (MaterialDialog) AppDialogs.factory(10, getActivity());
        // A fragment with no page skips registration, and later calls that reach page would then
        // fail.
        if(page != null){
            page.setPageListener(this);
            page.setOnDataChangeListener(this);
        }
	}

	/**
	 * Defaults to true, so unless a subclass overrides it, every next press advances.
	 */
	protected boolean isValidPage() {
		return true;
	}

    public void setPage(Page page) {
        this.page = page;
    }

    public Page getPage() {
        return page;
    }

    /**
	 * Se ha pulsado en el/los controller siguiente
	 */
	public  void onControllerViewPressNext() {
		if ( isValidPage() ) {
			onValidPage();
		} else {
			onInvalidPage();
		}
	}

	/**
	 * Se ha pulsado en el/los controller anterior
	 */
	public void onControllerViewPressPrevious() {
		changePreviousPage();
	}
	
	protected void changeNextPage() {
		page.getControllerListener().onPageActionNext();
	}
	
	protected void changePreviousPage() {
		page.getControllerListener().onPageActionPrevious();
	}

	protected void onInvalidPage() {
	}
	
	protected void onValidPage() {
		changeNextPage();
	}

	@Override
	public void onTextEmpty() {
		page.getControllerListener().onRightButtonEnabled( true );
	}

	@Override
	public void onTextFull() {
		page.getControllerListener().onRightButtonEnabled( false );
	}
	
	protected void showLoadingDialog() {
		// Builder defaults are reapplied before every show, using the current activity.
		AppDialogs.setMaterialBuilderDefaults( mLoadingDialog.getBuilder(), getActivity() );
		mLoadingDialog.show();
	}
	
	protected void hideLoading() {
		mLoadingDialog.dismiss();
	}
}
