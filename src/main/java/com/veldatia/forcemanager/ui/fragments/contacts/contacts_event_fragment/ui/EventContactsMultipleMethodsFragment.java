/*
 * Shows the contact methods passed in the arguments, with a pre-ticked subset, and sends the
 * ticked strings back to the host activity. newInstance packs the list, the current selection and
 * the method into the arguments. onCreateView inflates the layout and keeps the recycler, and
 * onViewCreated builds the adapter with the selection and then feeds it the list. onBackPressed is
 * not a Fragment callback, so the host activity must call it for the result to be set.
 */
package com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.FragmentEventEmailContactsBinding;
import com.veldatia.forcemanager.model.ContactingField;
import com.veldatia.forcemanager.ui.fragments.BaseFragment;
import com.veldatia.forcemanager.ui.fragments.contacts.contacts_event_fragment.ui.adapter.EventContactsMultipleMethodsAdapter;

import java.util.ArrayList;

/**
 * Lets the user tick several emails or phones of one attendee; back returns the ticked values
 * under EventContactsMultipleMethodsActivity.ARG_SELECTED.
 */
public class EventContactsMultipleMethodsFragment extends BaseFragment {

    /**
     * Bound in onCreateView and configured in onViewCreated, so it is null before the view exists.
     */
    RecyclerView mRecyclerContacts;
    private EventContactsMultipleMethodsAdapter adapter;

    /**
     * The lists are stored as given. A null list is replaced by an empty one only when the
     * arguments are read in onViewCreated.
     */
    public static EventContactsMultipleMethodsFragment newInstance(ArrayList<ContactingField> methods,
                                                                   ArrayList<String> selected, int method) {
        EventContactsMultipleMethodsFragment fragment = new EventContactsMultipleMethodsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(EventContactsMultipleMethodsActivity.ARG_LIST, methods);
        args.putStringArrayList(EventContactsMultipleMethodsActivity.ARG_SELECTED, selected);
        args.putInt(EventContactsMethodsActivity.ARG_METHOD, method);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentEventEmailContactsBinding binding = FragmentEventEmailContactsBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        // Pads the top by the toolbar height so the first row starts below it.
        view.setPadding(0, (int) getResources().getDimension(R.dimen.toolbar_height), 0, 0);
        mRecyclerContacts = binding.recyclerContacts;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        ArrayList<String> selected = args.getStringArrayList(EventContactsMultipleMethodsActivity.ARG_SELECTED);
        ArrayList<ContactingField> methods = args.getParcelableArrayList(EventContactsMultipleMethodsActivity.ARG_LIST);
        // The selection goes to the adapter's constructor and the rows come afterwards through
        // setData. A missing argument becomes an empty list, so the adapter never receives null.
        adapter = new EventContactsMultipleMethodsAdapter(selected != null ? selected : new ArrayList<>());
        mRecyclerContacts.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerContacts.setAdapter(adapter);
        adapter.setData(methods != null ? methods : new ArrayList<>());
    }

    public void onBackPressed() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Before onViewCreated the adapter is null. The activity then finishes without setting a
        // result, which callers receive as RESULT_CANCELED, the platform default.
        if (adapter != null) {
            activity.setResult(Activity.RESULT_OK, new Intent()
                    .putStringArrayListExtra(EventContactsMultipleMethodsActivity.ARG_SELECTED, adapter.getSelected()));
        }
        activity.finish();
    }
}
