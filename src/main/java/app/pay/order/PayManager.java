/*
 * Coordinates in-app payment channels (PayItem) and host plugins (PayPlugin) whose class names are
 * read at startup from XML assets. applicationAttachBaseContext runs loadConfigOnce, which fills
 * the static class-name lists and payConfigMap and derives marketType, and then loadPlugins;
 * later, activityOnCreate calls init, which instantiates and initializes the channels from
 * payClassNames, so config must be loaded before the first init or payItems stays empty for good.
 * processOrder sends a PayParams to the channel matching its pay type, and outcomes come back
 * through handlePayResult or queuePendingOrder to the status listener, the result callbacks and
 * GameBridge. Activity lifecycle calls are forwarded to initialized channels, and host-supplied
 * Runnables drive the exit, more-games, certification and privilege flows, with an exit dialog
 * built here as a fallback.
 */
package app.pay.order;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.hgj.inapp.IInApp;
import com.gamebridge.GameBridge;
import com.sdk.pay.channel.PayItem;
import com.sdk.plugin.api.PayPlugin;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.xd.mjycmj.vivo.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import app.analytics.EventHub;
import app.stats.ConfigReader;
import app.links.SplashConfig;
import app.stats.TrackingManager;
import app.ui.view.ViewHelper;
import app.http.registry.ServiceLocator;
import app.message.SingletonBase;
import app.message.TaskExecutor;
import app.assets.secure.AssetLoader;
import app.assets.secure.KvStore;
import app.assets.secure.Logger;
import app.ads.util.MainThreadHandler;
import app.assets.secure.DeviceUtils;
import app.assets.secure.PrefUtils;
import game.sdk.pay.order.OrderRecord;
import game.sdk.pay.order.PayResponse;
import app.util.crypto.StringCipher;
import app.util.crypto.StringDecoder;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Obtained through getPayManager, which asks SingletonBase for the shared instance, so every field
 * below is state shared by all callers.
 */
public class PayManager extends SingletonBase {

    /**
     * Both lists are static and filled only by loadPayConfig, which clears them first; a class
     * name that appears in several XML documents is stored once, in first-seen order.
     */
    public static final List<String> pluginClassNames = new ArrayList<>();
    public static final List<String> payClassNames = new ArrayList<>();
    /**
     * Cache of the pay type persisted in KvStore; 0 means nothing has been loaded or saved yet, so
     * getSavedPayType reads storage again.
     */
    public int savedPayType;
    /**
     * Maps each document's key text to its pay type (default 1); when two documents share a key,
     * the later document's value replaces the earlier one.
     */
    public final HashMap<String, Integer> payConfigMap = new HashMap<>();
    /**
     * Set by computeMarketType from payConfigMap; 0 means no market channel. resolvePayType and
     * getDefaultPayType read it.
     */
    public int marketType = 0;

    /**
     * 支付信道
     */
    public final List<PayItem> payItems = new ArrayList<PayItem>();
    /**
     * 插件
     */
    public final List<PayPlugin> plugins = new ArrayList<PayPlugin>();

    /**
     * Each flag is set to true before its one-time work runs, so an exception partway through is
     * not retried on a later call.
     */
    public boolean initialized = false;
    public boolean dataLoaded = false;
    public boolean pluginsLoaded = false;


    /**
     * Receives onItemReady for channels and onPayResult for pay modes 1 and 2; null means no one
     * is told.
     */
    public PayStatusListener statusListener = null;
    /**
     * Callbacks that get every result from dispatchPayResult; while the list is empty,
     * queuePendingOrder parks results in pendingOrders instead.
     */
    public List<PayResultCallback> resultCallbacks = new ArrayList<PayResultCallback>();
    public final List<PayParams> pendingOrders = new ArrayList<PayParams>();


    /**
     * Fallback used by handlePayResult: a failed order is handed to the channel with pay type 13,
     * but only if that channel exists and is initialized; otherwise the order is dropped without
     * any result.
     */
    public PayOrderListener internalPayListener = new PayOrderListener() {
        @Override
        public void onOrder(final PayParams params) {
            PayItem payInfo = findPayItem(13);

            if (payInfo != null && payInfo.isInited()) {
                Logger.d(TAG, StringCipher.decode(new byte[]{}, 183));
                payInfo.pay(TrackingManager.getInstance().getTopActivity(), params);
            }
        }
    };
    /**
     * Limiter used in three places: it is set up once in init, processOrder asks checkLimit before
     * paying, and handlePayResult reports each outcome to it.
     */
    public PayLimiter configStore = new PayLimiter();

    /**
     * Hooks supplied by the host; each is null until set, and the open* methods test for null
     * before running one on the main thread.
     */
    public Runnable exitCallback = null;
    public Runnable openExitGameCallback = null;
    public Runnable moreGameCallback = null;
    public Runnable certificationCallback = null; //认证回调
    public Runnable payCallback = null; //业务回调
    public Runnable gameExitCallback = null; //外部传入的OnGameExit()回调
    public Runnable vivoPrivilegeCallback = null; //外部传入的vivo特权回调
    public Runnable privilegeReadyCallback = null; //准备就绪
    public Runnable killProcessCallback = null;


    /**
     * A value above 0 counts as logged in for isLoggedIn.
     */
    public int sessionState = 0;
    public int defaultPayType = 0;
    /**
     * -1 until updatePayType first runs, so getDefaultPayType does no lazy resolution before then.
     */
    public int lastPayType = -1;
    /**
     * Last config URL handed to downloadFile; updatePayType compares against it so the same URL is
     * not downloaded twice in a row.
     */
    public String lastConfigUrl = "";

    public ProgressDialog loadingDialog = null;
    public String TAG = StringDecoder.decode(new byte[]{}, 250);

    public static PayManager getPayManager() {
        return (PayManager) SingletonBase.getInstance(PayManager.class);
    }

    /**
     * A record whose id PayOrderManager already holds under the first key is only marked under a
     * second key and not delivered again. Otherwise only a successful response is converted and
     * queued, and failed responses are ignored here.
     */
    public void onOrderResponse(PayResponse response, OrderRecord record) {
        if (response != null && record != null) {
            PayOrderManager orderManager = PayOrderManager.getInstance();
            String orderId = record.getOrderId();
            if (orderManager.containsEntry(StringCipher.decode(new byte[]{}, 59), orderId)) {
                PayOrderManager.getInstance().putEntry(StringDecoder.decode(new byte[]{}, 176), record.getOrderId());
                return;
            }
            if (response.isSuccess()) {
                PayParams params = OrderConverter.toPayParams(record);
                getPayManager().queuePendingOrder(params);
                Logger.d(TAG, StringDecoder.decode(new byte[]{}, 244));
            }
        }
    }

    /**
     * Each asset text is parsed as its own XML document, and only the first element with each tag
     * name is read. An IOException, parser-configuration or SAX error stops the loop but keeps the
     * entries from documents parsed before it. A non-numeric pay value throws
     * NumberFormatException, which none of these catches handle, so it leaves the method.
     */
    public final void loadPayConfig(Context context) {
        pluginClassNames.clear();

        payClassNames.clear();
        payConfigMap.clear();

        try {
            List<String> xmlData = AssetLoader.loadAssetsFor(context, ConfigReader.getInstance().getValue(StringDecoder.decode(new byte[]{}, 247)));
            if (xmlData == null || xmlData.size() == 0) {
                Logger.d(TAG, StringCipher.decode(new byte[]{}, 30));
                return;
            }
            Logger.d(TAG, StringDecoder.decode(new byte[]{}, 29) + xmlData.size());
            for (String xml : xmlData) {
                // getBytes() encodes with the platform default charset, so the XML bytes depend on
                // that charset and not on the document's declared encoding.
                Element rootElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement();
                if (rootElement != null) {
                    Element element = (Element) rootElement.getElementsByTagName(StringCipher.decode(new byte[]{}, 234)).item(0);
                    if (element != null && !payClassNames.contains(element.getTextContent())) {
                        payClassNames.add(element.getTextContent());
                    }
                    Element plugin = (Element) rootElement.getElementsByTagName(StringDecoder.decode(new byte[]{}, 221)).item(0);
                    if (plugin != null && !pluginClassNames.contains(plugin.getTextContent())) {
                        pluginClassNames.add(plugin.getTextContent());
                    }
                    Element sdkKeyElement = (Element) rootElement.getElementsByTagName(StringDecoder.decode(new byte[]{}, 80)).item(0);
                    String sdkKey = sdkKeyElement != null ? sdkKeyElement.getTextContent() : "";
                    Element el_pay = (Element) rootElement.getElementsByTagName(StringCipher.decode(new byte[]{}, 254)).item(0);
                    // The pay type defaults to 1 when the element is missing or empty; for
                    // example, key text "abc" with pay text "10" adds abc=10.
                    int intValue = 1;
                    if (el_pay != null && el_pay.getTextContent() != null && el_pay.getTextContent().length() > 0) {
                        intValue = Integer.parseInt(el_pay.getTextContent());
                    }
                    if (sdkKey.length() > 0) {
                        payConfigMap.put(sdkKey, intValue);
                    }
                }
            }
        } catch (IOException e) {
            Logger.e(TAG, StringDecoder.decode(new byte[]{}, 15) + e.getMessage());
        } catch (ParserConfigurationException e2) {
            Logger.e(TAG, StringCipher.decode(new byte[]{}, 93) + e2.getMessage());
        } catch (SAXException e3) {
            Logger.e(TAG, StringDecoder.decode(new byte[]{}, 94) + e3.getMessage());
        }
        // Runs after a caught exception as well, since it sits outside the try block.
        logConfigLists();
    }

    public final void logConfigLists() {
        if (payClassNames.isEmpty()) {
            Logger.d(TAG, StringCipher.decode(new byte[]{}, 88));
        } else {
            Iterator it = payClassNames.iterator();
            while (it.hasNext()) {
                Logger.d(TAG, StringCipher.decode(new byte[]{}, 169) + ((String) it.next()));
            }
        }
        if (pluginClassNames.isEmpty()) {
            Logger.d(TAG, StringDecoder.decode(new byte[]{}, 62));
            return;
        }
        Iterator it2 = pluginClassNames.iterator();
        while (it2.hasNext()) {
            Logger.d(TAG, StringDecoder.decode(new byte[]{}, 105) + ((String) it2.next()));
        }
    }

    /**
     * A value other than 10, 11 or 13 wins at once; if several such values exist, which one is
     * picked depends on HashMap iteration order. Otherwise 10 and 11 together give 13, and either
     * one alone gives itself. Examples: {a=5,b=10} gives 5, {a=10,b=11} gives 13, {a=11} gives 11,
     * and {a=13} gives 0, because 13 alone is neither 10 nor 11.
     */
    public final void computeMarketType() {
        if (payConfigMap.isEmpty()) {
            this.marketType = 0;
            return;
        }
        for (String next : payConfigMap.keySet()) {
            Integer valueOf = payConfigMap.get(next);
            if (valueOf.intValue() != 13 && valueOf.intValue() != 11 && valueOf.intValue() != 10) {
                this.marketType = valueOf;
                return;
            }
        }
        if (payConfigMap.containsValue(10) && payConfigMap.containsValue(11)) {
            this.marketType = 13;
        } else if (payConfigMap.containsValue(11)) {
            this.marketType = 11;
        } else if (payConfigMap.containsValue(10)) {
            this.marketType = 10;
        } else {
            this.marketType = 0;
        }
    }

    /**
     * The lock and the flag let only the first caller parse the config; later callers return at
     * once, even when the first parse found nothing.
     */
    public void loadConfigOnce(Context context) {
        synchronized (this) {
            if (!this.dataLoaded) {
                this.dataLoaded = true;
                loadPayConfig(context);
                computeMarketType();
                Logger.d(TAG, StringCipher.decode(new byte[]{}, 61) + this.marketType);
            }
        }
    }

    public int getMarketType() {
        return this.marketType;
    }

    /**
     * Reads pluginClassNames, so it has to follow loadConfigOnce. Each class is loaded with this
     * class's loader and built with its no-argument constructor. Classes that fail to load or
     * construct are skipped without logging, and classes that are not PayPlugin are ignored.
     */
    public void loadPlugins() {
        synchronized (this) {
            if (!pluginsLoaded) {
                pluginsLoaded = true;
                List<String> list = pluginClassNames;
                for (String str : list) {
                    Class<?> clazz;
                    ClassLoader classLoader = getClass().getClassLoader();
                    try {
                        clazz = classLoader.loadClass(str);
                        if (PayPlugin.class.isAssignableFrom(clazz)) {
                            plugins.add((PayPlugin) clazz.newInstance());
                        }
                    } catch (Exception unused) {
                    }
                }
            }
        }
    }

    /**
     * Falls back to the market channel, and returns 0 when that channel is missing or does not
     * initialize.
     */
    public final int resolveDefaultPayType() {
        if (initPayType(marketType)) {
            return marketType;
        }
        return 0;
    }

    public Application getApplication() {
        return TrackingManager.getInstance().getApplication();
    }

    /**
     * Returns true as soon as any item has pay type 104, 106, 107 or 113; a null or empty list
     * gives false.
     */
    public final boolean hasSpecialPayType(List<PayItem> payItemList) {
        int count = 0;
        if (payItemList == null || payItemList.size() == 0) {
            return false;
        }

        while(count < payItemList.size()) {
            int type = payItemList.get(count).getPayType();
            if (type == 104
                    || type == 106
                    || type == 107
                    || type == 113) {
                return true;
            }
            count++;
        }
        return false;
    }

    /**
     * Runs once under the lock. It sets up the limiter, instantiates every class in payClassNames
     * that is a PayItem, initializes the items, starts PayOrderManager and PrefUtils, and finally
     * tells ServiceLocator.payCallback whether any special pay type is present.
     */
    public void init(Context context) {
        synchronized (this) {
            if (!initialized) {
                initialized = true;
                PayLimiter quota = this.configStore;
                quota.init(StringCipher.decode(new byte[]{81, 83, 104, 80, 76, 107, 77, 109, 101, 81, 108, 111, 69, 85, 52, 56, 87, 84, 112, 86, 74, 48, 77, 61, 10}, 55));

                // Class failures are skipped the same way as in loadPlugins, so a bad name only
                // leaves that channel out of payItems.
                List<String> list = payClassNames;
                ClassLoader cls;
                for (String str : list) {
                    Class<?> c;
                    cls = getClass().getClassLoader();
                    try {
                        c = cls.loadClass(str);
                        if (PayItem.class.isAssignableFrom(c)) {
                            PayItem info = (PayItem) c.newInstance();
                            payItems.add(info);
                        }
                    } catch (Exception unused) {
                    }
                }

                boolean isExitExist = false;

                // Items whose pay attribute is 1 are not initialized here; processOrder starts
                // their init on first use, and resolvePayType can also start it.
                for (PayItem payInfo : payItems) {
                    if (payInfo.getPayAttribute() != 1) {
                        initPayItem(payInfo);
                    } else if (!isExitExist) {
                        isExitExist = true;
                    }
                }

                //同步数据
                PayOrderManager.getInstance().init(context);
                PrefUtils.init(getActivityContext());

                if (ServiceLocator.payCallback != null) {

                    boolean isMgCo = hasSpecialPayType(payItems);
                    ServiceLocator.payCallback.onReady(isMgCo);
                }

            }
        }
    }

    /**
     * Returns the first item with that pay type, or null when none matches.
     */
    public PayItem findPayItem(int i) {
        for (PayItem payItem : payItems) {
            if (payItem.getPayType() == i) {
                return payItem;
            }
        }
        return null;
    }

    /**
     * An item that is already initialized has its fee info reported (empty while its init is
     * unfinished) and counts as ready. Otherwise, while scanning the plugins, it removes the ones
     * already initialized, so later scans are shorter. If an uninitialized plugin with the same
     * pay type remains, it returns false and the item waits for that plugin. Only then does it
     * call the item's own init.
     */
    public final boolean initPayItem(PayItem payInfo) {
        if (payInfo.isInited()) {
            if (payInfo.isInitFinished()) {
                GameBridge.reportPayTypeInfo(payInfo.getPayType(), payInfo.getFeeInfoString());
            } else {
                GameBridge.reportPayTypeInfo(payInfo.getPayType(), "");
            }
            return true;
        }
        int type = payInfo.getPayType();
        Iterator<PayPlugin> iterator = plugins.iterator();
        while (iterator.hasNext()) {
            PayPlugin pluginInfo = iterator.next();
            if (pluginInfo.isInited()) {
                iterator.remove();
            } else if (pluginInfo.getPayType() == type) {
                return false;
            }
        }

        return payInfo.init(TrackingManager.getInstance().getContext());
    }

    /**
     * The listener is passed to setCCertificationListener, whose body is empty, and the
     * certification hook runs on the main thread when one is set.
     */
    public void openCertification(final CertificationListener listener) {
        setCCertificationListener(listener);
        MainThreadHandler.runOnMain(new Runnable() {
            public void run() {
                if (PayManager.this.certificationCallback != null) {
                    PayManager.this.certificationCallback.run();
                }
            }
        });
    }

    /**
     * Null is ignored, and the same callback can be added more than once.
     */
    public void addPaySubResultCallback(SubResultCallback callback) {
        if (callback == null) {
            return;
        }
        subResultCallbacks.add(callback);
    }

    public List<SubResultCallback> subResultCallbacks = new ArrayList<>();

    /**
     * Reads KvStore only while the cache is 0, so a stored 0 is read again on every call.
     */
    public int getSavedPayType() {
        if (savedPayType == 0) {
            savedPayType = KvStore.getInt(StringDecoder.decode(new byte[]{}, 161), 0);
        }
        return savedPayType;
    }

    /**
     * Compares against the stored value before writing. Pay types 10 and 11 also trigger a
     * PayOrderManager order sync each time they are saved.
     */
    public void savePayType(int payType) {
        int kvSavePayType = KvStore.getInt(StringCipher.decode(new byte[]{}, 200), 0);
        if (kvSavePayType == 0 || kvSavePayType != payType) {
            KvStore.putInt(StringCipher.decode(new byte[]{}, 145), payType);
        }
        savedPayType = payType;
        if (11 == payType || 10 == payType) {
            PayOrderManager.getInstance().syncOrders();
        }
    }

    /**
     * The bitmap takes the drawable's intrinsic size, so a drawable that reports -1 or 0 for its
     * width or height makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return createBitmap;
    }

    /**
     * 获取启动应用图标
     */
    public final Bitmap getAppIconBitmap() {
        // A BitmapDrawable hands back its own bitmap; any other drawable, such as a vector or
        // adaptive icon, is drawn into a new ARGB_8888 bitmap.
        Context context = getApplication();
        Drawable icon = context.getPackageManager().getApplicationIcon(
                context.getApplicationInfo());
        Logger.d(TAG, StringCipher.decode(new byte[]{}, 253)
                + icon.getClass().getName());
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        } else {
            return drawableToBitmap(icon);
        }
    }


    /**
     * Builds a dialog that cannot be cancelled from the exit layout, sets its texts from language
     * and region, and wires its buttons. Only the right button or the host's exit callback can
     * close it.
     */
    public void showExitDialog() {
        LinearLayout dialogView = (LinearLayout) LayoutInflater.from(TrackingManager.getInstance().getContext())
                .inflate(R.layout.ad_exit_game_dialog, null);

        ImageView appicon = (ImageView) dialogView.findViewById(R.id.appicon);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_tittle);
        TextView tvDesc = (TextView) dialogView.findViewById(R.id.tv_desc);
        TextView rightBtn = (TextView) dialogView.findViewById(R.id.tv_right_btn);
        TextView leftBtn = (TextView) dialogView.findViewById(R.id.tv_left_btn);


        final Dialog dialog = new Dialog(TrackingManager.getInstance().getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

        // Hides the navigation bar in immersive mode, so the dialog does not bring back the system
        // bars over a full-screen game.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        dialog.getWindow().setAttributes(params);

        // The width is 300 dp, reduced to 90% of the screen when that is wider than the display;
        // for example, 300 dp at density 3 is 900 px, and on a 720 px screen it becomes 648 px.
        int dialogWidth = ViewHelper.dpToPx(TrackingManager.getInstance().getContext(), 300.0F);
        if (dialog.getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            if (dialogWidth > screenWidth) {
                dialogWidth = screenWidth * 9 / 10;
            }
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dialogWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        dialog.setContentView(dialogView, layoutParams);

        Logger.d(TAG, StringCipher.decode(new byte[]{}, 192));


        // When the config value equals the compared token (ignoring case), the icon becomes
        // INVISIBLE, so it still takes up its layout space.
        String show_app_icon = SplashConfig.getInstance().getConfigValue(StringCipher.decode(new byte[]{}, 219));
        if (show_app_icon.equalsIgnoreCase(StringCipher.decode(new byte[]{}, 183))) {
            appicon.setVisibility(View.INVISIBLE);
        } else {
            appicon.setImageBitmap(getAppIconBitmap());
        }

        String region = Utils.getRegion();
        String country = Locale.getDefault().getLanguage();
        // True when the region matches one of three region tokens; it only matters on the
        // non-Chinese language branch below.
        boolean isGlobalRegion = region.equals(StringCipher.decode(new byte[]{}, 186))
                || region.equals(StringDecoder.decode(new byte[]{}, 61))
                || region.equals(StringCipher.decode(new byte[]{}, 93));

        Logger.d(TAG, StringCipher.decode(new byte[]{}, 116) + region +
                StringCipher.decode(new byte[]{}, 227) + country +
                StringDecoder.decode(new byte[]{}, 22) + isGlobalRegion);

        // With Chinese as the language, the region picks one of two text sets.
        // Locale.TRADITIONAL_CHINESE also has language "zh", so on the else branch the second text
        // set is chosen only through isGlobalRegion, and every other case gets the third set.
        if (country.equals(Locale.CHINESE.getLanguage())) {

            if (StringCipher.decode(new byte[]{}, 195).equals(region)) {
                tvTitle.setText(StringCipher.decode(new byte[]{}, 6));
                tvDesc.setText(StringDecoder.decode(new byte[]{}, 209));
                leftBtn.setText(StringDecoder.decode(new byte[]{}, 162));
                rightBtn.setText(StringDecoder.decode(new byte[]{}, 91));
            } else {
                tvTitle.setText(StringDecoder.decode(new byte[]{}, 73));
                tvDesc.setText(StringDecoder.decode(new byte[]{}, 78));
                leftBtn.setText(StringDecoder.decode(new byte[]{}, 129));
                rightBtn.setText(StringDecoder.decode(new byte[]{}, 185));
            }

        } else {
            if (country.equals(Locale.TRADITIONAL_CHINESE.getLanguage()) || (isGlobalRegion)) {
                tvTitle.setText(StringDecoder.decode(new byte[]{}, 73));
                tvDesc.setText(StringDecoder.decode(new byte[]{}, 78));
                leftBtn.setText(StringDecoder.decode(new byte[]{}, 129));
                rightBtn.setText(StringDecoder.decode(new byte[]{}, 185));
            } else {
                tvTitle.setText(StringCipher.decode(new byte[]{}, 84));
                tvDesc.setText(StringCipher.decode(new byte[]{}, 214));
                leftBtn.setText(StringDecoder.decode(new byte[]{}, 33));
                rightBtn.setText(StringDecoder.decode(new byte[]{}, 189));
            }
        }

        // Prefers the game-exit hook over payCallback and does nothing when both are null; it does
        // not dismiss the dialog, so closing it is up to the hook.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Runnable runnable;
                if (gameExitCallback != null) {
                    runnable = gameExitCallback;
                } else if (payCallback == null) {
                    return;
                } else {
                    runnable = payCallback;
                }
                runnable.run();
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The logout entry appears only when the union pay config contains the compared token, and
        // it stops tracking without closing the dialog.
        if (Utils.getUnionPayConfig().contains(StringDecoder.decode(new byte[]{}, 35))) {
            TextView tvLogout = (TextView) dialogView.findViewById(R.id.tv_logout);
            tvLogout.setVisibility(View.VISIBLE);
            tvLogout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TrackingManager.getInstance().stopTracking();

                }
            });
        }
        dialog.show();
    }

    /**
     * On the main thread, openExitGameCallback is used first, then exitCallback, and the built-in
     * dialog only when neither is set.
     */
    public void openExitGame() {
        MainThreadHandler.runOnMain(new Runnable() {
            public void run() {
                Runnable runnable;
                if (PayManager.this.openExitGameCallback != null) {
                    runnable = PayManager.this.openExitGameCallback;
                } else if (PayManager.this.exitCallback != null) {
                    runnable = PayManager.this.exitCallback;
                } else {
                    showExitDialog();
                    return;
                }
                runnable.run();
            }
        });
    }

    public void openMoreGame() {
        MainThreadHandler.runOnMain(new Runnable() {
            public void run() {
                if (PayManager.this.moreGameCallback != null) {
                    PayManager.this.moreGameCallback.run();
                }
            }
        });
    }

    /**
     * Opens the market page for the package name returned by Utils.getMarketPackName, from the top
     * activity; the boolean is whatever Utils.openMarket reports.
     */
    public boolean openAppraise() {
        String marketPackName = Utils.getMarketPackName();
        return openMarket(marketPackName);
    }

    public boolean openMarket(String str) {
        return Utils.openMarket(TrackingManager.getInstance().getTopActivity(), str);
    }

    public boolean isMoreGame() {
        return this.moreGameCallback != null;
    }

    /**
     * Reports true when the union pay config contains the token or either exit hook is set, which
     * matches the cases where openExitGame runs a host hook; it can also be true while only the
     * built-in dialog is available.
     */
    public boolean isExitGame() {
        if (Utils.getUnionPayConfig().contains(StringCipher.decode(new byte[]{}, 124))) {
            return true;
        }
        return this.openExitGameCallback != null || this.exitCallback != null;
    }


    public boolean isCertificationed() {
        return this.certificationCallback == null;
    }

    public boolean isLoggedIn() {
        return this.sessionState > 0;
    }

    public void setSessionState(int sessionState) {
        // state 2 is never overwritten once reached
        if (this.sessionState != 2) {
            this.sessionState = sessionState;
        }
    }

    /**
     * Replays onItemReady for items that are already initialized, so a listener set late still
     * hears about every ready channel; null just clears the listener.
     */
    public void setPayStatusListener(PayStatusListener payStatusListener) {
        this.statusListener = payStatusListener;
        if (payStatusListener != null) {
            for (PayItem payItem : payItems) {
                if (payItem != null && payItem.isInited()) {
                    statusListener.onItemReady(payItem);
                }
            }
        }
    }

    /**
     * Delivers the result to each registered callback in the order they were added, skipping null
     * entries.
     */
    public final void dispatchPayResult(PayParams payParams) {
        if (this.resultCallbacks.isEmpty()) {
            return;
        }
        Iterator it = this.resultCallbacks.iterator();
        while (it.hasNext()) {
            PayResultCallback payResultCallback = (PayResultCallback) it.next();
            if (payResultCallback != null) {
                payResultCallback.onResult(payParams);
            }
        }
    }


    /**
     * Adding the first callback flushes results buffered by queuePendingOrder. The flush goes
     * through dispatchPayResult, so every callback registered at that moment receives them, and
     * then the buffer is cleared.
     */
    public void addResultCallback(PayResultCallback payResultCallback) {
        if (payResultCallback == null) {
            return;
        }
        this.resultCallbacks.add(payResultCallback);
        List<PayParams> list = this.pendingOrders;
        if (list != null && list.size() > 0) {
            for (PayParams payParams : this.pendingOrders) {
                dispatchPayResult(payParams);
            }
            this.pendingOrders.clear();
        }
    }


    /**
     * Two separate paths run here. One reports to EventHub 4000 ms later. The other runs on the
     * main thread, where it delivers to callbacks or buffers the result and then reports to
     * GameBridge. Unlike handlePayResult, it does not touch the status listener or the limiter.
     */
    public void queuePendingOrder(final PayParams payParams) {
        Logger.i(TAG, StringCipher.decode(new byte[]{}, 149));
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportPayResult(payParams);
            }
        }, 4000L);
        MainThreadHandler.runOnMain(new Runnable() {
            public void run() {
                if (resultCallbacks != null && !resultCallbacks.isEmpty()) {
                    dispatchPayResult(payParams);
                } else {
                    PayManager.this.pendingOrders.add(payParams);
                }
                GameBridge.reportPayResult(PayParams.toParamMap(payParams));
            }
        });
    }

    /**
     * Like the lifecycle forwarders below, this reaches only items that report isInited, so a
     * channel still initializing misses these events.
     */
    public void activityOnNewIntent(Intent intent) {
        for (PayItem payInfo : this.payItems) {
            if (payInfo.isInited()) {
                payInfo.onNewIntent(intent);
            }
        }
    }

    public void activityOnActivityResult(Activity activity, int i, int i2, Intent intent) {
        for (PayItem payInfo : this.payItems) {
            if (payInfo.isInited()) {
                payInfo.onActivityResult(activity, i, i2, intent);
            }
        }
    }

    public void activityOnStart(Activity activity) {
        for (PayItem payInfo : this.payItems) {
            if (payInfo.isInited()) {
                payInfo.onStart(activity);
            }
        }
    }

    public void activityOnResume(Activity activity) {
        for (PayItem payInfo : this.payItems) {
            if (payInfo.isInited()) {
                payInfo.onResume(activity);
            }
        }
        // After the items, PayOrderManager also receives the resume and, in activityOnPause, the
        // pause.
        PayOrderManager.getInstance().onResume();
    }

    public void activityOnPause(Activity activity) {
        for (PayItem payInfo : this.payItems) {
            if (payInfo.isInited()) {
                payInfo.onPause(activity);
            }
        }
        PayOrderManager.getInstance().onPause();
    }

    public void activityOnDestroy(Activity activity) {
        for (PayItem payInfo : this.payItems) {
            if (payInfo.isInited()) {
                payInfo.onDestroy(activity);
            }
        }
    }


    /**
     * On a later create of an IInApp activity, its launch intent is passed on as a new intent,
     * because init has already run and will return at once; on the first create, init does the
     * setup instead.
     */
    public void activityOnCreate(Activity activity) {
        if (this.initialized && (activity.getIntent() != null)
                && (activity instanceof IInApp)) {
            activityOnNewIntent(activity.getIntent());
        }

        init((Context) activity);
    }

    /**
     * Returns early when a dialog is already showing. The dialog is created on the main thread and
     * only when a top activity exists, with the title and message chosen by region.
     */
    public void showLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        Logger.d(TAG, StringCipher.decode(new byte[]{}, 82));
        MainThreadHandler.runOnMain(new Runnable() {
            public void run() {
                if (TrackingManager.getInstance().getTopActivity() != null) {
                    if (Utils.getRegion().equals(StringCipher.decode(new byte[]{}, 17))) {
                        loadingDialog = ProgressDialog.show(TrackingManager.getInstance().getTopActivity(), StringDecoder.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 36));
                    } else {
                        loadingDialog = ProgressDialog.show(TrackingManager.getInstance().getTopActivity(), StringDecoder.decode(new byte[]{}, 57), StringCipher.decode(new byte[]{}, 179));
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread. The pay type is saved before any check, so even a rejected order
     * updates it. A quota hit, a quantity of 0 or less, or a missing item or one with pay type 0
     * each fail with result code 1 through handlePayResult. An uninitialized item has its init
     * started, and the current order still fails; only an initialized item gets pay with the top
     * activity.
     */
    public void processOrder(final PayParams payParams) {
        MainThreadHandler.runOnMain(new Runnable() {
            public void run() {
                int quantity = payParams.getQuantity();
                int payType = payParams.getPayType();
                PayManager.this.savePayType(payType);
                if (PayManager.this.configStore != null && PayManager.this.configStore.checkLimit(quantity)) {
                    Logger.d(TAG, StringCipher.decode(new byte[]{}, 177) + quantity);
                    payParams.setResultCode(1);
                    payParams.setResultMessage(StringDecoder.decode(new byte[]{}, 36));
                    PayManager.this.handlePayResult(payParams);
                } else if (quantity <= 0) {
                    Logger.d(TAG, StringCipher.decode(new byte[]{}, 109) + quantity);
                    payParams.setResultCode(1);
                    payParams.setResultMessage(StringDecoder.decode(new byte[]{}, 212));
                    PayManager.this.handlePayResult(payParams);
                } else {
                    PayItem payItem = PayManager.this.findPayItem(payType);
                    if (payItem == null || payItem.getPayType() == 0) {
                        String str = TAG;
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringCipher.decode(new byte[]{}, 167));
                        sb.append(payItem != null ? "" + payItem.getPayType() : "");
                        Logger.d(str, sb.toString());
                        payParams.setResultCode(1);
                        payParams.setResultMessage(StringCipher.decode(new byte[]{}, 107));
                        PayManager.this.handlePayResult(payParams);
                    } else {
                        payParams.applyPayOption(payItem);
                        if (!payItem.isInited()) {
                            Logger.d(TAG, StringDecoder.decode(new byte[]{}, 17));
                            payItem.init(TrackingManager.getInstance().getContext());
                            payParams.setResultCode(1);
                            payParams.setResultMessage(StringCipher.decode(new byte[]{}, 65));
                            PayManager.this.handlePayResult(payParams);
                            return;
                        }
                        Logger.d(TAG, StringDecoder.decode(new byte[]{}, 100) + payParams.getSubject());
                        Logger.d(TAG, StringCipher.decode(new byte[]{}, 11) + payItem.getPayType());
                        payItem.pay(TrackingManager.getInstance().getTopActivity(), payParams);
                    }
                }
            }
        });
    }

    /**
     * Only the first item with that pay type is tried, and false means no such item exists or its
     * init did not succeed.
     */
    public boolean initPayType(int i) {
        for (PayItem payItem : this.payItems) {
            if (payItem.getPayType() == i) {
                return initPayItem(payItem);
            }
        }
        return false;
    }

    /**
     * Maps a requested kind to a channel pay type and returns it only if that channel initializes:
     * 2→1, 4→5, 5→6, 6→7, 8→2, and 3, 10 and 11 map to themselves. 12 tries marketType, and 13
     * tries itself, each falling back to resolveDefaultPayType. 14 returns 10 without any init, 0
     * and 1 use the default, and anything else or a failed init gives 0. For example, 4 returns 5
     * if the type-5 item initializes, and 0 otherwise.
     */
    public int resolvePayType(int i) {
        if (i != 0 && 1 != i) {
            if (2 == i) {
                if (initPayType(1)) {
                    return 1;
                }
            } else if (3 == i) {
                if (initPayType(3)) {
                    return 3;
                }
            } else if (4 == i) {
                if (initPayType(5)) {
                    return 5;
                }
            } else if (5 == i) {
                if (initPayType(6)) {
                    return 6;
                }
            } else if (6 == i) {
                if (initPayType(7)) {
                    return 7;
                }
            } else if (8 == i) {
                if (initPayType(2)) {
                    return 2;
                }
            } else if (10 == i) {
                if (initPayType(10)) {
                    return 10;
                }
            } else if (11 == i) {
                if (initPayType(11)) {
                    return 11;
                }
            } else if (12 == i) {
                if (initPayType(marketType)) {
                    return marketType;
                }
                return resolveDefaultPayType();
            } else if (13 == i) {
                if (initPayType(13)) {
                    return 13;
                }
                return resolveDefaultPayType();
            } else if (14 == i) {
                return 10;
            }
            return 0;
        }
        return resolveDefaultPayType();
    }


    /**
     * The dismissal is posted to the main thread and the reference is cleared there, so a later
     * showLoading builds a new dialog.
     */
    public void dismissLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            return;
        }
        Logger.d(TAG, StringDecoder.decode(new byte[]{}, 253));
        MainThreadHandler.runOnMain(new Runnable() {
            public void run() {
                if (PayManager.this.loadingDialog != null) {
                    PayManager.this.loadingDialog.dismiss();
                }
                PayManager.this.loadingDialog = null;
            }
        });
    }

    public void notifyItemReady(PayItem payInfo) {
        if (statusListener != null) {
            statusListener.onItemReady(payInfo);
        }

    }

    /**
     * Reports to analytics first, on the calling thread. Pay mode 1 tells the listener and, for a
     * failed attribute-1 order from a logged-in user, retries through internalPayListener; mode 2
     * only tells the listener; other modes reach no listener. The limiter sees every outcome,
     * whatever the mode.
     */
    public void handlePayResult(final PayParams params) {
        Logger.i(TAG, StringDecoder.decode(new byte[]{}, 149));
        reportPayResult(params);
        Runnable callPayResult;
        if (params.getPayMode() == 1) {
            callPayResult = new Runnable() {
                @Override
                public void run() {
                    if (statusListener != null) {
                        statusListener.onPayResult(params);
                    }
                    if (isLoggedIn() && params.getResultCode() != 0
                            && params.getPayAttribute() == 1) {
                        internalPayListener.onOrder(params);
                    }
                }
            };
            MainThreadHandler.runOnMain(callPayResult);
        } else if (params.getPayMode() == 2) {
            callPayResult = new Runnable() {
                @Override
                public void run() {
                    if (statusListener != null) {
                        statusListener.onPayResult(params);
                    }
                }
            };
            MainThreadHandler.runOnMain(callPayResult);
        }
        if (configStore != null) {
            configStore.onPayResult(params);
        }
    }

    /**
     * Only result code 0 is reported, with quantity divided by 100 as the amount; for example, 600
     * becomes 6.0. Errors thrown by EventHub are printed and swallowed, so reporting cannot break
     * the pay flow.
     */
    public void reportPayResult(PayParams params) {
        Logger.i(TAG, StringDecoder.decode(new byte[]{}, 233) + params.getResultCode());
        if (params.getResultCode() == 0) {
            try {
                EventHub.getInstance().pay(params.getQuantity() / 100.0f, params.getSubject(), 1, params.getQuantity(), params.getPayType());
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }
    }

    public void runPayCallback() {
        Runnable runnable = this.payCallback;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Sends the user info to every initialized item, and items that are not yet initialized get
     * nothing.
     */
    public void reportUserGameInfo(String str, String str2, int i, String str3, String str4, String str5, int i2, int i3, String str6) {
        for (PayItem payItem : this.payItems) {
            if (payItem.isInited()) {
                payItem.reportUserGameInfo(str, str2, i, str3, str4, str5, i2, i3, str6);
            }
        }
    }

    // Drops the three-character prefix of the stored meta-data value
    public String getMetaDataValue(String key) {
        String value = DeviceUtils.getMetaDataValue(TrackingManager.getInstance().getContext(), key);
        // Empty values and values of three characters or fewer come back unchanged; for example,
        // "abcXYZ" becomes "XYZ", while "abc" stays "abc".
        return !TextUtils.isEmpty(value) && value.length() > 3 ? value.substring(3) : value;
    }

    /**
     * The order matters here: config fills pluginClassNames, loadPlugins turns them into
     * instances, and only then can each plugin attach.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        loadConfigOnce(application);
        loadPlugins();
        for (PayPlugin plugin : this.plugins) {
            plugin.attachBaseContext(application, context);
        }
    }

    /**
     * Reaches only plugins that applicationAttachBaseContext has loaded; without that earlier
     * call, the list is empty.
     */
    public void applicationOnCreate(Application application) {
        for (PayPlugin plugin : this.plugins) {
            plugin.onCreate(application);
        }
    }

    public Context getActivityContext() {
        return TrackingManager.getInstance().getContext();
    }

    public void setPayCallback(Runnable payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * Resolves the default lazily from lastPayType the first time. A nonzero marketType then
     * overrides any default below 10; for example, with marketType 10, a default of 5 returns 10,
     * while a default of 13 returns 13.
     */
    public int getDefaultPayType() {

        if (defaultPayType == 0 && lastPayType > 0) {
            setDefaultPayType(resolvePayType(lastPayType));
        }
        if ((getMarketType() != 0) && (defaultPayType < 10)) {
            return getMarketType();
        }
        return defaultPayType;
    }

    public void setDefaultPayType(int payType) {
        this.defaultPayType = payType;
    }

    public void setCCertificationListener(CertificationListener listener) {
    }

    public void setOpenExitGameCallback(Runnable callback) {
        this.openExitGameCallback = callback;
    }

    public void setKillProcessCallback(Runnable callback) {
        this.killProcessCallback = callback;
    }

    public void setPrivilegeReadyCallback(Runnable callback) {
        this.privilegeReadyCallback = callback;
    }

    public void runVivoPrivilegeCallback() {
        Runnable runnable = this.vivoPrivilegeCallback;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * The ready callback runs on every call, including when the new hook is null.
     */
    public void setvivoPrivilegeGame(Runnable callback) {
        this.vivoPrivilegeCallback = callback;

        if (privilegeReadyCallback != null) privilegeReadyCallback.run();

    }

    /**
     * A changed pay type is resolved on the main thread into the default. Independently, a
     * nonempty config URL that differs from the last one is downloaded into the app files
     * directory on TaskExecutor, and lastConfigUrl is updated before the download finishes.
     */
    public void updatePayType(final int payType) {
        if (lastPayType != payType) {
            lastPayType = payType;
            MainThreadHandler.runOnMain(new Runnable() {
                @Override
                public void run() {
                    int dType = resolvePayType(payType);
                    if (dType != getDefaultPayType()) {
                        setDefaultPayType(dType);
                    }
                }
            });
        }
        final String s = ConfigReader.getInstance().getValue(StringCipher.decode(new byte[]{}, 71));

        if (s.length() > 0 && !lastConfigUrl.equals(s)) {
            lastConfigUrl = s;
            TaskExecutor.getInstance().execute(new Runnable() {
                public void run() {
                    downloadFile(getApplication().getFilesDir().getAbsolutePath(), s);
                }
            });
        }
    }

    /**
     * The file name is the URL text after the last separator, replaced by the first regex group
     * when the response header matches. The target is written under the given directory only if
     * its canonical path stays inside that directory, and it is copied in 1024-byte chunks. Any
     * exception ends the method silently.
     */
    public void downloadFile(String str, String strURLFileName) {

        try {
            System.currentTimeMillis();
            URLConnection openConnection = new URL(strURLFileName).openConnection();
            openConnection.connect();
            openConnection.setConnectTimeout(15000);
            String fileName = strURLFileName.substring(strURLFileName.lastIndexOf(StringDecoder.decode(new byte[]{}, 79)) + 1);
            String disposition = openConnection.getHeaderField(StringDecoder.decode(new byte[]{}, 23));
            if (disposition != null) {
                Matcher disPosition = Pattern.compile(StringDecoder.decode(new byte[]{}, 248)).matcher(disposition);
                if (disPosition.find()) {
                    fileName = disPosition.group(1);
                }
            }

            InputStream inputStream = openConnection.getInputStream();
            int contentLength = openConnection.getContentLength();
            if (contentLength > 0 || inputStream != null) {
                File file = new File(str);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File target = new File(str + StringCipher.decode(new byte[]{}, 151) + fileName);
                if (!isInsideFolder(file, target)) {
                    inputStream.close();
                    return;
                }
                FileOutputStream fileOutputStream = new FileOutputStream(target);
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read != -1) {
                        fileOutputStream.write(bArr, 0, read);
                    } else {
                        inputStream.close();
                        return;
                    }
                }
            } else {
                throw new RuntimeException(StringCipher.decode(new byte[]{}, 220));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The separator is added so a sibling with a longer name does not pass; for example, base
     * /data/files accepts /data/files/a.txt but rejects /data/files2/a.txt. Canonical paths
     * resolve ".." segments before the comparison.
     */
    private static boolean isInsideFolder(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

    public interface CertificationListener {
    }

    /**
     * onItemReady comes from setPayStatusListener and notifyItemReady, and onPayResult from
     * handlePayResult for pay modes 1 and 2.
     */
    public interface PayStatusListener {
        void onItemReady(PayItem payItem);

        void onPayResult(PayParams payParams);
    }

    public interface PayLifecycleListener {
        void onPayBegin(PayParams payParams);

        void onPayFinish();
    }

    /**
     * Called by dispatchPayResult, either directly from queuePendingOrder or when
     * addResultCallback flushes buffered results.
     */
    public interface PayResultCallback {
        void onResult(PayParams payParams);
    }

    /**
     * Implemented by internalPayListener, which handlePayResult uses to send a failed order to the
     * type-13 channel.
     */
    public interface PayOrderListener {
        void onOrder(PayParams payParams);
    }

    public interface SubResultCallback {
    }

    public interface TradeIdListener {
        void onSuccess(PayParams payParams);

        void onFailure();
    }

}
