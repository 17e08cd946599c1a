// Stand-in for AndroidPicker / WheelPicker 1.x (cn.qqtheme.framework.picker), a picker library not served
// here. The wheels are platform NumberPickers in a bottom dialog with "取消" and "确定".
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year, month and day wheels (mode 0, the only mode here). The listener gets the numbers
 * as decimal strings without leading zeros, e.g. "1990", "5", "7".
 */
public class DatePicker extends WheelPicker {
    private int startYear = 1970;
    private int endYear = Calendar.getInstance().get(Calendar.YEAR);
    private int year = endYear;
    private int month = 1;
    private int day = 1;
    private OnYearMonthDayPickListener listener;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;

    /** mode: 0, year, month and day. */
    public DatePicker(Activity activity, int mode) {
        // The mode argument is ignored, so the picker always shows year, month and day wheels. The
        // library's DatePicker also offers year-month and month-day modes.
        super(activity);
    }

    /** The years offered, both included. */
    public void setRange(int startYear, int endYear) {
        this.startYear = Math.min(startYear, endYear);
        this.endYear = Math.max(startYear, endYear);
    }

    /** The date selected when the picker opens; month 1-12, day 1-31. */
    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected NumberPicker[] makeWheels() {
        year = clamp(year, startYear, endYear);
        month = clamp(month, 1, 12);
        yearWheel = newWheel();
        String[] years = new String[endYear - startYear + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = (startYear + i) + "年";
        }
        setValues(yearWheel, years, year - startYear);
        monthWheel = newWheel();
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = (i + 1) + "月";
        }
        setValues(monthWheel, months, month - 1);
        dayWheel = newWheel();
        fillDays();
        NumberPicker.OnValueChangeListener refresh = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                year = startYear + yearWheel.getValue();
                month = monthWheel.getValue() + 1;
                day = dayWheel.getValue() + 1;
                fillDays();
            }
        };
        yearWheel.setOnValueChangedListener(refresh);
        monthWheel.setOnValueChangedListener(refresh);
        return new NumberPicker[]{yearWheel, monthWheel, dayWheel};
    }

    private void fillDays() {
        int n = daysIn(year, month);
        day = clamp(day, 1, n);
        String[] days = new String[n];
        for (int i = 0; i < n; i++) {
            days[i] = (i + 1) + "日";
        }
        setValues(dayWheel, days, day - 1);
    }

    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    @Override
    protected void onSubmit() {
        year = startYear + yearWheel.getValue();
        month = monthWheel.getValue() + 1;
        day = Math.min(dayWheel.getValue() + 1, daysIn(year, month));
        if (listener != null) {
            listener.onDatePicked(String.valueOf(year), String.valueOf(month), String.valueOf(day));
        }
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
