package ad.manager.layout;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adbridge.PermissionChecker;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.xd.mjycmj.vivo.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.message.SingletonBase;
import app.assets.secure.AssetReader;
import app.assets.secure.Codec;
import app.assets.secure.Logger;
import app.ads.util.MainThreadHandler;
import app.ui.view.ViewHelper;
import app.http.registry.AnalyticsService.AdPlatformConfig;
import app.http.registry.ServiceLocator;
import app.stats.ConfigReader;
import app.ad.base.system.stats.ScreenAdTracker;
import app.stats.TrackingManager;
import app.ad.view.AdRenderer;
import app.ad.core.report.ConfigParser;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdManager extends SingletonBase {
   public final ArrayList<Page> adItems = new ArrayList<>();
   public JSONArray filterList = null;
   public View adView;
   public List<NativeAdListener2> listeners = new ArrayList<>();
   public List<AdEventListener> adEventListeners = new ArrayList<>();
   public int startedActivityCount = 0;
   public boolean paused;
   public boolean timedOut = false;
   public long startTime = 0L;
   public boolean shouldLoad = false;
   public int completedCount = 0;

   public NativeAdManager() {
      new HashMap<>();
   }

   public static NativeAdManager getInstance() {
      return (NativeAdManager) SingletonBase.getInstance(NativeAdManager.class);
   }

   public final boolean isPageAllowed(String pageName) {
      String log = StringDecryptor.decrypt(new byte[]{}, 241) + pageName;
      Logger.d(StringDecryptor.decrypt(new byte[]{}, 111), log);
      if (!TextUtils.isEmpty(pageName) && this.filterList != null) {
         for (int i = 0; i < this.filterList.length(); ++i) {
            try {
               pageName = pageName.toLowerCase();
               String s = this.filterList.getString(i).toLowerCase();
               if (!TextUtils.isEmpty(s)) {
                  if (pageName.contains(s) || s.contains(pageName)) {
                     return false;
                  }
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      }

      return true;
   }

   public void init() {
      this.startTime = System.currentTimeMillis();
      PermissionChecker.init();
   }

   public final void handleClickedAd(final AdParam adParam) {
      if (TextUtils.equals(adParam.getPlatform(), StringDecryptor.decrypt(new byte[]{}, 94)) && !TextUtils.equals(adParam.getType(), StringDecoder.decode(new byte[]{}, 67))) {
         String url = adParam.getTarget();
         Logger.d(StringDecryptor.decrypt(new byte[]{}, 113) + adParam.getKey(), StringDecryptor.decrypt(new byte[]{}, 136) + url);
         final StringBuilder sb = new StringBuilder(url);
         if (!TextUtils.isEmpty(url) && !url.contains(StringDecryptor.decrypt(new byte[]{}, 38))) {
            sb.append(StringDecoder.decode(new byte[]{}, 75));
         }

         final String finalUrl = sb.toString();
         Logger.d(StringDecryptor.decrypt(new byte[]{}, 161) + adParam.getKey(), StringDecryptor.decrypt(new byte[]{}, 163) + finalUrl);
         if (this.isAdAllowed(finalUrl)) {
            Logger.d(StringDecoder.decode(new byte[]{}, 136) + adParam.getKey(), StringDecryptor.decrypt(new byte[]{}, 182) + url + StringDecryptor.decrypt(new byte[]{}, 53));
            this.startPlugin(url);
            MainThreadHandler.postDelayed(new Runnable() {
               @Override
               public void run() {
                  Logger.d(StringDecoder.decode(new byte[]{}, 96) + adParam.getKey(), StringDecoder.decode(new byte[]{}, 22) + finalUrl + StringDecoder.decode(new byte[]{}, 96));
                  NativeAdManager.this.requestAdByKey(finalUrl);
               }
            }, 1500L);
         } else {
            Logger.d(StringDecoder.decode(new byte[]{}, 249) + adParam.getKey(), StringDecoder.decode(new byte[]{}, 212) + finalUrl + StringDecoder.decode(new byte[]{}, 43));
         }

      }
   }

   public boolean isAdAllowed(String adUrl) {
      if (Utils.getAdEnabled() == 0) {
         Logger.d(StringDecryptor.decrypt(new byte[]{}, 55), StringDecryptor.decrypt(new byte[]{}, 159));
         return false;
      } else {
         return PermissionChecker.canStart(adUrl);
      }
   }

   public void applicationAttachBaseContext(Application application, Context base) {
      AdManager2.getManager().applicationAttachBaseContext(application, base);
   }

   public void applicationOnCreate(final Application application) {
      AdManager2.getManager().applicationOnCreate(application);
      this.loadConfigFromAssets(application);
      application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
         @Override
         public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
            if (!NativeAdManager.this.isPageAllowed(activity.getLocalClassName()) && NativeAdManager.this.shouldLoad) {
               NativeAdManager.this.shouldLoad = false;
            }

         }

         @Override
         public void onActivityStarted(@NonNull Activity activity) {
            if (NativeAdManager.this.isPageAllowed(activity.getLocalClassName())) {
               ++NativeAdManager.this.startedActivityCount;
            }

         }

         @Override
         public void onActivityResumed(@NonNull Activity activity) {
         }

         @Override
         public void onActivityPaused(@NonNull Activity activity) {
         }

         @Override
         public void onActivityStopped(@NonNull Activity activity) {
            if (NativeAdManager.this.startedActivityCount > 0 && NativeAdManager.this.isPageAllowed(activity.getLocalClassName())) {
               --NativeAdManager.this.startedActivityCount;
               if (NativeAdManager.this.startedActivityCount == 0 && NativeAdManager.this.completedCount == 0 && !NativeAdManager.this.paused) {
                  NativeAdManager.this.shouldLoad = true;
               }
            }

         }

         @Override
         public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
         }

         @Override
         public void onActivityDestroyed(@NonNull Activity activity) {
            if (NativeAdManager.this.startedActivityCount == 0) {
               NativeAdManager.this.shouldLoad = false;
            }

         }
      });
   }

   public final void loadConfigFromAssets(Context con) {
      String path = ConfigReader.getInstance().getValue(StringDecryptor.decrypt(new byte[]{}, 203)) + StringDecoder.decode(new byte[]{}, 86);
      String config = AssetReader.readAsset(path + ConfigReader.getInstance().getValue(StringDecryptor.decrypt(new byte[]{}, 87)), con);
      Logger.d(StringDecoder.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 182) + config);

      try {
         if (!TextUtils.isEmpty(config)) {
            String config_code = Codec.decode(config);
            Logger.d(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 202) + config_code);
            JSONObject oconfig = new JSONObject(config_code);
            if (oconfig.has(StringDecoder.decode(new byte[]{}, 178))) {
               this.filterList = oconfig.getJSONArray(StringDecoder.decode(new byte[]{}, 216));
            }

         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   public void activityOnCreate(Activity activity) {
      AdManager2.getManager().activityOnCreate(activity);
   }

   public void activityOnResume(Activity activity) {
      AdManager2.getManager().activityOnResume(activity);
   }

   public void onActivityDestroy(Activity activity) {
      AdManager2.getManager().activityOnDestroy(activity);
   }

   public void activityOnPause(Activity activity) {
      AdManager2.getManager().activityOnPause(activity);
   }

   public void handleClick(AdParam adParam) {
      if (adParam != null) {
         PermissionChecker.reportClick(adParam.getId());
         if (this.listeners.size() > 0) {
            for (NativeAdListener2 l : this.listeners) {
               l.onClicked(adParam);
            }
         }

         for (Page item : this.adItems) {
            if (item != null && adParam.matches(item.getTag())) {
               item.onAdClicked();
               break;
            }
         }

         PageManager.shared().onAdClicked(adParam);
         this.handleClickedAd(adParam);
      }
   }

   public void notifyAdOpened(AdParam adParam) {
      PermissionChecker.reportStatus(adParam.getId(), AdStatusEvent.OPENED.ordinal());
      PageManager.shared().onAdOpened(adParam);
      for (Page item : this.adItems) {
         if (item != null && adParam.matches(item.getTag())) {
            item.onAdOpened();
            break;
         }
      }

      for (NativeAdListener2 l : this.listeners) {
         l.onOpenResult(adParam, AdStatusEvent.OPENED, null);
      }

      String type = adParam.getType();
      if (type.equals(StringDecryptor.decrypt(new byte[]{}, 90)) || type.equals(StringDecryptor.decrypt(new byte[]{}, 61))) {
         ScreenAdTracker.onOpened();
      }
   }

   public void removeAdView(String adKey) {
      if (adKey.equals(StringDecryptor.decrypt(new byte[]{}, 171)) || adKey.equals(StringDecoder.decode(new byte[]{}, 127))) {
         ViewHelper.removeFromParent(this.adView);
      }
   }

   public boolean requestAdByKey(String adKey) {
      return this.requestAd(adKey, 0, 0, 0, 0);
   }

   public boolean requestAdWithType(String adKey, int adCode, int adWidth, int adHeight) {
      return this.requestAd(adKey, adCode, 0, adWidth, adHeight);
   }

   public boolean requestAd(final String adKey, int adCode, int sourceCode, int adWidth, int adHeight) {
      String requestLog = StringDecoder.decode(new byte[]{}, 16) + adKey;
      Logger.d(StringDecryptor.decrypt(new byte[]{}, 232), requestLog);
      if (Utils.getAdEnabled() == 0) {
         Logger.d(StringDecoder.decode(new byte[]{}, 195), StringDecryptor.decrypt(new byte[]{}, 225));
         return false;
      } else if (Utils.getReviewMode() != 0 && (TextUtils.equals(adKey, StringDecryptor.decrypt(new byte[]{}, 220)) || TextUtils.equals(adKey, StringDecryptor.decrypt(new byte[]{}, 159)))) {
         Logger.d(StringDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 147));
         return false;
      } else if (adKey.contains(StringDecryptor.decrypt(new byte[]{}, 250))) {
         PermissionChecker.requestDirect(adKey);
         String directLog = StringDecryptor.decrypt(new byte[]{}, 95) + adKey;
         Logger.d(StringDecoder.decode(new byte[]{}, 191), directLog);
         return true;
      } else {
         AdPlatformConfig adLoader = ServiceLocator.adPlatformConfig;
         boolean loadChecked = false;
         JSONObject load = null;
         boolean levelChecked = false;
         if (adLoader != null) {
            boolean addLevel = adLoader.isLeveled(adKey);
            String sdkName = PermissionChecker.getSdkName(adKey);
            load = ServiceLocator.adPlatformConfig.load(sdkName, addLevel);
            Logger.i(StringDecoder.decode(new byte[]{}, 158), load != null ? load.toString() : "");
            loadChecked = PermissionChecker.checkLoad(adKey, load != null ? load.toString() : "");
            if (load != null && TextUtils.isEmpty(load.optString(StringDecoder.decode(new byte[]{}, 3), ""))) {
               levelChecked = ServiceLocator.adPlatformConfig.checkLevel(addLevel, adKey, sdkName);
            } else {
               levelChecked = ServiceLocator.adPlatformConfig.checkDefault();
            }

            String log = StringDecryptor.decrypt(new byte[]{}, 219) + loadChecked + StringDecoder.decode(new byte[]{}, 129) + levelChecked;
            Logger.i(StringDecryptor.decrypt(new byte[]{}, 119), log);
         }

         String orderApi;
         if (load != null) {
            try {
               load.put(StringDecoder.decode(new byte[]{}, 168), adKey);
               load.put(StringDecryptor.decrypt(new byte[]{}, 76), adCode);
               load.put(StringDecoder.decode(new byte[]{}, 216), sourceCode);
               load.put(StringDecoder.decode(new byte[]{}, 119), adWidth);
               load.put(StringDecoder.decode(new byte[]{}, 138), adHeight);
               if (adKey.equals(StringDecryptor.decrypt(new byte[]{97, 119, 57, 107, 79, 49, 89, 108, 81, 104, 49, 108, 86, 103, 108, 109, 69, 50, 99, 61, 10}, 24))) {
                  load.put(StringDecoder.decode(new byte[]{}, 131), StringDecryptor.decrypt(new byte[]{53, 116, 89, 61, 10}, 215));
               } else {
                  String loadState = loadChecked && levelChecked
                          ? StringDecryptor.decrypt(new byte[]{}, 139)
                          : StringDecryptor.decrypt(new byte[]{}, 212);
                  load.put(StringDecoder.decode(new byte[]{}, 89), loadState);
               }

               orderApi = PermissionChecker.buildOrder(load.toString());
            } catch (Exception e) {
               orderApi = "";
            }
         } else {
            try {
               orderApi = PermissionChecker.createOrder(adKey, adCode, sourceCode, adWidth, adHeight, 0);
            } catch (Exception e) {
               orderApi = "";
            }
         }

         if (orderApi != null && orderApi.length() > 0) {
            List<AdParam> paramLists = AdManager2.getManager().parseAdInfos(orderApi);
            AdParam adParam = null;
            if (paramLists != null && !paramLists.isEmpty()) {
               adParam = paramLists.get(0);
               if (paramLists.size() >= 1) {
                  adParam.putExtra(StringDecoder.decode(new byte[]{}, 20), orderApi);
               }
            }

            if (adParam != null) {
               String log = StringDecryptor.decrypt(new byte[]{}, 34) + adParam.getId();
               Logger.d(StringDecryptor.decrypt(new byte[]{}, 244), log);
               String type = adParam.getType();
               if (StringDecoder.decode(new byte[]{}, 168).equals(type) || StringDecoder.decode(new byte[]{}, 18).equals(adParam.getType()) || adKey.equals(StringDecryptor.decrypt(new byte[]{}, 14))) {
                  this.startPlugin(adKey);
                  Log.i(StringDecoder.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 248));
                  String value = "" + adCode;
                  adParam.putExtra(StringDecoder.decode(new byte[]{}, 5), value);
                  value = "" + sourceCode;
                  adParam.putExtra(StringDecryptor.decrypt(new byte[]{}, 136), value);
                  value = "" + adWidth;
                  adParam.putExtra(StringDecryptor.decrypt(new byte[]{}, 61), value);
                  value = "" + adHeight;
                  adParam.putExtra(StringDecryptor.decrypt(new byte[]{}, 229), value);
               }

               adParam.prepare();
               if (adParam.getPlatform().equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 52))) {
                  String value = String.valueOf(adCode);
                  adParam.putExtra(StringDecryptor.decrypt(new byte[]{}, 225), value);
                  value = String.valueOf(sourceCode);
                  adParam.putExtra(StringDecoder.decode(new byte[]{}, 38), value);
                  value = String.valueOf(adWidth);
                  adParam.putExtra(StringDecryptor.decrypt(new byte[]{}, 60), value);
                  value = String.valueOf(adHeight);
                  adParam.putExtra(StringDecoder.decode(new byte[]{}, 50), value);
               }

               AdManager2.getManager().loadAd(adParam, AdManager2.getManager().resolveHandler(adParam));
               return true;
            }
         }

         String failLog = StringDecryptor.decrypt(new byte[]{}, 87) + adKey + StringDecoder.decode(new byte[]{}, 239);
         Logger.d(StringDecryptor.decrypt(new byte[]{}, 134), failLog);
         return false;
      }
   }

   public void dispatchTouchEvent(MotionEvent ev) {
      AdManager2.getManager().onTouchEvent(ev);
   }

   public void checkPendingLoad() {
      String log = StringDecoder.decode(new byte[]{}, 117) + this.shouldLoad;
      Logger.d(StringDecryptor.decrypt(new byte[]{}, 20), log);
      if (this.shouldLoad) {
         this.shouldLoad = false;
         if (!this.timedOut) {
            if (this.startTime == 0L) {
               this.startTime = System.currentTimeMillis();
            }

            // Treat the start time as expired after 15 seconds or when the clock went backwards.
            long currentTimeMillis = System.currentTimeMillis();
            long start = this.startTime;
            if (currentTimeMillis - start >= 15000L || start > System.currentTimeMillis()) {
               this.timedOut = true;
            }
         }

         String timeoutLog = StringDecoder.decode(new byte[]{}, 120) + this.timedOut;
         Logger.d(StringDecryptor.decrypt(new byte[]{}, 12), timeoutLog);
         if (this.timedOut && this.isAdAllowed(StringDecryptor.decrypt(new byte[]{}, 221)) && PermissionChecker.isReady()) {
            this.requestAdByKey(StringDecoder.decode(new byte[]{}, 85));
            this.showAdIfReady();
         }
      }

   }

   public void showAdIfReady() {
      PermissionChecker.showPending();
   }

   public void removeAdItem(Page item) {
      this.adItems.remove(item);
   }

   public void applyToItems(final int adType, final String adKey, final AdParam adParam) {
      MainThreadHandler.postDelayed(new Runnable() {
         @Override
         public void run() {
            synchronized (NativeAdManager.this.adItems) {
               for (Page item : NativeAdManager.this.adItems) {
                  if (item != null && item.getAdType() == adType) {
                     item.applyParam(adParam);
                  }
               }
            }
            PageManager.shared().onApplied(adKey);
         }
      }, 10L);
   }

   public void notifyStatusOf(AdParam sourceParam) {
      if (this.listeners.size() > 0) {
         for (NativeAdListener2 l : this.listeners) {
            l.onStatusChanged(sourceParam, sourceParam.getStatus());
         }
      }

      String statusLog = StringDecoder.decode(new byte[]{}, 194) + sourceParam.getStatus();
      Logger.d(StringDecryptor.decrypt(new byte[]{}, 47), statusLog);
      if (sourceParam.getStatus() == AdParam.STATUS_CLOSED) {
         if (sourceParam.isFullScreen() && this.completedCount > 0) {
            --this.completedCount;
         }

         PageManager.shared().onAdClosed(sourceParam);
         for (Page item : this.adItems) {
            if (item != null && sourceParam.matches(item.getTag())) {
               item.onAdClosed();
               return;
            }
         }
      } else if (sourceParam.getStatus() == AdParam.STATUS_LOADED) {
         PageManager.shared().onAdLoaded(sourceParam);
         for (Page item : this.adItems) {
            if (item != null && sourceParam.getAdType() == item.getAdType()) {
               item.onAdLoaded(sourceParam);
               return;
            }
         }
      }
   }

   public void registerListener(NativeAdListener2 l) {
      this.addListener(l);
   }

   public void notifyNativeLoaded(AdParam adParam) {
      if (this.listeners.size() > 0) {
         for (NativeAdListener2 l : this.listeners) {
            l.onNativeLoaded(adParam);
            if (adParam != null) {
               ConfigParser.parse(adParam);
            }
         }
      }

   }

   public void addListener(NativeAdListener2 l) {
      this.listeners.add(l);
   }

   public void notifyStatusChanged(AdParam adParam) {
      for (NativeAdListener2 l : this.listeners) {
         l.onStatusChanged(adParam, AdParam.STATUS_IDLE);
      }

   }

   public void startPlugin(String adKey) {
      PermissionChecker.start(adKey);
   }

   public void notifyAdState(int flag, int err) {
      if (this.adEventListeners != null) {
         for (AdEventListener listener : this.adEventListeners) {
            switch (flag) {
            case 0:
               listener.onAdLoading();
               break;
            case 1:
               listener.onAdShow();
               break;
            case 2:
               listener.onAdOpenSuccess();
               break;
            case 3:
               listener.onAdOpenFail(err);
            }
         }
      }

   }

   public void registerAdEventListener(AdEventListener listener) {
      this.addAdEventListener(listener);
   }

   public final void addAdEventListener(AdEventListener listener) {
      this.adEventListeners.add(listener);
   }

   public void showAdView(final AdRenderer render, String isVingle) {
      Logger.d(StringDecryptor.decrypt(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 63));
      if (render != null && render.getADParam() != null) {
         AdParam adParam = render.getADParam();
         String log = StringDecoder.decode(new byte[]{}, 255) + adParam;
         Logger.d(StringDecoder.decode(new byte[]{}, 208), log);
         adParam.putExtra(StringDecoder.decode(new byte[]{}, 201), isVingle);
         AdManager2.getManager().openAd(render, new AdViewHost2() {
            @Override
            public void addADView(View v, String adKey) {
               AdManager2.getManager().addViewToLayout(v, adKey);
            }

            @Override
            public Activity getActivity() {
               return AdManager2.getManager().getTopActivity();
            }

            @Override
            public ViewGroup getParent() {
               return AdManager2.getManager().getAdLayout(StringDecoder.decode(new byte[]{}, 184));
            }
         });
      } else {
         Logger.d(StringDecryptor.decrypt(new byte[]{}, 127), StringDecryptor.decrypt(new byte[]{}, 210));
      }

   }

   public void checkCanShow(AdParam adParam) {
      AdManager2.getManager().checkCanShow(adParam);
   }

   public void onAdShown(AdParam adParam) {
      PageManager.shared().onAdShown(adParam);
      for (Page item : this.adItems) {
         if (item != null && adParam.matches(item.getTag())) {
            item.onAdShown();
            break;
         }
      }

      if (adParam != null && adParam.isFullScreen()) {
         ++this.completedCount;
      }

      if (adParam != null && !TextUtils.isEmpty(adParam.getExtra(StringDecryptor.decrypt(new byte[]{}, 190)))) {
         String type = adParam.getType();
         if (type.equals(StringDecoder.decode(new byte[]{}, 8)) || type.equals(StringDecoder.decode(new byte[]{}, 119))) {
            Activity act = this.findTopActivity();
            if (act == null) {
               act = TrackingManager.getInstance().getTopActivity();
            }

            String log = StringDecryptor.decrypt(new byte[]{}, 165) + act;
            Logger.d(StringDecryptor.decrypt(new byte[]{}, 198), log);
            if (act == null) {
               return;
            }

            RelativeLayout.LayoutParams linearLayout = new RelativeLayout.LayoutParams(-1, -1);
            this.adView = act.getLayoutInflater().inflate(R.layout.gkb, null);
            TextView tvFloatAD = (TextView) this.adView.findViewById(R.id.tv_tip);
            act.addContentView(this.adView, linearLayout);
            tvFloatAD.setText(adParam.getExtra(StringDecryptor.decrypt(new byte[]{}, 114)));
         }
      }
   }

   // Looks up the first activity record that is not paused in the ActivityThread via reflection.
   public Activity findTopActivity() {
      try {
         Class<?> activityThreadCls = Class.forName(StringDecoder.decode(new byte[]{}, 181));
         Object activityThread = activityThreadCls.getMethod(StringDecoder.decode(new byte[]{}, 130)).invoke(null);
         Field activities = activityThreadCls.getDeclaredField(StringDecryptor.decrypt(new byte[]{}, 76));
         activities.setAccessible(true);
         Map<?, ?> activityRecords = (Map<?, ?>) activities.get(activityThread);

         for (Object activityRecord : activityRecords.values()) {
            Class<?> activityRecordClass = activityRecord.getClass();
            Field paused = activityRecordClass.getDeclaredField(StringDecryptor.decrypt(new byte[]{}, 57));
            paused.setAccessible(true);
            if (!paused.getBoolean(activityRecord)) {
               Field activityField = activityRecordClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 69));
               activityField.setAccessible(true);
               return (Activity) activityField.get(activityRecord);
            }
         }
      } catch (ClassNotFoundException e) {
         e.printStackTrace();
      } catch (NoSuchMethodException e) {
         e.printStackTrace();
      } catch (IllegalAccessException e) {
         e.printStackTrace();
      } catch (InvocationTargetException e) {
         e.printStackTrace();
      } catch (NoSuchFieldException e) {
         e.printStackTrace();
      }

      return null;
   }

   public void notifyAdResult(AdParam adParam, AdOpenResult result) {
      for (Page item : this.adItems) {
         if (item != null && adParam.matches(item.getTag())) {
            item.onAdResult(result);
            break;
         }
      }

      PageManager.shared().onAdResult(adParam, result);
   }

   public void handleOpenResult(AdParam adParam, AdOpenResult result) {
      int stateFlag = AdStatusEvent.OPEN_RESULT.ordinal();
      PermissionChecker.reportStatus(adParam.getId(), stateFlag);
      if (adParam != null && !TextUtils.isEmpty(adParam.getTarget())) {
         PageManager.shared().onOpenResult(adParam, result);
         for (Page item : this.adItems) {
            if (item != null && adParam.matches(item.getTag())) {
               item.onOpenResult(result);
               break;
            }
         }

         for (NativeAdListener2 l : this.listeners) {
            l.onOpenResult(adParam, AdStatusEvent.OPEN_RESULT, result);
         }
      }
   }

   public interface NativeAdListener2 {
      void onClicked(AdParam adParam);

      void onNativeLoaded(AdParam adParam);

      void onOpenResult(AdParam adParam, AdStatusEvent event, AdOpenResult result);

      void onStatusChanged(AdParam adParam, int status);
   }

   public interface AdEventListener {
      void onAdLoading();

      void onAdOpenFail(int errorCode);

      void onAdOpenSuccess();

      void onAdShow();
   }
}
