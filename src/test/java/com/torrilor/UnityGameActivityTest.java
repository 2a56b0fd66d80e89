package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cdkey.AdManager2;
import app.cdkey.TemplatedMessage;
import app.stats.CoreApplication;
import app.stats.TrackingManager;
import org.greenrobot.eventbus.EventBus;

@RunWith(RobolectricTestRunner.class)
public class UnityGameActivityTest {

    @Test
    public void startLaunchesTheGameAndCallsReachTheFacade() {
        UnityGameActivity activity = Robolectric.buildActivity(UnityGameActivity.class).setup().get();

        assertTrue(activity.getApplication() instanceof CoreApplication);
        assertEquals(activity, TrackingManager.getInstance().getTopActivity());
        activity.setHideAdFlag(1);
        assertEquals(1, AdManager2.getInstance().getHideAdFlag());
        assertEquals(1, activity.getHideAdFlag());
    }

    @Test
    public void eventsFromThePartsReachUnity() {
        Robolectric.buildActivity(UnityGameActivity.class).setup();
        UnityPlayer.messages.clear();

        EventBus.getDefault().post(new TemplatedMessage(0, true));

        assertEquals("UnitySendMessage s15 s90 s239", UnityPlayer.messages.get(0));
    }
}
