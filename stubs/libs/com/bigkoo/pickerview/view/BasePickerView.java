// Stand-in for com.contrarywind:Android-PickerView (no registry here serves it): the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A bottom dialog with 取消 / 确定 above the picker content; 确定 hands the choice on. */
public abstract class BasePickerView {
    protected final Context context;
    protected final Dialog dialog;
    protected final TextView cancel, submit;
    protected final LinearLayout content;

    protected BasePickerView(Context context, int submitColor, int cancelColor) {
        this.context = context;
        // This stub always shows the picker in a Dialog, whereas the library attaches it to the
        // activity's window content unless dialog mode is set.
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        cancel = button("取消", cancelColor);
        submit = button("确定", submitColor);
        View space = new View(context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        root.addView(bar);
        root.addView(content);
        dialog.setContentView(root);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dialog.dismiss();
        });
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    protected abstract void onSubmit(View v);

    public void show() {
        dialog.show();
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
