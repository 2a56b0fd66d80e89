/*
 * Loads native ads through the SDK per AdParam and registers the rendered views for the SDK.
 * Loading runs loadAD, then loadNativeAD, then NativeAdLoadListener, which stores the built data
 * in mNativeBeans. Rendering later calls registerView through NativeAdRegisterListener, which
 * moves the ad layout into a VivoNativeAdContainer. The three maps are keyed by param id. One
 * video view is held at a time, the last registered; resume, pause, close and destroy act on it,
 * and a lifecycle callback restarts it when its registering activity resumes.
 */
package ad.interstitial.control;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.xd.mjycmj.vivo.R;

import java.util.ArrayList;
import java.util.List;

import ads.vivo.VivoAdInitializer;
import app.ad.view.NativeAdData;
import app.assets.secure.Logger;
import app.ui.view.ViewHelper;
import app.ads.util.MainThreadHandler;
import app.stats.TrackingManager;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import ad.manager.layout.AdManager2;
import ad.manager.layout.AdParam;

/**
 * 原生广告管理类
 *
 */
public class NativeAdManager {
    /** 广告管理工具类标识 */
    private static final String TAG = null;
    /** 原生广告实体映射集合 */
    SparseArray<NativeAdData> mNativeBeans = new SparseArray<>();
    /** 原生广告视图映射集合 */
    SparseArray<View> mNativeViews = new SparseArray<>();
    /** 广告参数映射集合 */
    private SparseArray<AdParam> msgParams = new SparseArray<>();
    /** 页面当前Activity */
    private Activity currentActivity;
    /** 原生视频播放视图 */
    private NativeVideoView tVideoView;
    /** 首次加载标识 */
    private boolean isFirstTime = true;
    /** QQ视频播放标识 */
    public boolean isQQVideo;
    /** 插屏广告宽度 */
    private int plaqueWidth = -1;

    /**
     * Each instance registers its own application-wide callback; only onActivityResumed acts.
     */
    public NativeAdManager() {
        // 注册Activity生命周期监听
        TrackingManager.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // 当前Activity切回前台调用resume
                if (currentActivity != null && currentActivity == activity) {
                    onResume();
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    /**
     * 注册原生广告视图
     * @param group 父布局容器
     * @param views 待注册的视图列表
     * @param param 广告参数
     * @param params 视图布局参数
     * @param data 原生广告数据
     */
    final void registerView(ViewGroup group, List<View> views, AdParam param, ViewGroup.LayoutParams params, NativeAdData data) {
        // The cast expects data filled by NativeAdLoadListener; a null response is reported and no
        // view is re-parented.
        NativeResponse response = (NativeResponse) data.getData();
        if (response == null) {
            // 上报广告为空
            param.reportError(StringDecryptKt.decryptString(new byte[]{}, 174), StringDecoder.decryptString(new byte[]{}, 19), "", "");
            return;
        }
        // 获取广告上下文activity
        currentActivity = AdManager2.getManager().getTopActivity();
        VivoNativeAdContainer container = new VivoNativeAdContainer(TrackingManager.getInstance().getApplication());
        ViewGroup parent = (ViewGroup) group.getParent();
        // With a parent, the container takes the layout's place using the caller's params or else
        // the layout's own, and the layout goes inside it at wrap-content size.
        if (parent != null) {
            // 获取父布局不为空，添加容器至父布局中
            ViewGroup.LayoutParams layoutParams = (params == null)? group.getLayoutParams() : params;
            parent.removeView(group);
            parent.addView(container, layoutParams);
            container.addView(group, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // 父布局为空，取出子容器重新添加
            List<View> childViews = new ArrayList<>();
            // Children are copied out first and moved in a second loop, since removing while
            // iterating by index would shift later children and skip some.
            List<ViewGroup.LayoutParams> childParams = new ArrayList<>();
            // 选中旧view中的子view，加入新的广告view中
            for (int i = 0; i < group.getChildCount(); i++) {
                childViews.add(group.getChildAt(i));
                childParams.add(group.getChildAt(i).getLayoutParams());
            }
            for (int i = 0; i < childViews.size(); i++) {
                // A child that fails to move is logged and skipped; the rest still move.
                try {
                    View view = childViews.get(i);
                    group.removeView(view);
                    container.addView(view, childParams.get(i));
                } catch (Exception e) {
                    Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 130), StringDecoder.decryptString(new byte[]{}, 14) + e.getMessage());
                }
            }
            // 此广告布局改为特定布局
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Without a parent the layout stays put and holds the container, which now owns its
            // former children, at full width and centred.
            layoutParams.gravity = Gravity.CENTER;
            group.addView(container, layoutParams);
        }

        // Only a matching render type takes the video path; the cast below expects a
        // NativeVideoView media view.
        if (StringDecoder.decryptString(new byte[]{}, 110).equals(data.getRenderType())) {
            // 视频广告控件区分出来，设置mediaview监听
            NativeVideoView videoView = (NativeVideoView) data.getMediaView();
            if (videoView != null) {
                // The newest video view replaces any earlier one as the view the lifecycle methods
                // act on.
                tVideoView = videoView;
                // 视频广告容器监听
                videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed on first callback, so the check runs once per registration after
                        // the first layout pass.
                        videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        View cacheView = container.findViewById(R.id.wfy);
                        // The flag changes only when the container has children and holds the view
                        // with id wfy; otherwise it keeps its previous value.
                        if (container.getChildCount() > 0 && cacheView != null) {
                            // 根据首个子视图的类名设置isQQVideo
                            if (container.getChildAt(0).getClass().getName().contains(StringDecryptKt.decryptString(new byte[]{}, 48))) {
                                isQQVideo = true;
                            } else {
                                isQQVideo = false;
                            }
                        }
                    }
                });
                // Params are kept only for video registrations; clearTimeOutAd removes them.
                msgParams.put(param.getId(), param);
                response.registerView(container, container, videoView);//需要传view的
            } else {
                response.registerView(container, container);
            }
        } else {
            response.registerView(container, container);
        }
    }

    /**
     * 清除超时广告
     * @param param 广告参数
     */
    public void clearTimeOutAd(AdParam param) {
        // Drops the data, param and cached view for this id, detaching the view first; the video
        // view and isQQVideo are left to closeMsg.
        int id = param.getId();
        mNativeBeans.remove(id);
        msgParams.remove(id);
        ViewHelper.removeFromParent(mNativeViews.get(id));
        mNativeViews.remove(param.getId());
    }

    /**
     * 关闭广告并销毁资源
     * @param param 广告参数
     */
    public void closeMsg(AdParam param) {
        // The param is not read: the single held video view is paused, released and cleared, so
        // later pause and resume calls do nothing.
        if(tVideoView != null){
            tVideoView.pause();
            tVideoView.release();
            tVideoView = null;
            Logger.logWarn(StringDecoder.decryptString(new byte[]{}, 7), StringDecryptKt.decryptString(new byte[]{}, 219));
        }
        isQQVideo = false;
    }

    /**
     * 加载广告入口
     * @param param 广告参数
     */
    public void loadAD(AdParam param) {
        Logger.logWarn(StringDecryptKt.decryptString(new byte[]{}, 144), StringDecryptKt.decryptString(new byte[]{}, 92) + param.getId() + StringDecryptKt.decryptString(new byte[]{}, 191) + param.getAdType());
        // 原生广告SDK初始化后加载
        if (isFirstTime) {
            Logger.logInfo(StringDecryptKt.decryptString(new byte[]{}, 195), StringDecoder.decryptString(new byte[]{}, 168));
            isFirstTime = false;
            long appInitTime = System.currentTimeMillis() - VivoAdInitializer.getInstance().getInitTime();
            if (appInitTime < 3000 && appInitTime > 0) {
                MainThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.logInfo(StringDecryptKt.decryptString(new byte[]{}, 252), StringDecryptKt.decryptString(new byte[]{}, 66));
                        loadNativeAD(param);
                    }
                }, 3000 - appInitTime);
                return;
            }
        }
        loadNativeAD(param);
    }

    /**
     * 加载原生广告
     * @param param 广告参数
     */
    public void loadNativeAD(AdParam param) {
        // A matching extra on the param skips the load with no callback, so the param gets neither
        // a loaded nor a failure report.
        if (TextUtils.equals(param.getExtra(StringDecryptKt.decryptString(new byte[]{}, 202)), StringDecoder.decryptString(new byte[]{}, 55))) {
            return;
        }
        Logger.logWarn(StringDecryptKt.decryptString(new byte[]{}, 158), StringDecoder.decryptString(new byte[]{}, 66) + param.getId() + StringDecoder.decryptString(new byte[]{}, 183) + param.getAdType());
        // 设置原生广告参数
        NativeAdParams.Builder builder = new NativeAdParams.Builder(param.getCodeId());
        // 广告加载
        VivoNativeAd vivoNativeAd = new VivoNativeAd(TrackingManager.getInstance().getTopActivity(), builder.build(), new NativeAdLoadListener(this, param));
        vivoNativeAd.loadAd();
    }

    /**
     * 销毁播放视频资源
     */
    public void onDestroy() {
        // Unlike closeMsg, there is no pause first and the reference is kept.
        if (tVideoView != null) {
            tVideoView.release();
            isQQVideo = false;
        }
    }

    /**
     * 暂停播放视频
     */
    public void onPause() {
        if (tVideoView != null) {
            Logger.logWarn(StringDecryptKt.decryptString(new byte[]{}, 231), StringDecoder.decryptString(new byte[]{}, 216));
            tVideoView.pause();
        }
    }

    /**
     * 播放视频
     */
    public void onResume() {
        if (tVideoView != null) {
            Logger.logWarn(StringDecoder.decryptString(new byte[]{}, 184), StringDecryptKt.decryptString(new byte[]{}, 175) + isQQVideo);
            try {
                // Unless isQQVideo is set, the view is paused before start; any error from the
                // view is printed and swallowed.
                if (!isQQVideo) {
                    tVideoView.pause();
                }
                tVideoView.start();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
