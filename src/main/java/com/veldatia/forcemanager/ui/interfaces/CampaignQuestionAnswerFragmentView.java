/*
 * Callbacks reporting whether a save succeeded or failed, plus Context access.
 */
package com.veldatia.forcemanager.ui.interfaces;

import android.content.Context;

public interface CampaignQuestionAnswerFragmentView {
    void onSaveCompleted();
    void onErrorSaving();
    Context getContext();
}
