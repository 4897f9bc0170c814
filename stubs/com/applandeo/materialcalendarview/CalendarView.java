// Stand-in for applandeo material-calendar-view (not served here): a small working replacement of
// its CalendarView. It shows one month (a header with the month, arrows to the months before and
// after, a bar of weekday abbreviations, six weeks of day cells); a tapped day within the minimum
// and maximum date is marked as the selected date and reported to the OnDayClickListener.
package com.applandeo.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.applandeo.materialcalendarview.listeners.OnDayClickListener;

import java.util.Calendar;
import java.util.Locale;

public class CalendarView extends LinearLayout {
    private final LinearLayout header;
    private final TextView previous;
    private final TextView next;
    private final TextView title;
    private final LinearLayout abbreviations;
    private final LinearLayout days;
    private final Calendar month = Calendar.getInstance();
    private Calendar selected = Calendar.getInstance();
    private Calendar minimumDate;
    private Calendar maximumDate;
    private OnDayClickListener onDayClickListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new LinearLayout(context);
        previous = cell("<");
        title = cell("");
        next = cell(">");
        header.addView(previous);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5f));
        header.addView(next);
        addView(header);
        abbreviations = new LinearLayout(context);
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            day.set(Calendar.DAY_OF_WEEK, day.getFirstDayOfWeek() + i);
            abbreviations.addView(cell(String.format(Locale.getDefault(), "%ta", day)), weight());
        }
        addView(abbreviations);
        days = new LinearLayout(context);
        days.setOrientation(VERTICAL);
        addView(days);
        // Months change only through these arrows, with no swiping between months as the library's
        // pager allows.
        previous.setOnClickListener(v -> { month.add(Calendar.MONTH, -1); showMonth(); });
        next.setOnClickListener(v -> { month.add(Calendar.MONTH, 1); showMonth(); });
        showMonth();
    }

    public void setMinimumDate(Calendar calendar) {
        minimumDate = calendar;
        showMonth();
    }

    public void setMaximumDate(Calendar calendar) {
        maximumDate = calendar;
        showMonth();
    }

    public void setNavigationVisibility(int visibility) {
        previous.setVisibility(visibility);
        next.setVisibility(visibility);
    }

    public void setHeaderColor(int color) {
        header.setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }

    public void setAbbreviationsBarColor(int color) {
        abbreviations.setBackgroundColor(color);
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }

    private void showMonth() {
        title.setText(DateFormat.format("MMMM yyyy", month));
        days.removeAllViews();
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7));
        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++) {
                final Calendar cellDay = (Calendar) day.clone();
                TextView cell = cell(String.valueOf(cellDay.get(Calendar.DAY_OF_MONTH)));
                boolean enabled = (minimumDate == null || cellDay.compareTo(minimumDate) >= 0)
                    && (maximumDate == null || cellDay.compareTo(maximumDate) <= 0);
                boolean inMonth = cellDay.get(Calendar.MONTH) == month.get(Calendar.MONTH);
                cell.setEnabled(enabled);
                cell.setTextColor(enabled && inMonth ? Color.BLACK : Color.LTGRAY);
                if (sameDay(cellDay, selected)) cell.setBackgroundColor(Color.LTGRAY);
                if (enabled) cell.setOnClickListener(v -> {
                    selected = cellDay;
                    showMonth();
                    if (onDayClickListener != null) onDayClickListener.onDayClick(new EventDay(cellDay));
                });
                row.addView(cell, weight());
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            days.addView(row);
        }
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 16, 0, 16);
        return view;
    }

    private static LayoutParams weight() {
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
    }
}
