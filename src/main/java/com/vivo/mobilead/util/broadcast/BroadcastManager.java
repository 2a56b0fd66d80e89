/*
 * Routes one broadcast action to listeners grouped by ad key, keeping a single process-wide
 * receiver registered while listeners are waiting. Callers add listeners for a key and then call
 * ensureReceiverFor, which registers the receiver. Each received message's payload is matched
 * against the keys. In the foreground the matching listeners are called at once. In the background
 * the latest message per key is held in pendingMessages and replayed, with the earlier states it
 * implies, when ActivityTracker reports a return to the foreground. When the last key goes away,
 * releaseReceiver unregisters the receiver, clears the listeners and pending messages, and drops
 * the singleton.
 */
package com.vivo.mobilead.util.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.ad.model.AdModel;

import app.util.crypto.StringDecoder;
import app.util.crypto.ByteStringDecoder;

public class BroadcastManager {
    private static volatile BroadcastManager instance;
    /**
     * 0 while no receiver is registered and 1 once it is; registerReceiver and releaseReceiver
     * check it so that neither runs twice in a row.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);
    /**
     * Ad key to a copy-on-write list, so listeners can be added or removed while a dispatch loop
     * is iterating over the same list.
     */
    private Map<String, List<BroadcastListener>> listeners;
    private MessageReceiver receiver;
    /**
     * Created lazily by the first background message; it holds one entry per key, so a later
     * message for the same key replaces the earlier one.
     */
    private Map<String, BroadcastMessage> pendingMessages;

    private void releaseReceiver() {
        // Nothing is released unless a registration is outstanding.
        if (refCount.get() == 0) return;

        refCount.decrementAndGet();
        if (receiver != null && AdManager2.getInstance().getContext() != null) {
            AdManager2.getInstance().getContext().unregisterReceiver(receiver);
        }
        if (pendingMessages != null) {
            pendingMessages.clear();
        }
        // The next getInstance call then builds a fresh manager with an empty map and refCount 0.
        instance = null;
        if (listeners != null) {
            listeners.clear();
        }
    }

    private BroadcastManager() {
        this.listeners = new ConcurrentHashMap<>();
    }

    public void addListener(String adKey, BroadcastListener listener){
        if(TextUtils.isEmpty(adKey) || listener == null){
            return;
        }
        if (listeners != null) {
            // The first listener for a key creates its list and later ones append. No duplicate
            // check is made, so the same listener added twice is called twice. Adding does not
            // register the receiver.
            if(!listeners.containsKey(adKey)){
                List<BroadcastListener> onBroadcastListeners = new CopyOnWriteArrayList<>();
                onBroadcastListeners.add(listener);
                listeners.put(adKey, onBroadcastListeners);
            } else {
                List<BroadcastListener> onBroadcastListeners = listeners.get(adKey);
                if (onBroadcastListeners != null){
                    onBroadcastListeners.add(listener);
                }
            }
        }
    }

    public static BroadcastManager getInstance(){
        if(instance == null){
            // Double-checked locking on the volatile field, so concurrent first calls share one
            // instance.
            synchronized (BroadcastManager.class){
                if(instance == null){
                    instance = new BroadcastManager();
                }
            }
        }
        return instance;
    }

    /**
     * Matches by reference, not by equals.
     */
    public boolean hasListener(String adKey, BroadcastListener listener){
        if(TextUtils.isEmpty(adKey) || listener == null){
            return false;
        }

        if (listeners == null){
            return false;
        }

        List<BroadcastListener> onBroadcastListeners = listeners.get(adKey);
        if(onBroadcastListeners != null && onBroadcastListeners.size() > 0){
            for (BroadcastListener broadcastListener : onBroadcastListeners) {
                if(broadcastListener == listener){
                    return true;
                }
            }
        }
        return false;
    }

    public void removeListener(String adkey){
        if(TextUtils.isEmpty(adkey)){
            return;
        }

        if (listeners == null || !listeners.containsKey(adkey)){
            return;
        }

        // Drops every listener under the key; the receiver is released once no key remains.
        listeners.remove(adkey);
        if (listeners.size() == 0) {
            releaseReceiver();
        }
    }

    public void ensureReceiverFor(String adKey) {
        if (TextUtils.isEmpty(adKey) || listeners == null) return;

        // Registers only for a key that already has listeners, so this must follow addListener.
        if (listeners.containsKey(adKey)) {
            registerReceiver();
        }
    }

    private void registerReceiver() {
        // Already registered: later keys share the same receiver instead of registering another.
        if (refCount.get() == 1) {
            return;
        }

        refCount.incrementAndGet();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ByteStringDecoder.decryptString(new byte[]{}, 158));

        // Built once per manager and reused if the manager registers again after a release.
        if (receiver == null) {
            receiver = new MessageReceiver(new BroadcastListener() {
                @Override
                public void onBroadcast(BroadcastMessage broadcastMessage) {
                    // The payload is the ad key, so a message without one cannot be routed.
                    if (listeners == null || broadcastMessage == null || TextUtils.isEmpty(broadcastMessage.getPayload())) {
                        return;
                    }

                    Set<Map.Entry<String, List<BroadcastListener>>> entrySet = listeners.entrySet();
                    for (Map.Entry<String, List<BroadcastListener>> broadcastListeners : entrySet) {
                        if (broadcastListeners != null && broadcastMessage.getPayload().equals(broadcastListeners.getKey())) {
                            // Outside the foreground nothing is delivered; the message waits in
                            // pendingMessages until onForeground.
                            if (!ActivityTracker.getInstance().isForeground()) {
                                if (pendingMessages == null) {
                                    pendingMessages = new ConcurrentHashMap<>();
                                }
                                pendingMessages.put(broadcastMessage.getPayload(), broadcastMessage);
                            } else {
                                if (broadcastListeners.getValue() != null && broadcastListeners.getValue().size() > 0) {
                                    List<BroadcastListener> listeners = broadcastListeners.getValue();
                                    for (BroadcastListener listener : listeners) {
                                        if (listener != null) {
                                            listener.onBroadcast(broadcastMessage);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }

        Context context = AdManager2.getInstance().getContext();
        if (context != null) {
            // From API level 26 the receiver is registered with the exported flag; older versions
            // use the two-argument overload.
            if (Build.VERSION.SDK_INT >= 26) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }
        // Replaces whatever foreground listener the tracker held; only onForeground does work.
        ActivityTracker.getInstance().setListener(new ActivityTracker.ForegroundListener() {
            @Override
            public void onForeground() {
                if (pendingMessages != null) {
                    Set<Map.Entry<String, BroadcastMessage>> entrySet = pendingMessages.entrySet();
                    for (Map.Entry<String, BroadcastMessage> broadcastMessage : entrySet) {
                        // Entries whose key has no listeners are skipped and stay pending.
                        if (broadcastMessage == null
                                || TextUtils.isEmpty(broadcastMessage.getKey())
                                || listeners == null
                                || listeners.get(broadcastMessage.getKey()) == null
                                || listeners.get(broadcastMessage.getKey()).size() <= 0) {
                            continue;
                        }
                        List<BroadcastListener> listeners1 = listeners.get(broadcastMessage.getKey());
                        for (BroadcastListener broadcastListener : listeners1) {
                            BroadcastMessage value = broadcastMessage.getValue();
                            String key = broadcastMessage.getKey();
                            if (broadcastListener != null && value != null && !TextUtils.isEmpty(key)) {
                                int type = value.getType();
                                // Replay the earlier states before delivering the buffered one
                                switch (type) {
                                    // Example: a buffered message of type 3 for key k reaches each
                                    // listener of k as types 1, 2 and 3 in that order, all with k
                                    // as the payload. A type outside 1 to 3 is delivered to no one
                                    // but is still removed below.
                                    case 1:
                                        broadcastListener.onBroadcast(value);
                                        break;
                                    case 2:
                                        broadcastListener.onBroadcast(new BroadcastMessage(1, value.getPayload()));
                                        broadcastListener.onBroadcast(value);
                                        break;
                                    case 3:
                                        broadcastListener.onBroadcast(new BroadcastMessage(1, value.getPayload()));
                                        broadcastListener.onBroadcast(new BroadcastMessage(2, value.getPayload()));
                                        broadcastListener.onBroadcast(value);
                                        break;
                                }
                                // Removed after the first listener; the remaining listeners in
                                // this loop still receive the message, because value comes from
                                // the entry already being iterated.
                                if (pendingMessages != null) {
                                    pendingMessages.remove(key);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onBackground() {

            }
        });
    }

    /**
     * Removes the listener from every key, drops any key whose list becomes empty, and releases
     * the receiver when the map empties.
     */
    public void removeListenerFromAll(BroadcastListener listener) {
        if (listener == null || listeners == null || listeners.size() <= 0) return;

        for (Map.Entry<String, List<BroadcastListener>> entry : listeners.entrySet()) {
            if (entry == null) continue;
            List<BroadcastListener> list = entry.getValue();
            if (list != null && list.size() > 0 && list.contains(listener)) {
                list.remove(listener);
                if (list.size() == 0) {
                    listeners.remove(entry.getKey());
                    if (listeners.size() == 0) {
                        releaseReceiver();
                    }
                }
            }
        }
    }

    /**
     * 自定义广播接收器
     */
    public static class MessageReceiver extends BroadcastReceiver {

        private BroadcastListener listener;

        public MessageReceiver(BroadcastListener listener){
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action;
            if(intent != null){
                action = intent.getAction();
                if (StringDecoder.decode(new byte[]{}, 226).equals(action)) {
                    if(listener != null) {
                        BroadcastMessage broadcastMessage = new BroadcastMessage(intent);
                        listener.onBroadcast(broadcastMessage);
                    }
                }
            }

        }
    }

    // a state message for an ad shown in an activity: logged for that ad
    public static void handle(BroadcastMessage message, AdModel ad, Activity activity) {
        // Nothing is logged when any argument is missing or the activity is finishing.
        if (message == null || ad == null || activity == null || activity.isFinishing()) {
            return;
        }
        LogUtil.d("BroadcastManager", "state " + message.getType() + " of ad " + ad.getAdId());
    }
}
