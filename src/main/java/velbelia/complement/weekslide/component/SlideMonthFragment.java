/*
 * Renders one seven-day page of the strip and lets the user pick a day. onCreateView reads the
 * page's week offset and takes today or Global's start day as its reference. It resolves the
 * locale and first weekday from Global, labels the day names and moves the reference to this
 * page's week. It then fills the title and day numbers, wires up clicks and highlights the stored
 * selection. Drawing the numbers advances visible one day past the shown week, so the click
 * handler and checkSelected both step back seven days from it. The chosen date lives in Global,
 * and the highlight is redrawn as the pager shows or hides the page.
 */
package velbelia.complement.weekslide.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import velbelia.complement.weekslide.R;
import velbelia.complement.weekslide.utils.Global;
import velbelia.complement.weekslide.utils.LoadCalendar;
import velbelia.complement.weekslide.utils.OnDateSelectedListener;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Class for the view of Weeks from slider
 */
public class SlideMonthFragment extends Fragment {

    private TextView title;

    private int week;
    private Calendar visible;

    private ViewGroup rootView;

    private int[] dayNamesId = {R.id.slide_month_1_name_textView, R.id.slide_month_2_name_textView, R.id.slide_month_3_name_textView, R.id.slide_month_4_name_textView, R.id.slide_month_5_name_textView, R.id.slide_month_6_name_textView, R.id.slide_month_7_name_textView};
    private int[] dayNumberId = {R.id.slide_month_1_number_textView, R.id.slide_month_2_number_textView, R.id.slide_month_3_number_textView, R.id.slide_month_4_number_textView, R.id.slide_month_5_number_textView, R.id.slide_month_6_number_textView, R.id.slide_month_7_number_textView};
    private int[] dayLayoutId = {R.id.slide_month_1, R.id.slide_month_2, R.id.slide_month_3, R.id.slide_month_4, R.id.slide_month_5, R.id.slide_month_6, R.id.slide_month_7};

    private Calendar selected;
    private int firstDayOfWeek;

    private Locale locale = Locale.getDefault();
    /**
     * These default to the device locale. getNames replaces them once onCreateView has chosen the
     * locale.
     */
    private String[] namesOfDays = new DateFormatSymbols(locale).getShortWeekdays();
    private String[] namesOfMonth = new DateFormatSymbols(locale).getShortMonths();


    public SlideMonthFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.slide_month, container, false);

        week = getArguments().getInt("week");

        if (Global.getInitDay() == null) visible = Calendar.getInstance();
        else visible = Global.getInitDay();

        if (Global.getCustomLocale() == null) this.locale = Locale.getDefault();
        else this.locale = Global.getCustomLocale();

        // A value of -1 in Global means unset, so the reference calendar's own first day of the
        // week is used.
        if (Global.getFirstDayOfWeek() == -1) this.firstDayOfWeek = visible.getFirstDayOfWeek();
        else this.firstDayOfWeek = Global.getFirstDayOfWeek();

        this.getNames();
        this.setViews();
        this.setListener();
        this.checkSelected();

        return rootView;
    }

    private void getNames() {
        namesOfDays = new DateFormatSymbols(locale).getShortWeekdays();
        namesOfMonth = new DateFormatSymbols(locale).getShortMonths();
    }

    private void setViews() {

        // getShortWeekdays is indexed by Calendar.SUNDAY (1) to SATURDAY (7). Any first day other
        // than Sunday gets labels laid out starting from that first day.
        if (firstDayOfWeek == Calendar.SUNDAY) { //week starting on Sunday: names in calendar order
            for (int i = 0; i < 7; i++) {
                TextView tv = (TextView) rootView.findViewById(dayNamesId[i]);
                tv.setText(namesOfDays[(i + 1)].toUpperCase(locale));
            }
        } else {
            ((TextView) rootView.findViewById(dayNamesId[6])).setText(namesOfDays[((firstDayOfWeek + 5) % 7) + 1].toUpperCase(locale));
            for (int i = 0; i < 6; i++) {
                ((TextView) rootView.findViewById(dayNamesId[i])).setText(namesOfDays[((firstDayOfWeek - 1 + i) % 7) + 1].toUpperCase(locale));
            }
        }

        // Example: on a Wednesday (4) with Monday (2) first, this gives -2, back to Monday. On a
        // Sunday (1) it gives +1, which becomes -6, the previous Monday. Adding week * 7 then
        // moves to this page's week, for example -7 days for week -1.
        int offset = -visible.get(Calendar.DAY_OF_WEEK) + firstDayOfWeek;
        // Move back to the start of the current week, never forward into the next one
        if (offset > 0) offset -= 7;
        visible.add(Calendar.DATE, offset + (week * 7));
        this.title = (TextView) rootView.findViewById(R.id.slide_month_title_textView);
        // The title uses the month and year of the first shown day, so a week that crosses into a
        // new month is named after the earlier month. Only the first letter is upper-cased, and
        // that uses the default locale.
        this.title.setText(Character.toString(namesOfMonth[visible.get(Calendar.MONTH)].charAt(0)).toUpperCase() + namesOfMonth[visible.get(Calendar.MONTH)].substring(1) + " " + visible.get(Calendar.YEAR));

        final String[] daysString = this.getDaysString();
        for (int i = 0; i < 7; i++) ((TextView) rootView.findViewById(dayNumberId[i])).setText(daysString[i]);
    }

    /**
     * Builds each label as a two-digit day and a newline, plus one dot per load unit of a matching
     * loadInfo entry, capped at seven dots. For example, load 3 on the 5th gives "05\n...", and
     * load 10 still gives seven dots. Entries with load 0 are skipped. Each pass moves visible
     * forward one day, so it ends on the day after the last column.
     */
    private String[] getDaysString() {

        String[] s = new String[7];
        SimpleDateFormat sdf = new SimpleDateFormat("dd", locale);
        ArrayList<LoadCalendar> load = SlideFragment.getLoadInfo();
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < load.size(); j++) {
                if (load.get(j).getDay() != visible.get(Calendar.DAY_OF_MONTH) || load.get(j).getMonth() != visible.get(Calendar.MONTH) || load.get(j).getYear() != visible.get(Calendar.YEAR) || load.get(j).getLoad() == 0)continue;
                s[i] = sdf.format(visible.getTime()) + "\n";
                for (int k = 0; k < load.get(j).getLoad(); k++)
                    if(k < 7) s[i] += ".";
                break;
            }
            if (s[i] == null) s[i] = sdf.format(visible.getTime()) + "\n";
            visible.add(Calendar.DATE, 1);
        }
        return s;
    }

    /**
     * One listener serves all seven day cells. It resets every cell to the normal colours, then
     * colours the clicked cell. It derives the date from visible, which sits one day after the
     * last column, so column i is i - 7 days away; column 0 is 7 days back, the first shown day.
     */
    private void setListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < 7; i++) {
                    ((TextView) rootView.findViewById(dayNamesId[i])).setTextColor(Global.getDayNameColor());
                    ((TextView) rootView.findViewById(dayNumberId[i])).setTextColor(Global.getDayNumberColor());
                    if (v.getId() == dayLayoutId[i]) {
                        ((TextView) rootView.findViewById(dayNamesId[i])).setTextColor(Global.getSelectedColor());
                        ((TextView) rootView.findViewById(dayNumberId[i])).setTextColor(Global.getSelectedColor());
                        selected = (Calendar) visible.clone();
                        selected.add(Calendar.DATE, (i - 7));
                        OnDateSelected(selected);
                    }
                }
            }
        };
        for (int i = 0; i < 7; i++) rootView.findViewById(dayLayoutId[i]).setOnClickListener(listener);
    }

    private OnDateSelectedListener onDateSelectedListener;

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.onDateSelectedListener = listener;
    }

    /**
     * Global keeps the selection so other pages can highlight it when shown. The callback fires
     * only if a listener was given.
     */
    private void OnDateSelected(Calendar date) {
        Global.setSelected(date);
        if (onDateSelectedListener != null && selected != null)
            onDateSelectedListener.onDateSelected(date);
    }

    /**
     * When the user go on another slide the selection will be clean
     */
    public void clearSelected() {
        for (int i = 0; i < 7; i++) {
            try {
                ((TextView) rootView.findViewById(dayNamesId[i])).setTextColor(Global.getDayNameColor());
                ((TextView) rootView.findViewById(dayNumberId[i])).setTextColor(Global.getDayNumberColor());
            } catch (Exception e) {
                // If this is called before the view exists, rootView is null, so the first lookup
                // throws and the method returns with nothing changed.
                return;
            }
        }
    }

    /**
     * Highlights the selected date if it lies in the shown week
     */
    private void checkSelected() {
        // visible is null until onCreateView, so calls that arrive before the page is drawn stop
        // here. When no shown day matches the selection, the colours are left as they are.
        if (Global.getSelected() == null || visible == null) return;
        try {
            Calendar curVisible = (Calendar) visible.clone();
            curVisible.add(Calendar.DATE, -7);

            for (int i = 0; i < 7; i++, curVisible.add(Calendar.DATE, 1)) {
                if (Global.getSelected().get(Calendar.DAY_OF_MONTH) == curVisible.get(Calendar.DAY_OF_MONTH) && Global.getSelected().get(Calendar.MONTH) == curVisible.get(Calendar.MONTH) && Global.getSelected().get(Calendar.YEAR) == curVisible.get(Calendar.YEAR)) {
                    for (int j = 0; j < 7; j++) {
                        ((TextView) rootView.findViewById(dayNamesId[j])).setTextColor(Global.getDayNameColor());
                        ((TextView) rootView.findViewById(dayNumberId[j])).setTextColor(Global.getDayNumberColor());
                        if (j == i) {
                            ((TextView) rootView.findViewById(dayNamesId[j])).setTextColor(Global.getSelectedColor());
                            ((TextView) rootView.findViewById(dayNumberId[j])).setTextColor(Global.getSelectedColor());
                        }
                    }
                }
            }
        } catch (Exception e) { }
    }

    /**
     * The pager marks only the page it currently shows as menu-visible. Swiping away therefore
     * clears this page's highlight, and showing the page again restores it from Global, which
     * another page may have set. The parameter hides the visible Calendar field, but checkSelected
     * still reads the field.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);

        if(!visible) this.clearSelected();
        else this.checkSelected();
    }
}
