/*
 * Base screen that puts a shared title bar above each subclass's own layout. onCreate inflates the
 * subclass layout into the base container, records the screen as current and adds it to
 * MyApplication's stack, then calls initView and after that initNetData; onDestroy runs
 * customDestroy and then removes the screen from the stack. The title-bar setters make one element
 * visible and return its view, so the caller can attach its own listener.
 */
package com.fenmerix.buyer.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.example.netcenter.NetCenter;
import com.fenmerix.buyer.MyApplication;
import com.fenmerix.buyer.R;

/**
 * 所有界面的基类：标题栏在上，界面自己的布局在下。创建时依次调用 initView、initNetData。
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** 当前界面 */
    public static BaseActivity activity;
    protected Context context;
    private View titleBar;
    private TextView tvTitle, tvLeftTitle, tvAction;
    private ImageView ivAction;

    protected abstract int getContentLayoutRes();

    protected abstract void initView();

    protected abstract void initNetData();

    protected abstract void customDestroy();

    public static BaseActivity getActivity() {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        titleBar = findViewById(R.id.title_bar);
        tvTitle = findViewById(R.id.tv_title);
        tvLeftTitle = findViewById(R.id.tv_left_title);
        tvAction = findViewById(R.id.tv_action);
        ivAction = findViewById(R.id.iv_action);
        // The subclass layout is inflated here, before initView runs, so its views already exist
        // when initView is called.
        LayoutInflater.from(this).inflate(getContentLayoutRes(), (FrameLayout) findViewById(R.id.base_content));
        context = this;
        // Set here and again in onResume, so getActivity returns the screen that was most recently
        // created or brought to the front.
        activity = this;
        MyApplication.Companion.addToStackList(this);
        initView();
        initNetData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activity = this;
    }

    @Override
    protected void onDestroy() {
        customDestroy();
        MyApplication.Companion.removeFromStackList(this);
        super.onDestroy();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // tvTitle is null until onCreate has looked it up; a call made before that only sets the
        // window title.
        if (tvTitle != null) tvTitle.setText(title);
    }

    public void setLeftTitle(String text) {
        tvLeftTitle.setText(text);
        tvLeftTitle.setVisibility(View.VISIBLE);
    }

    /** 返回箭头加左侧文字，返回可点击的视图 */
    public View setBackAndLeftTitle(String text) {
        // A "‹ " prefix goes before the text, so "Back" is shown as "‹ Back".
        tvLeftTitle.setText("‹ " + text);
        tvLeftTitle.setVisibility(View.VISIBLE);
        return tvLeftTitle;
    }

    public View setActionBtn_text(String text) {
        tvAction.setText(text);
        tvAction.setVisibility(View.VISIBLE);
        return tvAction;
    }

    public View setActionBtn(int imageRes) {
        ivAction.setImageResource(imageRes);
        ivAction.setVisibility(View.VISIBLE);
        return ivAction;
    }

    public void setShowTitle(Boolean show) {
        // show is a boxed Boolean, so a null argument throws on unboxing; GONE also removes the
        // bar's space.
        titleBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setWindowStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void StartActivityByNoIntent(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public NetCenter<Object> GetNetCenter() {
        // Each call builds a new NetCenter bound to this screen; none is kept.
        return new NetCenter<>(this);
    }
}
