/*
 * Checks that a screen picks up a new width after rotation. It opens the web view screen in
 * portrait, switches Robolectric's qualifiers to landscape, opens a second one and reads that
 * one's display metrics.
 */
package com.quanotor.imerchants.base.utils;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.util.DisplayMetrics;

import com.quanotor.imerchants.modules.common.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DensityUtilTest {

    /** Any screen: BaseActivity.onCreate scales it. */
    private static WebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("params1", "https://protocol.example/park-protocol/");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void aScreenOpenedAfterThePhoneTurnsIsScaledToTheNewWidth() {
        // The first, portrait screen is opened only so that the second starts after one scaling
        // has already been done.
        open();
        RuntimeEnvironment.setQualifiers("+land");
        DisplayMetrics metrics = open().getResources().getDisplayMetrics();
        assertEquals(470, metrics.widthPixels);
        // 470 / 375 is about 1.2533, and the delta of 0.001 absorbs float rounding.
        assertEquals(470 / 375f, metrics.density, 0.001f);
    }
}
