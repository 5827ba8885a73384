// Stand-in for the material time-range picker (library not served): a dialog with two platform TimePickers tagged "start" and "end"; OK reports both ends.
package com.borax12.materialdaterangepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

public class TimePickerDialog extends DialogFragment {
    private OnTimeSetListener listener;
    private int hourOfDay, minute;
    private boolean is24HourMode;

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd);
    }

    public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.listener = listener;
        dialog.hourOfDay = hourOfDay;
        dialog.minute = minute;
        dialog.is24HourMode = is24HourMode;
        return dialog;
    }

    /**
     * Unlike the library, which draws its own radial clock face, this stub stacks two platform
     * TimePickers set to the given hour and minute, and hands their container to onTimeSet as the
     * view.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RadialPickerLayout layout = new RadialPickerLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        TimePicker start = picker(layout, "start");
        TimePicker end = picker(layout, "end");
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(layout);
        return new AlertDialog.Builder(getActivity())
                .setView(scroll)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onTimeSet(layout, start.getCurrentHour(), start.getCurrentMinute(),
                                end.getCurrentHour(), end.getCurrentMinute());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private TimePicker picker(RadialPickerLayout layout, String tag) {
        TimePicker picker = new TimePicker(getActivity());
        picker.setTag(tag);
        picker.setIs24HourView(is24HourMode);
        picker.setCurrentHour(hourOfDay);
        picker.setCurrentMinute(minute);
        layout.addView(picker);
        return picker;
    }
}
