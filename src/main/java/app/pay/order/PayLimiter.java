/*
 * Decides whether a purchase must be blocked and, if so, shows a centred notice dialog; it also
 * keeps a running monthly spend total in SharedPreferences. init must run first to open the
 * preferences file and load the saved total, then resetIfNewMonth zeroes it when the month has
 * changed. checkLimit compares the total plus the new quantity against caps chosen by level and
 * shows the notice through showDialog. onPayResult adds each successful quantity to the stored
 * counters and stamps the payment time. When an analytics handler is registered, its total
 * replaces the local one.
 */
package app.pay.order;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sztz.agh.xxy.wqe.DeviceUtil;
import com.xd.mjycmj.vivo.R;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.assets.secure.KvStore;
import app.assets.secure.Logger;
import app.ads.util.MainThreadHandler;
import app.http.registry.AnalyticsService;
import app.http.registry.ServiceLocator;
import app.links.SplashConfig;
import app.stats.ConfigReader;
import app.stats.TrackingManager;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class PayLimiter {
    /**
     * Stays null until init runs, so every method that reads or writes preferences depends on init
     * having been called.
     */
    public SharedPreferences prefs = null;
    public int total = 0;
    /**
     * -1 means the level has not been loaded yet; checkLimit reads it from KvStore once and caches
     * it in this field.
     */
    public int level = -1;

    /**
     * Returns true when a dialog was shown and the purchase should be stopped, and false when no
     * check applies or the amount is within the caps.
     */
    public boolean checkLimit(int quantity) {
        String configValue = ConfigReader.getInstance().getValue(StringDecryptKt.decryptString(new byte[]{}, 176), null);
        // The caps apply only when the config value is present and differs from the decoded
        // constant, or when the splash config has expired.
        if ((configValue != null && !configValue.equalsIgnoreCase(StringDecoder.decryptString(new byte[]{}, 192)))
                || SplashConfig.getInstance().isExpired()) {
            try {
                // Any failure while refreshing the total from the handler is ignored, so the
                // locally held total is used instead.
                AnalyticsService.ConfigChangeHandler analytics = ServiceLocator.configChangeHandler;
                if (analytics != null) total = analytics.getTotal();
            } catch (Throwable ignored) {
            }
            if (level == -1) {
                String defName;
                String defValue;
                // The key and default used to read the level depend on whether this other stored
                // string is empty; parseInt throws if the stored value is not numeric.
                if (TextUtils.isEmpty(KvStore.getString(StringDecryptKt.decryptString(new byte[]{}, 50), ""))) {
                    defName = StringDecoder.decryptString(new byte[]{}, 97);
                    defValue = StringDecryptKt.decryptString(new byte[]{}, 229);
                } else {
                    defName = StringDecoder.decryptString(new byte[]{}, 164);
                    defValue = StringDecoder.decryptString(new byte[]{}, 163);
                }
                level = Integer.parseInt(KvStore.getString(defName, defValue));
            }
            Logger.log(StringDecoder.decryptString(new byte[]{}, 161), StringDecoder.decryptString(new byte[]{}, 87) + total + StringDecoder.decryptString(new byte[]{}, 215) + level + StringDecoder.decryptString(new byte[]{}, 25) + (total + quantity));
            String dialogMessage = null;
            // Levels below 8 are always blocked, 8 to 15 and 16 to 17 are capped, and 18 or above
            // is never blocked. For example, level 10 with total 15000 and quantity 6000 exceeds
            // the single cap of 5000, so the remaining 5000 is shown as 50 after division by 100.
            if (level < 0) {
                dialogMessage = StringDecoder.decryptString(new byte[]{}, 71);
            } else if (level < 8) {
                dialogMessage = StringDecoder.decryptString(new byte[]{}, 205);
            } else if (level < 16) {
                if (quantity > 5000 || total + quantity > 20000) {
                    int balance = 20000 - total;
                    // Clamping to zero keeps the shown remaining amount from going negative when
                    // the total is already over the cap.
                    if (balance < 0) balance = 0;
                    String amount = new DecimalFormat(StringDecoder.decryptString(new byte[]{}, 234)).format(balance / 100f);
                    dialogMessage = StringDecryptKt.decryptString(new byte[]{}, 44) + amount + StringDecoder.decryptString(new byte[]{}, 111);
                }
            } else if (level < 18) {
                if (quantity > 10000 || total + quantity > 40000) {
                    int balance = 40000 - total;
                    if (balance < 0) balance = 0;
                    String amount = new DecimalFormat(StringDecryptKt.decryptString(new byte[]{}, 233)).format(balance / 100f);
                    dialogMessage = StringDecoder.decryptString(new byte[]{}, 149) + amount + StringDecryptKt.decryptString(new byte[]{}, 81);
                }
            }
            if (dialogMessage != null) {
                showDialog(dialogMessage);
                return true;
            }
        }
        return false;
    }

    public final void showDialog(final String content) {
        // The dialog is built and shown on the main thread, so callers may invoke this from any
        // thread.
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(TrackingManager.getInstance().getContext(), R.style.tp6);
                dialog.setCancelable(true);
                // The dialog can be dismissed with the back button or the OK button, but not by
                // touching outside it.
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    if (lp != null) {
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lp.gravity = Gravity.CENTER;
                    }
                    window.setAttributes(lp);
                }

                LinearLayout mDialogContentView = (LinearLayout) LayoutInflater.from(TrackingManager.getInstance().getContext())
                        .inflate(R.layout.jma, null);
                TextView mContentText = mDialogContentView.findViewById(R.id.tv_content);
                TextView mOKText = mDialogContentView.findViewById(R.id.tv_OK);
                int screenWidth = DeviceUtil.from(TrackingManager.getInstance().getContext()).getScreenWidth();
                // The content width is four fifths of the screen width, for example 864 pixels on
                // a 1080-pixel-wide screen.
                dialog.setContentView(mDialogContentView, new LinearLayout.LayoutParams(screenWidth * 4 / 5,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                mOKText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                mContentText.setText(content);
                dialog.show();
            }
        });
    }

    public void addAmount(int amount) {
        total += amount;
        // Each of the two preference counters is written with its own value plus amount, in a
        // separate apply call.
        prefs.edit().putInt(StringDecoder.decryptString(new byte[]{}, 71), getTotal() + amount).apply();
        prefs.edit().putInt(StringDecryptKt.decryptString(new byte[]{}, 46), getStoredTotal() + amount).apply();
    }

    public int getTotal() {
        return total;
    }

    public void onPayResult(PayParams params) {
        // The monthly reset runs before the result code is checked, so even a failed payment can
        // clear a stale total.
        resetIfNewMonth();
        if (params.getResultCode() != 0) {
            return;
        }
        addAmount(params.getQuantity());
        // This timestamp is the value resetIfNewMonth later compares against the current month.
        prefs.edit().putLong(StringDecryptKt.decryptString(new byte[]{}, 249), System.currentTimeMillis()).apply();
        try {
            AnalyticsService.ConfigChangeHandler analytics = ServiceLocator.configChangeHandler;
            if (analytics != null) {
                analytics.recordAmount(params.getQuantity());
                total = ServiceLocator.configChangeHandler.getTotal();
            }
        } catch (Throwable ignored) {
        }
    }

    public void init(String key) {
        prefs = PayManager.getPayManager().getApplication().getApplicationContext()
                .getSharedPreferences(key, Context.MODE_PRIVATE);
        total = prefs.getInt(StringDecryptKt.decryptString(new byte[]{}, 97), 0);
        resetIfNewMonth();
    }

    public void resetIfNewMonth() {
        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        int currentMonth = calendar.get(Calendar.MONTH);
        // If no timestamp is stored, the default is now, so the months match and nothing is reset.
        // Only the month-of-year field is compared.
        calendar.setTimeInMillis(prefs.getLong(StringDecryptKt.decryptString(new byte[]{}, 72), now));
        int storedMonth = calendar.get(Calendar.MONTH);
        if (currentMonth != storedMonth) {
            prefs.edit().putInt(StringDecoder.decryptString(new byte[]{}, 210), 0).apply();
            total = 0;
        }
    }

    public int getStoredTotal() {
        return prefs.getInt(StringDecoder.decryptString(new byte[]{}, 103), 0);
    }
}
