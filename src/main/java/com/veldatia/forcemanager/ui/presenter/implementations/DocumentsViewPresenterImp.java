/*
 * Forwards document-upload UI events to whatever fragment the tab pager currently shows. Each call
 * looks up the fragment at the pager's current index through the tabs adapter. If that fragment is
 * a DocumentsBaseListFragment, the event goes to it. For showing and hiding progress only, an
 * ImagesListFragment is the fallback target. Events that reach any other fragment type are dropped
 * silently. Only the adapter and pager are kept as state, so the target is found again on every
 * call and follows tab switches.
 */
package com.veldatia.forcemanager.ui.presenter.implementations;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.veldatia.forcemanager.ui.fragments.documents.DocumentsBaseListFragment;
import com.veldatia.forcemanager.ui.fragments.lists.ImagesListFragment;
import com.veldatia.forcemanager.ui.presenter.interfaces.DocumentsViewPresenter;
import com.veldatia.forcemanager.ui.widget.DocumentUploadRowWidget;
import com.veldatia.forcemanager2.ui.adapter.tabs.BaseAdapterTabs;

public class DocumentsViewPresenterImp implements DocumentsViewPresenter {

    /**
     * Maps a pager position to its fragment, and is used together with mViewPager to find the
     * visible tab.
     */
    private BaseAdapterTabs mTabs;
    private ViewPager mViewPager;

    public DocumentsViewPresenterImp(BaseAdapterTabs mTabs, ViewPager mViewPager) {
        this.mTabs = mTabs;
        this.mViewPager = mViewPager;
    }


    @Override
    public void showUploadDocumentProgress(String fileId, DocumentUploadRowWidget.ICancelUpload cancelListener) {
        DocumentsBaseListFragment currentFragment = getDocumentsBaseListFragment();
        if (currentFragment != null) {
            currentFragment.showUploadDocumentProgress(fileId, cancelListener);
        } else {
            // Reached when the visible tab is not a document list. An image list gets a progress
            // indicator with no file id or cancel listener.
            Fragment fragment = mTabs.getItem(mViewPager.getCurrentItem());
            if (fragment instanceof ImagesListFragment) {
                ((ImagesListFragment) fragment).showUploadImageProgress();
            }
        }
    }

    @Override
    public void hideUploadDocumentProgress() {
        DocumentsBaseListFragment currentFragment = getDocumentsBaseListFragment();
        if (currentFragment != null) {
            currentFragment.hideUploadDocumentProgress();
            // Reloads the list after the upload ends so the new document can appear.
            currentFragment.onRefresh();
        } else {
            Fragment fragment = mTabs.getItem(mViewPager.getCurrentItem());
            if (fragment instanceof ImagesListFragment) {
                ((ImagesListFragment) fragment).hideUploadImageProgress();
                ((ImagesListFragment) fragment).onRefresh();
            }
        }
    }

    @Override
    public void cancelDocumentUpload() {
        DocumentsBaseListFragment currentFragment = getDocumentsBaseListFragment();
        if (currentFragment != null) {
            currentFragment.cancelDocumentUpload();
        }
    }

    @Override
    public void refreshDocumentProgress(int progress, int finalTotal) {
        DocumentsBaseListFragment currentFragment = getDocumentsBaseListFragment();
        if (currentFragment != null) {
            currentFragment.refreshDocumentProgress(progress, finalTotal);
        }
    }

    @Override
    public void showErrorUploadingDocument(String fileId, String message) {
        DocumentsBaseListFragment currentFragment = getDocumentsBaseListFragment();
        if (currentFragment != null) {
            currentFragment.showErrorUploadingDocument(fileId, message);
        }
    }

    /**
     * Returns the visible tab's fragment when it is a document list, otherwise null; callers then
     * fall back or do nothing.
     */
    private DocumentsBaseListFragment getDocumentsBaseListFragment() {
        Fragment fragment = mTabs.getItem(mViewPager.getCurrentItem());
        if (fragment instanceof DocumentsBaseListFragment) {
            return (DocumentsBaseListFragment) fragment;
        }
        return null;
    }

}
