package app.exit.impl;

import android.app.Activity;

import com.razerdp.annotations.modules.ServiceImpl;

import java.util.Calendar;

import app.assets.secure.DeviceUtils;
import app.assets.secure.KvStore;
import app.http.registry.AnalyticsService.ConfigChangeHandler;
import app.stats.TrackingManager;

/**
 * The ConfigChangeHandler: hides the front activity's status bar again when the screen turns, and
 * keeps the amount paid this month (PayLimiter records each paid order and reads the total).
 */
@ServiceImpl
public class ConfigChangeServiceImpl implements ConfigChangeHandler {
    @Override
    public void hideStatusBar() {
        Activity activity = TrackingManager.getInstance().getTopActivity();
        if (activity != null) {
            DeviceUtils.hideSystemUi(activity);
        }
    }

    @Override
    public int getTotal() {
        return KvStore.getInt(monthKey(), 0);
    }

    @Override
    public void recordAmount(int amount) {
        KvStore.putInt(monthKey(), getTotal() + amount);
    }

    private static String monthKey() {
        Calendar now = Calendar.getInstance();
        return "paid_total_" + now.get(Calendar.YEAR) + "_" + now.get(Calendar.MONTH);
    }
}
