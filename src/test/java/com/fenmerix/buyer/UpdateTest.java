/*
 * Robolectric checks of the version check that MainActivity runs after login. With server's
 * version unchanged, no update dialog appears. With version 2.0, the update dialog downloads
 * buyer.apk into the public Downloads folder and starts the installer on it through the app's
 * FileProvider.
 */
package com.fenmerix.buyer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;

import com.fenmerix.buyer.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The version check, the update dialog and the download handed to the installer. */
public class UpdateTest extends AppTest {

    private Dialog updateDialog() {
        waitFor(() -> latestDialog() != null && latestDialog().findViewById(R.id.tv_version) != null);
        return latestDialog();
    }

    @Test
    public void sameVersionShowsNoDialog() {
        loginAs("13800000001");
        launch(MainActivity.class);
        // The check shows a ProgressDialog, and once that dialog is closed and still the latest
        // one, no update dialog has followed it.
        waitFor(() -> latestDialog() instanceof ProgressDialog && !latestDialog().isShowing());
        assertNull(latestDialog().findViewById(R.id.tv_version));
    }

    @Test
    public void newVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        server.data.getAsJsonObject("version").addProperty("number", "2.0");
        // a phone's storage: mounted, the public folders inside it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Pointing the public folders at external storage puts Downloads inside it, which is where
        // the apk is written.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        Dialog update = updateDialog();
        assertEquals("发现新版本 2.0", text(content(update), R.id.tv_version));
        click(update.findViewById(R.id.btn_update));
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "guoss_buyer2.0.apk");
        // Each poll first idles for 1000 ms, giving the download time to finish before the
        // installer intent is looked for.
        waitFor(() -> {
            idleFor(1000);
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The uri goes through the Fileprovider authority, its external root and Download/,
        // followed by the file's name.
        assertEquals("content://com.fenmerix.buyer.Fileprovider/external/Download/guoss_buyer2.0.apk", install.getDataString());
        assertArrayEquals(server.files.get("buyer.apk"), Files.readAllBytes(apk.toPath()));
    }
}
