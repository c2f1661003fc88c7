package com.garlaria.naming.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.garlaria.naming.activity.appUseAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Every screen follows connectivity through NetWorkStateReceiver and NetUtil. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTrackingTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private void broadcast(Integer type) {
        NetworkInfo info = type == null ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainBaseActiviy screen() {
        return Robolectric.buildActivity(appUseAgreementActivity.class).setup().get();
    }

    @Test
    public void aScreenFollowsTheNetwork() {
        MainBaseActiviy screen = screen();
        broadcast(null);
        assertFalse(screen.netWork);
        broadcast(ConnectivityManager.TYPE_WIFI);
        assertTrue(screen.netWork);
        broadcast(ConnectivityManager.TYPE_MOBILE);
        assertTrue(screen.netWork);
    }

    @Test
    public void aNetworkNeitherWifiNorMobileCountsAsOffline() {
        MainBaseActiviy screen = screen();
        broadcast(ConnectivityManager.TYPE_WIFI);
        broadcast(ConnectivityManager.TYPE_ETHERNET);
        assertFalse(screen.netWork);
    }

    @Test
    public void aDestroyedScreenIsNoLongerNotified() {
        ActivityController<appUseAgreementActivity> closed = Robolectric.buildActivity(appUseAgreementActivity.class).setup();
        MainBaseActiviy open = screen();
        broadcast(ConnectivityManager.TYPE_WIFI);
        closed.pause().stop().destroy();
        broadcast(null);
        assertFalse(open.netWork);
        assertTrue(closed.get().netWork);
    }
}
