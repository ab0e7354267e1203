package com.welbetra;

import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import com.welbetra.network.AppController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void appStarts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppController);
    }
}
