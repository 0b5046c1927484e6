/*
 * Specialises EntitiesListFragment for conversations. It fixes the entity type both in the filter
 * built by newInstance and in getCurrentEntityType, supplies the conversation cursor adapter, and
 * turns a row tap into either a selection result or the messages screen. The other overrides tune
 * the base list: a filter button, no tab tracking, and a getSizeItemsRange of 35.
 */
package com.veldatia.forcemanager.ui.fragments.lists;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.EntityBreadCrumb;
import com.veldatia.forcemanager.managers.ActivitiesManager;
import com.veldatia.forcemanager.ui.activity.TimelineMessagesActivity;
import com.veldatia.forcemanager2.ui.adapter.BaseIModelAdapter;
import com.veldatia.forcemanager2.ui.adapter.ConversationCursorAdapter;
import com.veldatia.forcemanager2.ui.model.ConversationsViewModel;
import com.veldatia.forcemanager2.ui.model.ViewModel;

/**
 * "My conversations" tab of the dashboard (entity 45). A tap opens the messages of the entity the
 * conversation belongs to.
 */
public class ConversationsListFragment extends EntitiesListFragment {

    public static ConversationsListFragment newInstance(EntityBreadCrumb filter) {
        ConversationsListFragment fragment = new ConversationsListFragment();
        // setCurrentEntity is called on a new breadcrumb built from the caller's, not on the
        // caller's own object.
        EntityBreadCrumb conversationFilter = new EntityBreadCrumb(filter);
        // Must match getCurrentEntityType so the filter and the list agree on the entity.
        conversationFilter.setCurrentEntity(45);
        Bundle args = new Bundle();
        args.putParcelable("ARG_FILTER", conversationFilter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCurrentEntityType() {
        return 45;
    }

    @Override
    protected BaseIModelAdapter getCursorAdapter() {
        return new ConversationCursorAdapter(getContext());
    }

    @Override
    public void listItemClick(RecyclerView parent, View view, int position, ViewModel viewModel) {
        // Taps on rows of any other model type are ignored.
        if (!(viewModel instanceof ConversationsViewModel)) {
            return;
        }
        // In select mode the tap returns the model to the caller instead of opening it.
        if (isSelect()) {
            returnSelectedModel(viewModel);
            return;
        }
        ConversationsViewModel conversation = (ConversationsViewModel) viewModel;
        // The messages screen gets the entity the conversation belongs to, not the conversation
        // itself. It receives that entity's id and type, plus the server subtype mapped from the
        // activity type, and opens with the keyboard closed.
        Intent intent = new Intent(getContext(), TimelineMessagesActivity.class)
                .putExtra("entityId", conversation.getRelatedEntityId())
                .putExtra("entityType", conversation.getRelatedEntityType())
                .putExtra("entityServerSubtype", ActivitiesManager.getActivityServerIdFromActivitySubtypeId(conversation.getActivityTypeSFM()))
                .putExtra("openKeyboard", false);
        launchEntityDetailActivity(intent);
    }

    /** Conversations are not cached locally, so the list always takes the server's page, as a filtered list does. */
    @Override
    protected boolean hasAdditionalFiltersApplied() {
        return true;
    }

    @Override
    public boolean showFilterButton() {
        return true;
    }

    /**
     * Left empty, so this list records nothing for arriving from the tabs.
     */
    @Override
    protected void trackComeFromTabsFragment() {
    }

    @Override
    public int getSizeItemsRange() {
        return 35;
    }
}
