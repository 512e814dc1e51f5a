package com.fenmerix.buyer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.netcenter.RetrofitBuilder;
import com.fenmerix.buyer.utils.LoginAndRegisterHelper;
import com.fenmerix.guoss.appfactory.utils.Md5util;
import com.fenmerix.stub.BackendServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the backend stand-in (stubs/server), started once on the port of
 * the app's base URL (the build gives it a free one); its data is reloaded from the data file before every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final Path DATA = Paths.get("stubs/server/data.json");
    protected static BackendServer server;

    @Before
    public void startServerAndApp() throws IOException {
        if (server == null) {
            server = BackendServer.start(URI.create(RetrofitBuilder.baseUrl()).getPort(), DATA);
        }
        JsonObject fresh = JsonParser.parseString(Files.readString(DATA)).getAsJsonObject();
        for (String key : fresh.keySet()) server.data.add(key, fresh.get(key));
        // the application of this test (a phone has one per process)
        MyApplication.Companion.setInstance((MyApplication) RuntimeEnvironment.getApplication());
    }

    /** Runs the steps as with no network: the stand-in server stops, then starts again with its data. */
    protected static void offline(Runnable steps) {
        server.stop();
        try {
            steps.run();
        } finally {
            BackendServer stopped = server;
            try {
                server = BackendServer.start(URI.create(RetrofitBuilder.baseUrl()).getPort(), DATA);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            for (String key : stopped.data.keySet()) server.data.add(key, stopped.data.get(key));
        }
    }

    /** Logs in as Android would after LoginActivity: the server's answer saved by the app's helper. */
    protected static void loginAs(String mobile) {
        new LoginAndRegisterHelper().SaveInfo(MyApplication.Companion.getApi()
                .LOGIN(mobile, Md5util.GetMD5Code("abc123")).toBlocking().first().getData());
    }

    /** The app's stored login (SharedPreferencesUtil's file). */
    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("buyer", Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The next activity the app started, launched as Android would. */
    protected static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError("nothing started");
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return launch(cls, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getShortClassName();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The rows a RecyclerView shows (laid out at the size Robolectric gives). */
    protected static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (list.getChildViewHolder(child).getItemViewType() < 10000) rows.add(child);
        }
        return rows;
    }

    /** The first view under root of that type (and, given, with that text). */
    protected static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().equals(text))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static ViewGroup content(Dialog dialog) {
        return (ViewGroup) dialog.getWindow().getDecorView();
    }
}
