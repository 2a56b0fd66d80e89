/*
 * Obtains a channel string once, either from a stored value or from asynchronous readers that
 * report to onReadResult. It then stores the string, sends it to a command server and resolves it
 * through ChannelRequest. Listeners queue in a shared list, are answered together on the main
 * thread, and are then removed. init must run first, because loadChannelInfo does nothing while
 * context is null. channelType, set from the request's result code, decides what listeners
 * receive.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.DeviceFlagManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClient;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ChannelInfoLoader implements ChannelInfoCallback {

    public interface ResultCallback {
        void onResult(int resultCode, String channelInfo);
    }

    private Context context;
    private String channelInfo;
    /**
     * While this is true, further reader results are ignored.
     */
    private AtomicBoolean loaded = new AtomicBoolean(false);
    /**
     * Set for the duration of a network read, so repeated loadChannelInfo calls start only one
     * read.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    // 0: default, 1: the locally read channel info is delivered, 2: the server result is delivered
    private int channelType = 0;
    private String cachedResult = null;
    /**
     * Listeners always run on the main thread, whichever thread delivered the result.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<ChannelInfoCallback> callbacks = new Vector<>();

    public static class InstanceHolder {
        private static final ChannelInfoLoader INSTANCE = new ChannelInfoLoader();

        public static ChannelInfoLoader getInstance() {
            return INSTANCE;
        }
    }

    private ChannelInfoLoader() {

    }


    public static ChannelInfoLoader getInstance() {
        return InstanceHolder.getInstance();
    }

    public String getChannelInfo() {
        return channelInfo;
    }


    /**
     * 异步加载渠道信息,加载完成会回调onReadResult函数
     */
    public void loadChannelInfo() {
        if (!TextUtils.isEmpty(this.channelInfo)) {
            return;
        }
        if (this.context == null) {
            return;
        }
        if (this.loading.get()) {
            return;
        }
        // Clearing loaded is what lets onReadResult accept the network result.
        this.loaded.set(false);
        this.loading.set(true);
        NetChannelReader.getChannelInfo(this.context, this.context.getPackageName(), this);
    }


    public void init(Context context) {
        // Only the application context is kept by the singleton.
        this.context = context.getApplicationContext();
        this.channelInfo = DeviceFlagManager.getInstance(this.context).getChannelInfo();
        // Without a stored value, the local reader reports back through onReadResult. With a
        // stored value, the stored type is restored and no read happens.
        if (TextUtils.isEmpty(this.channelInfo)) {
            ChannelReader.readChannelAsync(this.context, this);
        } else {
            LOG.d(StringDecoder.decode(new byte[]{}, 191), StringDecryptKt.decryptString(new byte[]{}, 91));
            this.loaded.set(true);
            this.channelType = DeviceFlagManager.getInstance(this.context).getChannelType();
        }
    }

    /**
     * 注册获取渠道信息的回调，可以在不同地方多次注册，渠道信息数据加载成功后就会回调，只会回调一次
     */
    public void registerCallback(ChannelInfoCallback callback) {
        this.callbacks.add(callback);
        if (this.loaded.get()) {
            // Type 1 is answered at once. The argument does not matter, because notifyCallbacks
            // substitutes channelInfo for type 1. Any other type queries the server again. Before
            // loading finishes, the listener just waits.
            if (this.channelType == 1) {
                notifyCallbacks(this.cachedResult);
            } else {
                requestChannelInfo();
            }
        } else {
            LOG.d(StringDecryptKt.decryptString(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 89));
        }
    }

    /**
     * 加载结果回调
     */
    @Override
    public void onReadResult(String result) {
        this.loading.set(false);
        LOG.d(StringDecoder.decode(new byte[]{}, 7), StringDecryptKt.decryptString(new byte[]{}, 40) + this.callbacks.size());
        // A result arriving after another was accepted is dropped, so the first reader to answer
        // wins.
        if (this.loaded.get()) {
            LOG.d(StringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 84));
            return;
        }
        this.loaded.set(true);
        this.channelInfo = result;
        DeviceFlagManager.getInstance(this.context).saveChannelInfo(this.channelInfo);
        sendChannelInfoToServer();
        // With no listener waiting, no request is made. A later registerCallback makes the request
        // instead.
        if (this.callbacks.size() > 0) {
            requestChannelInfo();
        }
    }


    /**
     * 请求渠道信息数据回调，得到返回结果后，回调通知给各个告知需要渠道信息的模块
     */
    private void requestChannelInfo() {
        // With no channel string, listeners get an empty string unless channelType is 1.
        if (TextUtils.isEmpty(this.channelInfo)) {
            notifyCallbacks(null);
            return;
        }
        String packageName = this.context.getPackageName();
        ChannelRequest.requestChannelInfo(packageName, this.channelInfo, new ResultCallback() {
            @Override
            public void onResult(int resultCode, String tagName) {
                // For example, code 1 sets type 1 and stores flag 1, so listeners get channelInfo
                // instead of tagName. A code such as 5 sets type 0 and reports the value "5".
                if (resultCode == 0) {
                    ChannelInfoLoader.this.channelType = 2;
                } else if (resultCode == 1) {
                    ChannelInfoLoader.this.channelType = 1;
                    DeviceFlagManager.getInstance(ChannelInfoLoader.this.context).setFlag(1);
                } else {
                    ChannelInfoLoader.this.channelType = 0;
                    String[] result = new String[] {String.valueOf(resultCode)};
                    StatReporter.reportEvent(ChannelInfoLoader.this.context, StringDecryptKt.decryptString(new byte[]{}, 200), result);
                }
                //返回对应包名的渠道信息
                ChannelInfoLoader.this.notifyCallbacks(tagName);
            }
        });
    }

    private void sendChannelInfoToServer() {
        // Skipped when DynamicClient reports a connection.
        if (!TextUtils.isEmpty(this.channelInfo) && !DynamicClient.getInstance().isConnected()) {
            SendChannelInfoCommand cmd = new SendChannelInfoCommand();
            cmd.setParams(this.channelInfo);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), cmd);
            LOG.d(StringDecoder.decode(new byte[]{}, 138), StringDecryptKt.decryptString(new byte[]{}, 218) + this.channelInfo);
        }
    }

    private void notifyCallbacks(final String result) {
        // With no listener waiting, the result is dropped, not kept.
        if (this.callbacks.size() == 0) {
            return;
        }
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String data = (result == null) ? "" : result;
                // channelType is read when the runnable runs, not when it was posted.
                if (ChannelInfoLoader.this.channelType == 1) {
                    data = ChannelInfoLoader.this.channelInfo;
                }
                for (int i = 0; i < ChannelInfoLoader.this.callbacks.size(); ++i) {
                    ((ChannelInfoCallback) ChannelInfoLoader.this.callbacks.get(i)).onReadResult(data);
                }
                // Each listener is called once per delivery and must register again to get another
                // result.
                ChannelInfoLoader.this.callbacks.clear();
                LOG.d(StringDecryptKt.decryptString(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 43) + data);
            }
        });
    }
}
