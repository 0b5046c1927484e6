/*
 * Manages one share section: a title plus one ShareEntityRowWidget per distinct entity that has an
 * email. setMode stores the record's related model and turns its id into a default entity.
 * setActivity builds the first rows. goToList opens a multi-select list, and onActivityResult
 * rebuilds the rows from the returned list when the request code matches. The default entity is
 * added back on every rebuild, and its checkbox state survives through
 * defaulShareEntityIsSelected.
 */
package com.veldatia.forcemanager.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.IntentManager;
import com.veldatia.forcemanager.model.MultiSelectEntity;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.strings.StringsManager;

import java.util.ArrayList;
import java.util.List;

public class ShareEntityWidget extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    private final List<ShareEntityRowWidget> shareEntityListView = new ArrayList<>();
    private final LayoutInflater inflater;
    /**
     * Becomes true once the first non-null model arrives; after that, setMode no longer replaces
     * the default entity.
     */
    boolean isSearch = false;
    private FragmentActivity activity;
    private IModel model;
    private int entityType = -1;
    private MultiSelectEntity defaulShareEntity;
    /**
     * Follows the default row's checkbox so a rebuild can restore it.
     */
    private boolean defaulShareEntityIsSelected = false;
    private ArrayList<MultiSelectEntity> shareContactList = new ArrayList<>();

    public ShareEntityWidget(Context context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ShareEntityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ShareEntityWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static ShareEntityWidget getView(final LayoutInflater inflater, final ViewGroup parent) {
        View view = inflater.inflate(R.layout.widget_share_entity, parent, false);
        return view.findViewById(R.id.widget_share_entity);
    }

    /**
     * Must run before goToList, which starts the activity with this field. It also builds the
     * initial rows, so the default entity from setMode should already be set.
     */
    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
        addShareList(shareContactList);
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    /**
     * Sends the current selection without the default entity. The default entity is added back
     * when the result returns.
     */
    public void goToList() {
        EntityBreadCrumb breadCrumb = new EntityBreadCrumb();
        Intent intent = IntentManager.intentListMultiSelectItem(entityType, breadCrumb);

        intent.putParcelableArrayListExtra("list", getShareListSelected(false));
        activity.startActivityForResult(intent, getActivityResultForResult());
    }

    /**
     * When true, every checked row is included. When false, rows whose id matches the default
     * entity are left out.
     */
    public ArrayList<MultiSelectEntity> getShareListSelected(boolean ignoreOwner) {
        ArrayList<MultiSelectEntity> result = new ArrayList<>();
        for (ShareEntityRowWidget shareEntityRowWidget : shareEntityListView) {
            if (shareEntityRowWidget.isSelected())
                if (ignoreOwner)
                    result.add(shareEntityRowWidget.getShareEntity());
                else if (defaulShareEntity == null || (defaulShareEntity != null && shareEntityRowWidget.getShareEntity().getId() != defaulShareEntity.getId()))
                    result.add(shareEntityRowWidget.getShareEntity());
        }
        return result;
    }

    /**
     * Entity type × 100; for example, type 12 gives 1200.
     */
    public int getActivityResultForResult() {
        return entityType * 100;
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Assumes a result with this request code carries data.
            if (requestCode == getActivityResultForResult())
                addShareList(data.getParcelableArrayListExtra("list"));
        }
    }

    private void addShareList(ArrayList<MultiSelectEntity> contactList) {
        // Clears all views and the row list first, so repeated calls replace rather than append.
        removeAllViews();
        shareEntityListView.clear();

        this.shareContactList = contactList;

        // Adds to the list that was passed in, which becomes shareContactList.
        if (defaulShareEntity != null)
            shareContactList.add(defaulShareEntity);

        // Type 12 shows the responsible label; other types use their CRUD name.
        if (entityType == 12) {
            addView(TitleWidget.getView(inflater, this, StringsManager.getString(getContext(), R.string.key_label_responsible)));
        } else
            addView(TitleWidget.getView(inflater, this, ForceManagerEntityManager.getCrudTranslationString(getContext(), entityType)));


        List<Long> contactsAdded = new ArrayList<>();

        // Entries are skipped if their id was already added or their email is empty. For ids 5, 5,
        // 7 where all have emails, two rows are built: 5 and 7.
        for (MultiSelectEntity shareEntity : contactList) {
            if (!contactsAdded.contains(shareEntity.getId()) && !TextUtils.isEmpty(shareEntity.getEmail())) {
                ShareEntityRowWidget shareEntityRowWidget = ShareEntityRowWidget.getView(inflater, this, entityType, shareEntity);
                addView(shareEntityRowWidget);
                // Added to the layout before init starts loading, so presenter callbacks update a
                // row that is already attached.
                shareEntityRowWidget.init(activity);
                shareEntityListView.add(shareEntityRowWidget);
                // Only the first row with the default id gets its saved checkbox state and the
                // listener. Its state is set before the listener is attached.
                if (defaulShareEntity != null && defaulShareEntity.getId() == shareEntity.getId()) {
                    shareEntityRowWidget.setClicked(defaulShareEntityIsSelected);
                    shareEntityRowWidget.setOnCheckedChangeListener(this);
                }
                contactsAdded.add(shareEntity.getId());
            }

        }
        // With no rows, the title is removed too and visibility is left as it was.
        // SelectShareWidget starts sections as GONE.
        if (contactsAdded.isEmpty())
            removeAllViews();
        else
            setVisibility(View.VISIBLE);
    }


    /**
     * The model is stored on every call, but only the first non-null model creates the default
     * entity, from its id only.
     */
    public void setMode(IModel model) {

        this.model = model;

        if (model != null && !isSearch) {

            isSearch = true;

            defaulShareEntity = new MultiSelectEntity(model.getId());

        }

    }

    public IModel getModel() {
        return model;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Called only for the default row, so the flag follows that row alone.
        defaulShareEntityIsSelected = b;
    }


    public List<ShareEntityRowWidget> getShareEntityListView() {
        return shareEntityListView;
    }


}
