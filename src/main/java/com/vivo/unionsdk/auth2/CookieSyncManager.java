/*
 * Stores an encrypted cookie string per account through CookieEncryptUtil and replays it into the
 * WebView CookieManager. encryptAndSave encrypts the cookie under the plugin's display name and
 * records that name as the last account. syncCookies takes the account from the parsed session
 * info, falling back to that last account, then decrypts its cookie, splits it into name/value
 * pairs and sets each one. Every call with a non-null listener ends by calling onComplete.
 */
package com.vivo.unionsdk.auth2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class CookieSyncManager {
    public static CookieSyncManager getInstance(Context context) {
        // Each call overwrites the shared static context with the caller's application context
        // before returning the single instance.
        appContext = context.getApplicationContext();
        return SingletonHolder.getInstance();
    }

    private CookieSyncManager() {
    }

    private static Context appContext;

    // 静态内部类，实现单例
    public static final class SingletonHolder {
        private static final CookieSyncManager instance = new CookieSyncManager();

        public static CookieSyncManager getInstance() {
            return instance;
        }
    }

    /**
     * 获取上一个账号
     */
    public String getLastAccount() {
        return CookieEncryptUtil.getLastAccount(appContext);
    }

    /**
     * Splits the string into items, then splits each item into exactly two parts; any other count
     * is skipped. Example: an item with no separator, or one ending in it (String.split drops
     * trailing empty strings), yields one part and is dropped. Names are trimmed but values are
     * not, and for a duplicate name the later pair wins.
     */
    private static Map<String, String> parseCookies(String str) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (TextUtils.isEmpty(str)) {
            return params;
        }

        String[] items = str.split(StringDecryptKt.decryptString(new byte[]{}, 78));
        for (String item : items) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }

            String[] kv = item.split(StringDecoder.decode(new byte[]{}, 217));
            if (kv.length == 2) { // 为了容错处理
                params.put(kv[0].trim(), kv[1]);
            }
        }

        return params;
    }

    /**
     * 加密并保存的cookie
     */
    public boolean encryptAndSave(PluginInfo pluginInfo, String cookie) {
        // Returns true only if both strings are non-empty and encrypt reports success. The last
        // account is updated even when encrypt returns false, but not when it throws, which also
        // yields false.
        boolean result = false;
        String account = (null != pluginInfo ? pluginInfo.getDisplayName() : null);
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(cookie)) {
            try {
                boolean encrypted = CookieEncryptUtil.encrypt(appContext, account, cookie);
                CookieEncryptUtil.updateLastAccount(appContext, account);
                result = encrypted;
            } catch (Exception e) {
                String log = StringDecoder.decode(new byte[]{}, 121) + e.toString();
                LOG.i(StringDecoder.decode(new byte[]{}, 106), log);
            }
        }
        return result;
    }

    /**
     * 从缓存获取cookie字符串，然后同步到系统WebView中去。
     * 完成后回调CompletionListener
     */
    public void syncCookies(final CompletionListener listener) {
        // With no listener, nothing is synced at all, because completion could not be reported.
        if (null == listener) {
            return;
        }

        PluginInfo pluginInfo = CookieUtils.parseSessionInfo(StringDecoder.decode(new byte[]{}, 111));
        String account = (null != pluginInfo ? pluginInfo.getDisplayName() : null);
        // The fallback applies only when session info exists but has an empty name; with no
        // session info the account stays null and the sync ends below.
        if (null != pluginInfo && TextUtils.isEmpty(account)) {
            // account为空时，使用上一个账号
            account = CookieEncryptUtil.getLastAccount(appContext);
            String log = StringDecryptKt.decryptString(new byte[]{}, 109) + account;
            LOG.i(StringDecoder.decode(new byte[]{}, 114), log);
            // Reports the fallback account, which may itself be empty.
            LoginManager.getInstance().reportSdkInfo(account);
        }

        if (TextUtils.isEmpty(account)) {
            LOG.i(StringDecryptKt.decryptString(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 232));
            listener.onComplete();
            return;
        }

        // The finally block calls onComplete exactly once, whether decryption throws, the cookie
        // is empty, or all pairs are set.
        try {
            String cookie = CookieEncryptUtil.decrypt(appContext, account);
            if (!TextUtils.isEmpty(cookie)) {
                CookieManager mgr = CookieManager.getInstance();
                mgr.setAcceptCookie(true);
                Map<String, String> items = parseCookies(cookie);
                Iterator<Map.Entry<String, String>> it = items.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    // Every pair is set against the same URL argument, rebuilt as name, separator
                    // and value.
                    mgr.setCookie(StringDecryptKt.decryptString(new byte[]{}, 5), entry.getKey() + StringDecoder.decode(new byte[]{}, 166) + entry.getValue());
                }
                // CookieManager.flush exists only from API 21, so older devices skip persisting
                // the cookies here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager.getInstance().flush();
                }
            }
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 47), StringDecryptKt.decryptString(new byte[]{}, 87) + e.toString());
        } finally {
            listener.onComplete();
        }
    }
}
