/*
 * Fetches a remote configuration and a key list over HTTP, decrypts each response with AES using
 * the instance's appKey, stores the plaintext in KvStore and publishes the result through the
 * static fields config and loadedKeys. init first rebuilds config from a stored string, then
 * starts an asynchronous POST whose callback replaces config and sends analytics events. restore
 * does the same for keys: it parses a stored string into loadedKeys, then issues a GET whose
 * decrypted body is parsed into that map. Because both fields are static, every instance writes
 * the same state, and callbacks can change it after init or restore have returned.
 */
package app.policy.service;

import android.text.TextUtils;

import com.OO.Oo.analytics.EventDispatcher;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.HashMap;

import app.assets.secure.AesCrypto;
import app.assets.secure.ConfigLoader;
import app.assets.secure.DeviceIdProvider;
import app.assets.secure.HashUtils;
import app.assets.secure.KvStore;
import app.assets.secure.Logger;
import app.ads.util.MainThreadHandler;
import app.catalog.product.ProductInfo;
import app.http.client.HttpClient;
import app.http.client.HttpClientManager;
import app.http.client.HttpResponse;
import app.stats.TrackingManager;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONObject;

/**
 * 远程拉取配置
 */
public class RemoteConfig {
    public static String logTag = StringDecryptKt.decryptString(new byte[]{}, 137);

    /**
     * Stays null until a stored or fetched payload parses, so readers must handle null.
     */
    public static ProductInfo config = null;

    /**
     * Holds keys only, each mapped to an empty value; entries are added and never removed here, so
     * repeated parses accumulate.
     */
    public static HashMap<String, String> loadedKeys = new HashMap<>();

    public String appKey;

    /**
     * appKey is fixed here and is the AES key for both responses; the result of the first decode
     * call is not kept.
     */
    public RemoteConfig() {
        StringDecoder.decode(new byte[]{}, 212);
        appKey = StringDecoder.decode(new byte[]{}, 78);
    }

    /**
     * Static helpers that the anonymous callbacks call with RemoteConfig.this.
     */
    public static void applyKeys(RemoteConfig target, String data) {
        target.parseKeys(data);
    }

    public static String getAppKey(RemoteConfig target) {
        return target.appKey;
    }

    public void init() {
        // Gives config a value before the network answers; a parse failure is ignored and leaves
        // config unchanged.
        String rData = KvStore.getString(StringDecryptKt.decryptString(new byte[]{}, 150), "");
        if (!TextUtils.isEmpty(rData)) {
            try {
                JSONObject bodyjson = new JSONObject(rData);
                config = new ProductInfo(bodyjson);
            } catch (Exception e) {
            }
        }
        requestConfig(DeviceIdProvider.getSecondaryIdWithFallback(TrackingManager.getInstance().getContext()) + StringDecoder.decode(new byte[]{}, 24));

        // Runs one second later on the main thread, independent of whether the request has
        // finished.
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventDispatcher.getInstance().event(TrackingManager.getInstance().getContext(), StringDecryptKt.decryptString(new byte[]{}, 99), new HashMap<String, String>());
                Logger.log(logTag, StringDecoder.decode(new byte[]{}, 100));
            }
        }, 1000L);
    }


    public final void requestConfig(String path) {
        // The URL is the base from ConfigLoader followed by a query carrying the channel, app id
        // and version name.
        String cfg = ConfigLoader.init(TrackingManager.getInstance().getContext(), false, StringDecryptKt.decryptString(new byte[]{}, 141), StringDecoder.decode(new byte[]{}, 77));
        String query = StringDecryptKt.decryptString(new byte[]{}, 179) + Utils.getChannel() + StringDecoder.decode(new byte[]{}, 12) + Utils.getAppId() + StringDecryptKt.decryptString(new byte[]{}, 165) + Utils.getVersionName() + StringDecryptKt.decryptString(new byte[]{}, 52);
        String host = cfg + query;
        Logger.log(logTag, StringDecoder.decode(new byte[]{}, 139) + host);
        // The POST has an empty body, and the callback runs later on whatever thread the client
        // uses.
        HttpClientManager.getInstance().postStringAsync(host, "", new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.getBody() != null) {
                    try {
                        String body = response.getBody();
                        // optString returns an empty string when the field is absent, and
                        // decryption then fails into the catch.
                        String payload = new JSONObject(body).optString(StringDecoder.decode(new byte[]{}, 225));
                        Logger.log(RemoteConfig.logTag, StringDecoder.decode(new byte[]{}, 2) + payload);
                        // Any exception from here on skips the later steps, so no cache write,
                        // config change or digest event happens.
                        String decrypted = AesCrypto.decryptFromBase64(payload, RemoteConfig.getAppKey(RemoteConfig.this));
                        KvStore.putString(StringDecryptKt.decryptString(new byte[]{}, 206), decrypted);
                        JSONObject bodyjson = new JSONObject(decrypted);
                        RemoteConfig.config = new ProductInfo(bodyjson);

                        // When the digest differs from the stored one, for example on a first
                        // fetch where the stored value is empty, a digest is saved and an event
                        // carries both payload and digest.
                        String idmd5 = HashUtils.digestToHex(decrypted);
                        String oidMd5 = KvStore.getString(StringDecoder.decode(new byte[]{}, 176), "");
                        if (!oidMd5.equals(idmd5)) {
                            KvStore.putString(StringDecoder.decode(new byte[]{}, 133), idmd5);
                            HashMap<String, String> hashMapEvent = new HashMap<>();
                            hashMapEvent.put(StringDecoder.decode(new byte[]{}, 167), payload);
                            hashMapEvent.put(StringDecryptKt.decryptString(new byte[]{}, 45), idmd5);
                            EventDispatcher.getInstance().event(TrackingManager.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 224), hashMapEvent);
                        }

                        Logger.log(RemoteConfig.logTag, StringDecryptKt.decryptString(new byte[]{}, 12) + decrypted);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sent for every non-null body, including ones whose handling threw above.
                    EventDispatcher.getInstance().event(TrackingManager.getInstance().getContext(), StringDecryptKt.decryptString(new byte[]{}, 76), new HashMap<String, String>());
                } else {
                    // Only a null body reaches this event.
                    EventDispatcher.getInstance().event(TrackingManager.getInstance().getContext(), StringDecryptKt.decryptString(new byte[]{}, 185), new HashMap<String, String>());
                }
            }
        }, "");
    }

    public void restore() {
        // Loads keys from storage first so loadedKeys is filled before the network fetch finishes.
        String rData = KvStore.getString(StringDecryptKt.decryptString(new byte[]{}, 206), "");
        if (!TextUtils.isEmpty(rData)) {
            try {
                parseKeys(rData);
            } catch (Exception e) {
            }
        }
        fetchValue(Utils.getAppId() + StringDecryptKt.decryptString(new byte[]{}, 198));
    }

    public final void parseKeys(String data) {
        if (!TextUtils.isEmpty(data)) {
            // Duplicate pieces collapse into one map entry; for example, three pieces where two
            // are equal leave two keys.
            String[] arr = data.split(StringDecoder.decode(new byte[]{126}, 82));
            if (arr != null && arr.length > 0) {
                for (String key : arr) {
                    loadedKeys.put(key, "");
                }
            }

        }
    }

    /**
     * Failures of any kind are swallowed, leaving the stored keys and loadedKeys as they were.
     */
    public final void fetchValue(String path) {
        String base = ConfigLoader.init(TrackingManager.getInstance().getContext(), false, StringDecoder.decode(new byte[]{}, 255), StringDecryptKt.decryptString(new byte[]{}, 55));
        String url = base + path;
        HttpClientManager.getInstance().getAsync(url, null, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.getBody() != null) {
                    try {
                        String decrypted = AesCrypto.decryptFromBase64(response.getBody(), RemoteConfig.getAppKey(RemoteConfig.this));
                        // The plaintext is stored before parsing, so a body that decrypts is kept
                        // even if later steps change nothing.
                        KvStore.putString(StringDecoder.decode(new byte[]{}, 118), decrypted);
                        RemoteConfig.applyKeys(RemoteConfig.this, decrypted);
                        Logger.log(RemoteConfig.logTag, StringDecryptKt.decryptString(new byte[]{}, 223) + decrypted);

                    } catch (Exception e) {

                    }
                }
            }
        }, "");
    }


}
