/*
 * Shows an update prompt with the version and update notes; both buttons close it and then pass
 * the click on.
 */
package com.fenmerix.guoss.appfactory.customize;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenmerix.buyer.R;

/**
 * 版本更新提示：新版本号与更新内容，“以后再说”(R.id.later) 与 “立即更新” 都交给 listener 处理。
 */
public class UpdateTip {

    public void getUpdateInfo(Activity activity, String version, String content, final View.OnClickListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_update_tip, null);
        ((TextView) view.findViewById(R.id.tv_version)).setText("发现新版本 " + version);
        ((TextView) view.findViewById(R.id.tv_update_content)).setText(content);
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Back presses and outside taps do nothing, so the dialog closes only through its two
        // buttons.
        dialog.setCancelable(false);
        View.OnClickListener click = v -> {
            dialog.dismiss();
            // The dialog is dismissed before the listener runs. The same listener serves both
            // buttons, so it has to tell R.id.later from R.id.btn_update by v.getId().
            listener.onClick(v);
        };
        view.findViewById(R.id.later).setOnClickListener(click);
        view.findViewById(R.id.btn_update).setOnClickListener(click);
        dialog.show();
    }
}
