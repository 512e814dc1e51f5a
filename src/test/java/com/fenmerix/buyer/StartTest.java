package com.fenmerix.buyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.fenmerix.buyer.activity.StartActivity;
import com.fenmerix.buyer.utils.SharedPreferencesUtil;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void firstStartShowsTheConsentDocumentAndAcceptGoesToLogin() {
        StartActivity start = launch(StartActivity.class);
        waitFor(() -> latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(R.id.tv_content) != null);
        Dialog consent = latestDialog();
        assertTrue(text(consent.findViewById(R.id.tv_content).getRootView(), R.id.tv_content).startsWith("欢迎使用采购助手"));
        click(consent.findViewById(R.id.btn_yes));
        assertFalse(SharedPreferencesUtil.getIsFirstSafety());
        assertEquals(".activity.LoginActivity", started(start));
    }
}
