// Stand-in for com.contrarywind:Android-PickerView (no registry here serves it): the members this app calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private int contentTextSize = 18;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        contentTextSize = size;
        return this;
    }

    public TimePickerView build() {
        // Submit and cancel colors are fixed to blue here; the library's builder can set them.
        return new TimePickerView(context, listener, Color.BLUE, Color.BLUE, contentTextSize);
    }
}
