/*
 * Month grid built on CaldroidFragment that loads a per-day count map for the dates it shows
 * through CalendarPresenter and gives it to a custom grid adapter, which draws the day markers.
 * onCreate reads the selected day and the semicolon-separated owner ids from the arguments.
 * onViewCreated creates the presenter, requests the first range and installs the Caldroid
 * listener. On each month change the listener clears the old markers, requests the new range and,
 * after the first change, moves the selected date by one month. Results arrive in setData, which
 * stores the map under PARAM_AGENDA_LIST in the adapter's extra data. Load start and finish are
 * forwarded to an OnLoadListener set from outside.
 */
package com.veldatia.forcemanager.ui.fragments.calendar;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.CalendarManager;
import com.veldatia.forcemanager.ui.activity.base.ActivityDefault;
import com.veldatia.forcemanager.ui.fragments.calendar.adapters.CalendarMonthCustomAdapter;
import com.veldatia.forcemanager.ui.fragments.calendar.interfaces.CalendarFragmentBridge;
import com.veldatia.forcemanager.ui.presenter.CalendarPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.CalendarMonthViewPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.OnLoadListener;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.Util;

import velbelia.complement.weekslide.utils.OnDateSelectedListener;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import roomorama.caldroid.CaldroidFragment;
import roomorama.caldroid.CaldroidGridAdapter;
import roomorama.caldroid.CaldroidListener;
import roomorama.caldroid.WeekdayArrayAdapter;

public class CalendarFragmentMonthFragment extends CaldroidFragment
        implements CalendarMonthViewPresenter, CalendarFragmentBridge,
                   OnLoadListener
{

	/**
	 * Zero-based Calendar.MONTH of the current month's start, updated on each month change.
	 */
	private int mCurrentMonth;
	/**
	 * Selected day in epoch milliseconds. A missing argument gives 0, and onChangeMonth moves it
	 * by whole months.
	 */
	private Long mDaySelected;

	/**
	 * Exposes the inherited list of dates the grid shows. Its first and last entries bound the
	 * data requests made on view creation and on each month change.
	 */
	public ArrayList<DateTime> getDateInMonthsList() {
		return dateInMonthsList;
	}
	private CalendarPresenter calendarPresenter;
	private OnDateSelectedListener onDateSelectedListener;
	/**
	 * Owner ids for the requests. When the argument is empty it falls back to the user stored in
	 * Settings.
	 */
	private ArrayList<Long> userId = new ArrayList<>();
	private OnLoadListener onLoadListener;
	private CalendarMonthCustomAdapter mCustomAdapter;
	/**
	 * First and last calendars of the current month, set in onChangeMonth and reused by setUserId.
	 */
	private Calendar dataIni, dataFin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Bundle.getLong returns 0 when the key is absent, which the check below treats as no
		// explicit day.
		mDaySelected = getArguments().getLong("daySelected");
		String user = getArguments().getString("ownerUserId");

		if(TextUtils.isEmpty(user)){
			userId = new ArrayList<>();
			userId.add(Settings.getUserId(getContext()));
		}else{
			// The ids come as one string split on semicolons. For example, "12;40" gives the
			// tokens "12" and "40", each passed to FormatsUtils.parseLong.
			String[] tokens = user.split(";");
			userId.clear();
			for(String token:tokens){
				userId.add(FormatsUtils.parseLong(token));
			}
		}

		final Calendar calendar = Calendar.getInstance();
		// Only a positive stored day replaces the current time, so with no day the grid opens on
		// today. The same date is both start and end, which marks a single day.
		if(mDaySelected > 0L) calendar.setTimeInMillis(mDaySelected);
		setSelectedDates(calendar.getTime(),calendar.getTime());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The presenter is created again in onViewCreated, so it is released here together with
		// the view.
		calendarPresenter.onDestroy();
	}

	@Override
	protected void refreshMonthTitleTextView() {
		super.refreshMonthTitleTextView();
		if(getActivity() != null) {
			// Rebuilds the title in the app's language as the full month name and year,
			// capitalized, and replaces the text the base class set.
			SimpleDateFormat df =
					new SimpleDateFormat("MMMM yyyy", Settings.getLocaleFromLanguage(getActivity()));
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(firstMonthTime.toMillis(true));
			String date = df.format(cal.getTime());
			monthTitleTextView.setText(Util.capitalizeString(date));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		final View view = super.onCreateView(inflater, container, savedInstanceState);

		setCalendarTitleColor(getResources().getColor(R.color.toolbar_neutral_900));
		setLeftArrowView(R.drawable.ic_chevron_left);
		setRightArrowView(R.drawable.ic_chevron_right);
		getWeekdayGridView().setBackgroundColor(getResources().getColor(R.color.toolbar_neutral_900));

		// COMPLEX_UNIT_PX returns the pixel value from getDimension unchanged, so the title takes
		// the dimension resource's height as it is.
		getCalendarTitleView().getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.calendar_month_view_height), getResources().getDisplayMetrics());
		getCalendarTitleView().requestLayout();

		// Weekday headers are rebuilt with the app's locale rather than the device default.
		WeekdayArrayAdapter weekdayArrayAdapter = new WeekdayArrayAdapter(getActivity(), R.layout.textview_calendar_days,getDaysOfWeek(Settings.getLocaleFromLanguage(getActivity())));
		getWeekdayGridView().setAdapter(weekdayArrayAdapter);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Until this runs calendarPresenter is null, so setUserId only stores the ids.
		calendarPresenter = new CalendarPresenter(getActivity(), this);
		calendarPresenter.init();

		final Calendar startCalendar = Calendar.getInstance();
		final Calendar endCalendar = Calendar.getInstance();
		// The first request spans the first through the last entry of dateInMonthsList, so that
		// list must not be empty here.
		startCalendar.setTime( new Date(dateInMonthsList.get(0).getMilliseconds(TimeZone.getDefault())));
		endCalendar.setTime(new Date(dateInMonthsList.get(dateInMonthsList.size() - 1 ).getMilliseconds(TimeZone.getDefault())));

		Log.d(TAG, "sendCacheEvent onViewCreated-->"+startCalendar.getTime());
		calendarPresenter.getData(startCalendar, endCalendar, false,false, onLoadListener);
		// The listener is installed after the first request. Its first onChangeMonth call only
		// loads data, guarded by isFirstTime.
		setCaldroidListener(listener);

	}


	@Override
	public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
		// Each displayed month gets a new adapter. The field keeps only the latest one, which is
		// the one setData and setUserId write into.
		mCustomAdapter = new CalendarMonthCustomAdapter(getActivity(), month, year,
								   getCaldroidData(), extraData);
		return mCustomAdapter;
	}

	@Override
	public void showMessage(String message) {

	}

	@Override
	public void showError(Exception ex) {

	}

	@Override
	public void showProgress() {
		// A loading indicator is shown only when the parent fragment is an ActivityDefault.
		// Otherwise nothing happens.
		if (getParentFragment() != null) {
			if (getParentFragment() instanceof ActivityDefault) {
				((ActivityDefault) getParentFragment()).showLoading();
			}
		}
	}

	@Override
	public void hideProgress() {
		if (getParentFragment() != null) {
			if (getParentFragment() instanceof ActivityDefault) {
				((ActivityDefault) getParentFragment()).hiddenLoading();
			}
		}
	}

	@Override
	public void showEmptyValues() {

	}

	@Override
	public void setData(final HashMap<Long, Integer> result) {
		// Exceptions from the update are caught here and are not passed back to the presenter.
		try {
			updateCalendarInfo(result);
		}catch (Exception e){

		}
	}

	@Override
	public void refreshCalendar(Date date) {

	}

	/**
	 * True until the first month change. That first change loads data but leaves the selected day
	 * alone.
	 */
	boolean isFirstTime = true;

	final CaldroidListener listener = new CaldroidListener() {

		@Override
		public void onSelectDate(final Date date,  android.view.View view) {
			// Nothing happens without a date-selected listener. With one, that listener is told
			// first, then the grid selection is updated and redrawn, then the parent fragment is
			// told if it also listens.
			if(onDateSelectedListener != null) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				onDateSelectedListener.onDateSelected(calendar);
				// When Util.isSameDay accepts the date, its cell gets the disable_cell background
				// and the selection is cleared instead of set.
				if(Util.isSameDay(date)){
					setBackgroundResourceForDate(R.drawable.disable_cell, date);
					clearSelectedDates();
				}else{
					setSelectedDates(date,date);
				}
				refreshView();
				if(getParentFragment() != null && getParentFragment() instanceof OnDateSelectedListener){
					((OnDateSelectedListener)getParentFragment()).onDateSelected(calendar);
				}
			}

		}

		@Override
		public void onChangeMonth(int month, int year) {
			// Index 0 and index 1 of the returned array give the month's start and end, kept for
			// later requests in setUserId.
			Calendar[] cals = CalendarManager.getIniFinMonthCalendar(month,year);
			dataIni = cals[0];
			dataFin = cals[1];
			mCurrentMonth = dataIni.get(Calendar.MONTH);
			//Borramos datos previos
			if (mCustomAdapter != null) {
				mCustomAdapter.getExtraData().put(
						CalendarMonthCustomAdapter.PARAM_AGENDA_LIST,
						new HashMap<Long,Integer>());

				mCustomAdapter.notifyDataSetChanged();
				refreshView();
			}
			final Calendar startCalendar = Calendar.getInstance();
			final Calendar endCalendar = Calendar.getInstance();
			startCalendar.setTime(new Date(dateInMonthsList.get(0).getMilliseconds(TimeZone.getDefault())));
			endCalendar.setTime(new Date(dateInMonthsList.get(dateInMonthsList.size() - 1 ).getMilliseconds(TimeZone.getDefault())));
			Log.d(TAG, "sendCacheEvent onChangeMonth-->"+startCalendar.getTime());
			calendarPresenter.getData(startCalendar,endCalendar, false,false, onLoadListener);
			// After the first change, the selected day moves back a month when it lies after the
			// new month's end and forward otherwise. Example: from 15 March, moving to February
			// (whose end precedes it) gives 15 February, and moving to April gives 15 April.
			// Calendar.add clamps, so 31 January plus one month lands on February's last day.
			if(!isFirstTime){
				Calendar currentSelectedDate = Calendar.getInstance();
				currentSelectedDate.setTimeInMillis(mDaySelected);
				Calendar firstDateOfMonth = Calendar.getInstance();
				firstDateOfMonth.setTimeInMillis(mDaySelected);
				if (currentSelectedDate.getTimeInMillis() > dataFin.getTimeInMillis()){
					firstDateOfMonth.add(Calendar.MONTH, -1);
				}else{
					firstDateOfMonth.add(Calendar.MONTH, 1);
				}
				mDaySelected = firstDateOfMonth.getTimeInMillis();
				setSelectedDates(firstDateOfMonth.getTime(),firstDateOfMonth.getTime());
				// Calls the listener's own onSelectDate with no view, so listeners are notified as
				// they would be on a tap.
				onSelectDate(firstDateOfMonth.getTime(),null);
			}else{
				isFirstTime = false;
			}


		}

		// Called when the longpress on a the dates
		@Override
		public void onLongClickDate(Date date, View view) {
		}
		@Override
		public void onCaldroidViewCreated() {

		}
	};

	//Pinta los puntos en el calendario
	private void updateCalendarInfo(final HashMap<Long, Integer> eventList) {
		// Copies the entries into a new map, so the adapter holds a map separate from the one
		// passed in. A null argument stores an empty map and clears the markers.
		HashMap<Long, Integer> monthEventMap = new HashMap<>();

		if (eventList != null) {
			for (Map.Entry<Long,Integer> entry2 : eventList.entrySet()) {
				try {
					monthEventMap.put(entry2.getKey(), entry2.getValue());
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (mCustomAdapter != null) {
			mCustomAdapter.getExtraData().put(
					CalendarMonthCustomAdapter.PARAM_AGENDA_LIST,
					monthEventMap);

			mCustomAdapter.notifyDataSetChanged();
		}
		refreshView();
	}

	/**
	 * Sets the on date selected listener.
	 *
	 * @param onDateSelectedListener the new on date selected listener
	 */
	public void setOnDateSelectedListener(
			OnDateSelectedListener onDateSelectedListener) {
		this.onDateSelectedListener = onDateSelectedListener;
	}

	@Override
	public void setUserId(ArrayList<Long> userId) {
		this.userId = userId;
		// Before onViewCreated only the ids are stored. Once the presenter exists, mCustomAdapter
		// is read without a null check.
		if(calendarPresenter == null) return;
		//Borramos datos previos
		mCustomAdapter.getExtraData().put(
				CalendarMonthCustomAdapter.PARAM_AGENDA_LIST,
				new HashMap<Long,Integer>());

		mCustomAdapter.notifyDataSetChanged();
		refreshView();
		Log.d(TAG, "sendCacheEvent setUserId--");
		// Before any month change dataIni is still null, so it becomes now and the selected day
		// follows it.
		if(dataIni == null){ dataIni = Calendar.getInstance(); mDaySelected = dataIni.getTimeInMillis(); }
		calendarPresenter.getData(dataIni,dataFin, false,onLoadListener);
	}

	@Override
	public void setCurrentDateSelected(Calendar currentDateSelected) {
		// The stored day and the grid selection are kept in step, with a one-day selection.
		mDaySelected = currentDateSelected.getTimeInMillis();
		setSelectedDates(currentDateSelected.getTime(),currentDateSelected.getTime());
	}

	@Override
	public void onLoadFinished() {
		Log.d("CalendarMonth","onLoadFinished");
		// The outer OnLoadListener is called without a null check, so it must be set before
		// loading starts.
		onLoadListener.onLoadFinished();
	}

	@Override
	public void onLoadStarted() {
		Log.d("CalendarMonth","onLoadStarted");
		onLoadListener.onLoadStarted();
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}
}
