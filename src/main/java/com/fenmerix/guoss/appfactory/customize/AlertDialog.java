/*
 * A two-button confirm dialog built in steps: builder() inflates the layout and creates the
 * Dialog, the setters fill in the text and buttons, and show() displays it. builder() must be
 * called first, because every other method uses the views and the dialog it creates.
 */
package com.fenmerix.guoss.appfactory.customize;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenmerix.buyer.R;

/**
 * 提示对话框：一段文字与“取消”“确定”两个按钮，点按钮后关闭。
 * 用法：new AlertDialog(context).builder().setGone().setMsg(..).setPositiveButton(..).show()
 */
public class AlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView txtMsg;
    private Button btnNeg, btnPos;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        // Calling builder() again creates a new Dialog and new views, dropping anything set
        // before.
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        txtMsg = view.findViewById(R.id.txt_msg);
        btnNeg = view.findViewById(R.id.btn_neg);
        btnPos = view.findViewById(R.id.btn_pos);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        return this;
    }

    /** 先隐藏文字与按钮，之后设置了的才显示 */
    public AlertDialog setGone() {
        txtMsg.setVisibility(View.GONE);
        btnNeg.setVisibility(View.GONE);
        btnPos.setVisibility(View.GONE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        txtMsg.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setNegativeButton(String text, int colorRes, View.OnClickListener listener) {
        setButton(btnNeg, text, colorRes, listener);
        return this;
    }

    public AlertDialog setPositiveButton(String text, int colorRes, View.OnClickListener listener) {
        setButton(btnPos, text, colorRes, listener);
        return this;
    }

    private void setButton(Button button, String text, int colorRes, final View.OnClickListener listener) {
        button.setText(text);
        // colorRes must be a color resource id; ContextCompat resolves it against the context
        // given to the constructor.
        button.setTextColor(ContextCompat.getColor(context, colorRes));
        button.setVisibility(View.VISIBLE);
        // The caller's listener runs first and the dialog is dismissed after it, even when
        // listener is null, so a null listener makes a plain close button.
        button.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            dialog.dismiss();
        });
    }

    public void show() {
        dialog.show();
    }
}
