/*
 * Checks that the terms button on GPlayActivity starts an intent which, handed to PolicyActivity,
 * shows the Terms & Conditions title and loads the terms page built from ApiConfig.siteBaseUrl.
 */
package com.welbetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.welbetra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.ApiConfig;

/** The policy page GPlayActivity's terms link opens shows its title and loads its address. */
@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

    @Test
    public void termsLinkOpensThePolicyPage() {
        GPlayActivity gplay = Robolectric.buildActivity(GPlayActivity.class).setup().get();
        gplay.findViewById(R.id.btn_adis).performClick();
        // The started intent is captured rather than run, then given to a newly built
        // PolicyActivity, so the page receives exactly the extras the link sets.
        Intent link = shadowOf(gplay).getNextStartedActivity();
        PolicyActivity page = Robolectric.buildActivity(PolicyActivity.class, link).setup().get();
        assertEquals("Terms & Conditions", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(ApiConfig.siteBaseUrl + "/terms-conditions", shadowOf((WebView) page.findViewById(R.id.content)).getLastLoadedUrl());
    }
}
