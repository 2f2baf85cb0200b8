/*
 * Date and time helpers plus two modal pickers. The builders read the device clock and produce
 * zero-padded dates (dd/MM/yyyy or yyyy/MM/dd) and 24-hour HH:mm times, and the parsers turn such
 * strings back into Date objects with SimpleDateFormat. Each picker keeps its Dialog in a static
 * field and dismisses any earlier one before building a new one. OK hands the chosen string to a
 * listener, while Cancel closes the dialog without calling it.
 */
package com.melretra.motorbike.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melretra.motorbike.R;
import com.melretra.motorbike.service.callback.CalendarListener;
import com.melretra.motorbike.service.callback.CalendarTimeListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class AppUtils {
    private static final String TAG = "AppUtils";
    private static Dialog dialogCalendar;
    private static Dialog dialogCalendarTime;
    /**
     * Patterns for SimpleDateFormat; FORMAT_4 matches what getDefaultDateString(true) emits.
     */
    public static String FORMAT_1 = "dd/MM/yyyy HH:mm:ss";
    public static String FORMAT_2 = "yyyy/MM/dd HH:mm:ss";
    public static String FORMAT_3 = "dd/MM/yyyy";
    public static String FORMAT_4 = "yyyy/MM/dd";
    public static String FORMAT_5 = "HH:mm:ss";
    public static String FORMAT_6 = "HH:mm";

    /**
     * Empty constructor
     */
    private AppUtils() {

    }

    /**
     * Builds today's date from the default Calendar, padding month and day to two digits.
     * Calendar.MONTH is zero-based, hence the +1: month index 2 and day 5 become "03" and "05",
     * joined as year/03/05 when ymdFormat is true, else 05/03/year.
     */
    public static String getDefaultDateString(boolean ymdFormat) {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        String fromMothStr;
        String fromDayStr;

        if (mMonth + 1 < 10) {
            fromMothStr = "0" + (mMonth + 1);
        } else {
            fromMothStr = "" + (mMonth + 1);
        }
        if (mDay < 10) {
            fromDayStr = "0" + mDay;
        } else {
            fromDayStr = "" + mDay;
        }
        if (ymdFormat) {
            return mYear + "/" + fromMothStr + "/" + fromDayStr;
        } else {
            return fromDayStr + "/" + fromMothStr + "/" + mYear;
        }
    }

    /**
     * Returns yesterday as yyyy/MM/dd. Today's string is parsed back to a Date at midnight, then
     * Calendar subtracts one day, so month and year boundaries roll over: the first day of a month
     * yields the last day of the previous month. The input always comes from
     * getDefaultDateString(true), which matches FORMAT_4.
     */
    public static String getTMinus1DateString() {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_4);
        Date tMinus1Date;
        try {
            Date currDate = sdf.parse(getDefaultDateString(true));
            Calendar cal = Calendar.getInstance();
            cal.setTime(currDate);
            cal.add(Calendar.DATE, -1);
            tMinus1Date = cal.getTime();
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

        Log.i(TAG, "getTMinus1DateString: " + sdf.format(tMinus1Date));
        return sdf.format(tMinus1Date);
    }

    /**
     * Current time as 24-hour HH:mm with both parts padded, e.g. hour 9 and minute 7 give "09:07";
     * seconds are dropped.
     */
    public static String getDefaultTimeString() {
        Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY); // current hour
        int mMinute = c.get(Calendar.MINUTE); // current minute
        String hour;
        String minute;

        if (mHour < 10) {
            hour = "0" + mHour;
        } else {
            hour = "" + mHour;
        }
        if (mMinute < 10) {
            minute = "0" + mMinute;
        } else {
            minute = "" + mMinute;
        }
        return hour + ":" + minute;

    }

    /**
     * True only when lastDate is strictly later than firstDate shifted by x calendar days, time of
     * day included. With x = 7, a lastDate exactly seven days after firstDate returns false, and
     * one a millisecond later returns true; a negative x shifts backwards.
     */
    public static boolean isXDaysAhead(Date firstDate, Date lastDate, int x) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(firstDate);
        cal.add(Calendar.DATE, x);

        Log.i("TIME CHECK: lastDate.after(cal.getTime())", String.valueOf(lastDate.after(cal.getTime())));
        return lastDate.after(cal.getTime());
    }


    /**
     * Parses with currFormat and formats with nextFormat; FORMAT_3 to FORMAT_4 turns dd/MM/yyyy
     * into yyyy/MM/dd. Fields missing from currFormat come out as defaults, e.g. 00:00:00 when
     * going to FORMAT_1, and input that fails to parse surfaces as a RuntimeException.
     */
    public static String swapDateStringFormat(String currString, String currFormat, String nextFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(currFormat);
        Date tempDate;
        try {
            tempDate = sdf.parse(currString);
            SimpleDateFormat sdf2 = new SimpleDateFormat(nextFormat);
            return sdf2.format(tempDate);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Tries progressively looser patterns: full dd/MM/yyyy, then MM/yyyy (day becomes 1), then
     * yyyy alone (first of January). Strings shorter than four characters skip the year attempt,
     * and if every attempt fails the result is null.
     */
    private static Date parseStringToDateDDMMYYYY(String strDate) {
        Date date = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            date = format.parse(strDate);
            return date;
        } catch (Exception e) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("MM/yyyy");
                date = format.parse(strDate);
                return date;
            } catch (Exception e1) {
                try {
                    if (strDate.length() < 4) return null;
                    SimpleDateFormat format = new SimpleDateFormat("yyyy");
                    date = format.parse(strDate);
                    return date;
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                    return date;
                }
            }
        }
    }

    /**
     * Opens a date picker that starts at currentDate when it parses, otherwise at today.
     * currentDate must not be null because its length is read first; pass "" for no preset. OK
     * reports the picked dd/MM/yyyy string; if the picker was never changed, it reports
     * currentDate when that is non-blank, else today's date.
     */
    public static void showCalendarDialog(Context context, final String currentDate, final CalendarListener listener) {
        if (dialogCalendar != null) dialogCalendar.dismiss();
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        // Captured when the dialog opens, so a dialog left open past midnight still falls back to
        // the day it was opened.
        final String dateDefault = getDefaultDateString(false);
        if (currentDate.length() > 0) {
            Date date = parseStringToDateDDMMYYYY(currentDate);
            if (date != null) {
                c.setTime(date);
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
            }
        }
        // One-element array so the anonymous listener can write the pick; it stays empty until the
        // user moves the picker.
        final String[] strDate = {""};
        dialogCalendar = new Dialog(context);
        dialogCalendar.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCalendar.setContentView(R.layout.date_picker);
        TextView tvOk = dialogCalendar.findViewById(R.id.tvOk);
        TextView tvCancel = dialogCalendar.findViewById(R.id.tvCancel);
        DatePicker datepicker = dialogCalendar.findViewById(R.id.date_picker);
        // Only API 21 gets spinners and calendar view both switched on here; other versions leave
        // these flags as the layout sets them.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            datepicker.setSpinnersShown(true);
            datepicker.setCalendarViewShown(true);
        }
        datepicker.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int month, int dayOfMonth) {
                String fromMothStr;
                String fromDayStr;
                if (month + 1 < 10) {
                    fromMothStr = "0" + (month + 1);
                } else {
                    fromMothStr = "" + (month + 1);
                }
                if (dayOfMonth < 10) {
                    fromDayStr = "0" + dayOfMonth;
                } else {
                    fromDayStr = "" + dayOfMonth;
                }

                strDate[0] = fromDayStr + "/" + fromMothStr + "/" + year;
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogCalendar.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (strDate[0] != null && strDate[0].length() > 0) {
                    listener.onChooseDone(strDate[0]);
                } else {
                    if (currentDate != null && currentDate.trim().length() > 0) {
                        listener.onChooseDone(currentDate);
                    } else {
                        listener.onChooseDone(dateDefault);
                    }
                }
                dialogCalendar.dismiss();
            }
        });
        dialogCalendar.show();
    }


    /**
     * Opens a 24-hour time picker preset from currentTime or, when it is empty, from the current
     * clock. currentTime must not be null and, if non-empty, must hold at least two
     * colon-separated integers, otherwise parsing throws. "9:5" becomes hour 9 and minute 5, and a
     * seconds part such as in "08:30:15" is ignored.
     */
    public static void showCalendarTimeDialog(Context context, String currentTime, final CalendarTimeListener listener) {
        if (dialogCalendarTime != null) dialogCalendarTime.dismiss();
        Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY); // current hour
        int mMinute = c.get(Calendar.MINUTE); // current minute
        if (currentTime.length() > 0) {
            String[] arr = currentTime.split(":");
            mHour = Integer.parseInt(arr[0]);
            mMinute = Integer.parseInt(arr[1]);
        }
        final String hour;
        final String minute;

        if (mHour < 10) {
            hour = "0" + mHour;
        } else {
            hour = "" + mHour;
        }
        if (mMinute < 10) {
            minute = "0" + mMinute;
        } else {
            minute = "" + mMinute;
        }
        // Normalised preset, e.g. "09:05"; because strTime starts with it, tapping OK without
        // touching the picker reports this value.
        final String dateDefault = hour + ":" + minute;
        final String[] strTime = {dateDefault};
        dialogCalendarTime = new Dialog(context);
        dialogCalendarTime.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCalendarTime.setContentView(R.layout.time_picker);
        TextView tvOk = dialogCalendarTime.findViewById(R.id.tvOk);
        TextView tvCancel = dialogCalendarTime.findViewById(R.id.tvCancel);
        TimePicker timepicker = dialogCalendarTime.findViewById(R.id.time_picker);
        timepicker.setIs24HourView(true);
        timepicker.setHour(mHour);
        timepicker.setMinute(mMinute);
        timepicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
                String hour;
                String minute;

                if (hourOfDay < 10) {
                    hour = "0" + hourOfDay;
                } else {
                    hour = "" + hourOfDay;
                }
                if (minuteOfHour < 10) {
                    minute = "0" + minuteOfHour;
                } else {
                    minute = "" + minuteOfHour;
                }

                strTime[0] = hour + ":" + minute;
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogCalendarTime.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (strTime[0] != null && strTime[0].length() > 0) {
                    // The listener receives the dialog itself as well as the time, and the dialog
                    // is dismissed only after the listener returns.
                    listener.onChooseDone(dialogCalendarTime, strTime[0]);
                } else {
                    if (currentTime != null && currentTime.trim().length() > 0) {
                        listener.onChooseDone(dialogCalendarTime, currentTime);
                    } else {
                        listener.onChooseDone(dialogCalendarTime, dateDefault);
                    }
                }
                dialogCalendarTime.dismiss();
            }
        });
        dialogCalendarTime.show();

    }
}
