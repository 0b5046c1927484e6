/*
 * Lists the time slots returned for a set of users and hands the tapped one back to the calling
 * activity. The user ids, start date and duration come from the arguments; creating the view reads
 * them, sets up the recycler and asks UsersAvailabilityManager, injected lazily through Koin, for
 * the available dates. A non-empty result fills the list, while an empty result or an error shows
 * the empty view instead. The subscription is kept so it can be disposed when the view is
 * destroyed, and tapping a slot returns its start timestamp and the duration with RESULT_OK, then
 * closes the activity.
 */
package com.veldatia.forcemanager.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.databinding.FragmentFindTimeBinding;
import com.veldatia.forcemanager.managers.UsersAvailabilityManager;
import com.veldatia.forcemanager.model.users.UsersDatesAvailabilityEntity;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;
import com.veldatia.forcemanager2.ui.adapter.DateTimeCursorAdapter;
import com.veldatia.forcemanager2.ui.utils.ItemClickSupport;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class FindTimeFragment extends BaseFragment implements ItemClickSupport.OnItemClickListener {

    private static final String TAG = "FindTimeFragment";
    private FragmentFindTimeBinding binding;
    /**
     * Set from the arguments in getArgs; these stay null if the fragment has no arguments.
     */
    private Integer[] ids;
    private Long startDate;
    private Long duration;
    /**
     * Assigned only when a non-empty result arrives; row clicks index into it.
     */
    private List<UsersDatesAvailabilityEntity> datesList;
    /**
     * Resolved from Koin on the first getValue call, in getTimeData.
     */
    private Lazy<UsersAvailabilityManager> usersAvailabilityManagerLazy = KoinJavaComponent.inject(UsersAvailabilityManager.class);
    /**
     * Subscription of the running request, disposed in onDestroyView.
     */
    private Disposable timeDataDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFindTimeBinding.inflate(inflater, container, false);
        // Arguments must be read before the request starts, because it uses ids, startDate and
        // duration.
        getArgs();
        configViews();
        getTimeData();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (timeDataDisposable != null) {
            // Disposing stops the request so no result arrives after the view is gone.
            timeDataDisposable.dispose();
            timeDataDisposable = null;
        }
        super.onDestroyView();
    }

    private void getArgs() {
        if (getArguments() != null) {
            ids = (Integer[]) getArguments().getSerializable("users");
            // Bundle.getLong returns 0 for a missing key; the value is boxed into Long here.
            startDate = getArguments().getLong("date");
            duration = getArguments().getLong("duration");
        }
    }

    @Override
    protected void configViews() {
        binding.recycler.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        binding.recycler.setLayoutManager(llm);
        // Row clicks go through ItemClickSupport to onItemClicked.
        new ItemClickSupport(binding.recycler).setOnItemClickListener(this);
    }

    private void configList(List<UsersDatesAvailabilityEntity> dates) {

        datesList = dates;
        // The adapter also receives the requested duration.
        DateTimeCursorAdapter adapter = new DateTimeCursorAdapter(getContext(), datesList, duration);
        binding.recycler.setAdapter(adapter);
    }

    private void getTimeData() {
        usersAvailabilityManagerLazy.getValue().getUsersAvailableDates(getContext(), ids, startDate, duration, new Observer<List<UsersDatesAvailabilityEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onDestroyView can dispose it.
                timeDataDisposable = d;
            }

            @Override
            public void onNext(List<UsersDatesAvailabilityEntity> usersDatesAvailabilityEntities) {
                Log.d(TAG, "received " + usersDatesAvailabilityEntities.size() + " User availability");
                // An empty result hides the list and shows the empty view; the same empty state is
                // used by onError.
                if (usersDatesAvailabilityEntities.isEmpty()) {
                    binding.recycler.setVisibility(View.GONE);
                    binding.emptyView.setVisibility(View.VISIBLE);
                } else {
                    configList(usersDatesAvailabilityEntities);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "error" + e.getMessage());
                binding.recycler.setVisibility(View.GONE);
                binding.emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "onComplete user availability");
            }
        });
    }

    /**
     * users is stored as a Serializable Integer[]; date and duration are unboxed by putLong, so
     * neither may be null.
     */
    public static FindTimeFragment newInstance(Integer[] ids, Long date, Long duration) {

        FindTimeFragment myFragment = new FindTimeFragment();

        Bundle args = new Bundle();
        args.putSerializable("users", ids);
        args.putLong("date", date);
        args.putLong("duration", duration);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds a save item that is always shown as an action.
        MenuItem saveAgenda = menu.add(StringsManager.getString(getContext(), R.string.key_action_save));
        saveAgenda.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {

        Intent returnIntent = new Intent();
        // Returns the start of the tapped slot as "timestamp" plus the requested "duration";
        // tapping position 2 returns the start timestamp of datesList.get(2).
        returnIntent.putExtra("timestamp", datesList.get(position).getStartDate().getTimeStamp());
        returnIntent.putExtra("duration", duration);

        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
        // Applies the push-from-left transition after finishing.
        FMExtensionsKt.pushFromLeft(getActivity());
    }
}
