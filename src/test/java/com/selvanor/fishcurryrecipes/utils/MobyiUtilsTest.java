/*
 * Tests the MobyiUtils helpers under Robolectric: isNetworkConnection follows the
 * ConnectivityManager's active network, and isTablet follows the screen size qualifier.
 */
package com.selvanor.fishcurryrecipes.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MobyiUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void networkIsConnectedOnlyWithAConnectedActiveNetwork() {
        ConnectivityManager connMgr = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network as the active one gives true; with no active network at all,
        // the result is false.
        shadowOf(connMgr).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(MobyiUtils.isNetworkConnection(app));

        shadowOf(connMgr).setActiveNetworkInfo(null);
        assertFalse(MobyiUtils.isNetworkConnection(app));
    }

    @Test
    public void tabletMeansALargeOrExtraLargeScreen() {
        // setQualifiers changes the configuration of the running app, so each check reads the size
        // set just before it; normal gives false, while large and xlarge give true.
        RuntimeEnvironment.setQualifiers("normal");
        assertFalse(new MobyiUtils().isTablet(app));
        RuntimeEnvironment.setQualifiers("large");
        assertTrue(new MobyiUtils().isTablet(app));
        RuntimeEnvironment.setQualifiers("xlarge");
        assertTrue(new MobyiUtils().isTablet(app));
    }
}
