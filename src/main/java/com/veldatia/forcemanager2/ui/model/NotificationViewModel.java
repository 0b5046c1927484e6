/*
 * Maps one NotificationFM into row fields: subject, body, elapsed-time text, the read and
 * actionable flags, the subtype, and the related entity and message ids.
 */
package com.veldatia.forcemanager2.ui.model;

import android.content.Context;

import com.veldatia.forcemanager.model.NotificationFM;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

public class NotificationViewModel extends ViewModel<NotificationFM> {

    public String mTextViewTitle, mTextViewDate, mTextViewDesc;
    public boolean blnRead, isActionable, isTarea;
    public int drawable, entityType, subtype;
    public Long idUserFrom, entityId;
        // Vars added to manage conversations
    public long idMessage;

    public NotificationViewModel(Context context, NotificationFM model) {
        super(model.getSqlId(),
                model.getId(),
                model.getCRUDStatus() != 0,
                false);

        this.mTextViewTitle = model.getStrSubject();
        // drawable stores the referenced-entity value from the model, not a resolved drawable.
        this.drawable = model.getReferencedEntity();
        this.idUserFrom = model.getIdUserFrom();
        this.mTextViewDesc = model.getStrBody();
        // The action date string is converted to millis with the dd_MM_yyyy_HH_mm_ss pattern, then
        // to minutes from now, then to elapsed-time text.
        this.mTextViewDate = Util.getElapsedMinutesToText(context, Util.getDiffMinutesFromNow(FMExtensionsKt.toMillis(model.getDtActionDate(), UtilsFunctions.dd_MM_yyyy_HH_mm_ss, -1L, false)));
        this.blnRead = model.isBlnRead();
        this.isActionable = model.isActionable();
        // The entityType field holds the related entity's type. getEntityType() below returns a
        // separate constant for this view model.
        this.entityType = model.getRelatedEntityType();
        this.entityId = model.getRelatedEntityId();
        this.subtype = model.getIdSubtype();

        this.idMessage = model.getIdMessage();
    }

    /**
     * A positive message id marks a timeline conversation. A value of 0 or below does not.
     */
    public boolean isTimelineConversation(){
        return idMessage > 0;
    }

    @Override
    public Integer getEntityType() {
        return 20;
    }
}
