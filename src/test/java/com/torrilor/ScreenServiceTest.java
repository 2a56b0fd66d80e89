package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.exit.impl.ExitServiceImpl;
import app.exit.ui.ExitConfirmDialog;
import app.http.registry.AnalyticsService.ServiceKey;
import app.http.registry.ServiceLocator;
import app.pay.order.PayManager;
import app.pay.order.PayParams;

@RunWith(RobolectricTestRunner.class)
public class ScreenServiceTest {

    @Test
    public void theRegisteredDialogServiceShowsTheConfirmDialogAndFitsItWhenTheScreenTurns() {
        ActivityController<UnityGameActivity> controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        assertTrue(ServiceLocator.screenChangeListener instanceof ExitServiceImpl);
        ServiceLocator.screenChangeListener.showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitConfirmDialog);
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, dialog.getWindow().getAttributes().height);

        RuntimeEnvironment.setQualifiers("w200dp-h40dp-land");
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        assertEquals(32, dialog.getWindow().getAttributes().height);
        dialog.dismiss();
    }

    @Test
    public void aScreenTurnHidesTheStatusBarAgainAndPaidOrdersAddUpInTheHandler() {
        ActivityController<UnityGameActivity> controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        View decor = controller.get().getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);

        PayParams paid = new PayParams();
        paid.setQuantity(600);
        paid.setResultCode(0);
        PayManager.getPayManager().configStore.onPayResult(paid);
        PayManager.getPayManager().configStore.onPayResult(paid);
        assertEquals(1200, ServiceLocator.configChangeHandler.getTotal());
    }

    @Test
    public void confirmingTheDialogClosesItAndTellsAnalytics() {
        Robolectric.buildActivity(UnityGameActivity.class).setup();
        ServiceKey registered = ServiceLocator.serviceKey;
        List<String> events = new ArrayList<>();
        ServiceLocator.serviceKey = (ServiceKey) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ServiceKey.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onEvent")) {
                        events.add((String) args[1]);
                    }
                    return null;
                });
        try {
            ServiceLocator.screenChangeListener.showDialog();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(com.xd.mjycmj.vivo.R.id.confirm_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        } finally {
            ServiceLocator.serviceKey = registered;
        }
        assertEquals(1, events.size());
    }
}
