// Stand-in for com.contrarywind:Android-PickerView (no registry here serves it): the members this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** A date (year, month, day); 确定 reports it. */
public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final DatePicker datePicker;

    public TimePickerView(Context context, OnTimeSelectListener listener, int submitColor, int cancelColor,
                          int contentTextSize) {
        super(context, submitColor, cancelColor);
        this.listener = listener;
        // Here contentTextSize sizes the 取消 and 确定 buttons, whereas in the library it sizes the
        // wheels' text.
        cancel.setTextSize(contentTextSize);
        submit.setTextSize(contentTextSize);
        datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(false);
        content.addView(datePicker);
    }

    @Override
    protected void onSubmit(View v) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (listener != null) listener.onTimeSelect(date.getTime(), v);
    }
}
