/*
 * Week strip on SlideFragment that tracks one selected day, moves it seven days per page swipe,
 * and requests per-day counts for the week around it through CalendarPresenter. Results arrive in
 * setData, which turns each millisecond key into a day, month and year and records its count with
 * setDateLoad before refreshing. Unlike the month view, the presenter is created in onCreate, and
 * the starting day comes from Global.getInitDay when that is set. Date taps update the selected
 * day and go on to listenerW. Swipes notify the inherited listener instead.
 */
package com.veldatia.forcemanager.ui.fragments.calendar;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldatia.forcemanager.managers.CalendarManager;
import com.veldatia.forcemanager.ui.activity.base.ActivityDefault;
import com.veldatia.forcemanager.ui.fragments.calendar.interfaces.CalendarFragmentBridge;
import com.veldatia.forcemanager.ui.presenter.CalendarPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.CalendarMonthViewPresenter;
import com.veldatia.forcemanager.ui.presenter.interfaces.OnLoadListener;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.kotlin_extensions.FMExtensionsKt;

import velbelia.complement.weekslide.component.SlideFragment;
import velbelia.complement.weekslide.utils.Global;
import velbelia.complement.weekslide.utils.OnDateSelectedListener;
import velbelia.complement.weekslide.utils.OnPageScrollListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class CalendarFragmentWeekSlideFragment extends SlideFragment implements
		CalendarMonthViewPresenter,OnPageScrollListener,CalendarFragmentBridge,OnDateSelectedListener{
	private CalendarPresenter calendarPresenter;
	/**
	 * Selected day. The seven-day helpers replace it, so it moves with every page swipe.
	 */
	private Calendar currentDateSelected;
	/**
	 * Owner ids from the semicolon-separated argument. The list stays empty when the argument is
	 * empty.
	 */
	private ArrayList<Long> userId = new ArrayList<>();
	private OnDateSelectedListener listenerW;
	private OnLoadListener onLoadListener;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String user = getArguments().getString("ownerUserId");

		if(!TextUtils.isEmpty(user)){
			String[] tokens = user.split(";");
			userId.clear();
			for(String token:tokens){
				userId.add(FormatsUtils.parseLong(token));
			}
		}

		calendarPresenter = new CalendarPresenter(getActivity(),this);
		calendarPresenter.init();

		if(Global.getInitDay() == null){
			currentDateSelected = Calendar.getInstance();
		}else{
			currentDateSelected = Global.getInitDay();
		}

		// Marks the start day and requests its week before the view exists. The inherited loadInfo
		// is then cleared.
		refreshCalendar(currentDateSelected.getTime());

		setPagerScrollerListener(this);
		loadInfo.clear();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		calendarPresenter.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


		// Read again on each view creation, so a day held in Global takes over any value changed
		// since onCreate.
		if(Global.getInitDay() == null){
			currentDateSelected = Calendar.getInstance();
		}else{
			currentDateSelected = Global.getInitDay();
		}
		setOnDateSelectedListener(this);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public Calendar getDateAddSeven(){
		final Calendar calendar = Calendar.getInstance();
		if(currentDateSelected != null) {
			calendar.setTime(currentDateSelected.getTime());
		}
		// Moves by seven calendar days and also stores the result as the selected date, so each call
		// moves seven days further.
		calendar.add(Calendar.DAY_OF_MONTH, 7);
		currentDateSelected = calendar;
		return calendar;
	}

	/**
	 * Mirror of getDateAddSeven going seven days back. Both start from today when nothing is
	 * selected.
	 */
	public Calendar getDateLessSeven(){
		final Calendar calendar = Calendar.getInstance();
		if(currentDateSelected != null) {
			calendar.setTime(currentDateSelected.getTime());
		}
		calendar.add(Calendar.DAY_OF_MONTH, -7);
		currentDateSelected = calendar;
		return calendar;
	}

	@Override
	public void setCurrentDateSelected(Calendar currentDateSelected) {
		this.currentDateSelected = currentDateSelected;
	}


	@Override
	public void showMessage(String message) {
	}

	@Override
	public void showError(Exception e) {
	}

	@Override
	public void showProgress() {
		if (getParentFragment() instanceof ActivityDefault){
			((ActivityDefault) getParentFragment()).showLoading();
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
	public void setData(final HashMap<Long, Integer> list) {
		// Old dots are cleared first, so each result replaces the previous one rather than merging
		// with it. Each key is reduced to the start of its day, and the month passed on is
		// Calendar's zero-based value.
		loadInfo.clear();
		for (Long time: list.keySet()) {

			final Calendar cal = CalendarManager.getCalendarAtStartOfDay(time);
			setDateLoad(cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH), cal.get(Calendar.YEAR),
					list.get(time));
		}
		notifyDataSetChanged(true);
	}

	@Override
	public void onPageScrolled(boolean toLeft,boolean clearData){
		// With clearData true nothing happens. Otherwise toLeft moves the selected day back seven
		// days and anything else moves it forward, and then that day's week is requested. Example:
		// with 10 June selected, a forward swipe selects 17 June and loads its week.
		if(!clearData){
			final Calendar tmpCalendar = toLeft? getDateLessSeven(): getDateAddSeven();
			Calendar[] dates = CalendarManager.getIniFinWeekCalendar(tmpCalendar);
			Log.d("CAL_MGR_TRACKER", "sendCacheEvent onPageScrolled-->" + dates[0].getTime());
			setSelectedDate(currentDateSelected.get(Calendar.DAY_OF_MONTH), currentDateSelected.get(Calendar.MONTH), currentDateSelected.get(Calendar.YEAR));
			calendarPresenter.getData(dates[0], dates[1], false,false, toLeft, onLoadListener);
			if(listener != null) listener.onDateSelected(currentDateSelected);
		}

	}

	@Override
	public void refreshCalendar(Date date) {
		currentDateSelected = Calendar.getInstance();
		currentDateSelected.setTime(date);
		Calendar[] dates = CalendarManager.getIniFinWeekCalendar(currentDateSelected);
		setSelectedDate(currentDateSelected.get(Calendar.DAY_OF_MONTH), currentDateSelected.get(Calendar.MONTH), currentDateSelected.get(Calendar.YEAR));
		DebugLog.d("CAL_MGR_TRACKER", "sendCacheEvent refreshCalendar-->" + dates[0].getTime());
		// The third argument is whether the week's first and last days fall in the same month, so
		// a week spanning two months passes false. No load listener is given here.
		calendarPresenter.getData(dates[0], dates[1],
				FMExtensionsKt.isSameMonth(dates[0].getTimeInMillis(), dates[1].getTimeInMillis()),
				null);
	}

	@Override
	public void setUserId(ArrayList<Long> userId) {
		this.userId = userId;
		if(calendarPresenter == null) return;
		// Reloads the current week for the new owners, then resets the dot data and refreshes the
		// pager.
		Calendar[] dates = CalendarManager.getIniFinWeekCalendar(currentDateSelected);
		Log.d("CAL_MGR_TRACKER", "sendCacheEvent setUserId-->" + dates[0].getTime());
		calendarPresenter.getData(dates[0],dates[1], false,false,onLoadListener);
		resetData();
	}

	private void resetData(){
		// A new list is assigned rather than clearing the existing one.
		loadInfo = new ArrayList<>();
		getPagerAdapter().notifyDataSetChanged();
	}

	@Override
	public void onDateSelected(Calendar date) {
		// Taps update the selected day even when no listenerW is set.
		currentDateSelected = date;
		if(listenerW != null){
			listenerW.onDateSelected(date);
		}
	}

	public void setListenerW(final OnDateSelectedListener listenerW) {
		this.listenerW = listenerW;
	}

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void repaintDots(){
		if(currentDateSelected != null && calendarPresenter != null){
			Calendar[] dates = CalendarManager.getIniFinWeekCalendar(currentDateSelected);
			// Reloads the current week's dots with the fourth argument true and no load listener.
			// It does nothing until both a date and the presenter exist.
			calendarPresenter.getData(dates[0],dates[1],false, true,null);
		}
    }
}
