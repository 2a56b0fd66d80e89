/*
 * Runs a full-screen rewarded video ad built from a virtual-view template, from binding and
 * playback through reward, clicks and closing. setData copies the ad's config into fields, binds
 * template views by name, attaches videoCallback to the player and starts it. Progress callbacks
 * then drive the countdown, a stall check, granting the reward once through rewardGranted, and the
 * near-end switch of the bottom views, while a 100 ms poll reports the show once the player
 * position turns positive. Template events (process), bottom-bar callbacks and the exit dialog all
 * lead to reportClick, openAdPage or openDeepLink, which open the ad through ActionHelper and send
 * click reports. Completion, a stall or a return leads to handleAdClick, which shows the end
 * layer, opens a landing or detail page, or reaches finishAd, which finishes the hosting Activity.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.AdClickPosition;
import com.vivo.ad.model.AdConfigInfo;
import com.vivo.ad.model.VideoInfo;
import com.vivo.ad.model.AdMediaItem;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.popup.ActionPopup;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ad.view.AdDialog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache.DiskCache;
import com.vivo.mobilead.model.AdContainer;
import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.nnative.NativeBridge;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.errors.ErrorCodes;
import com.vivo.mobilead.unified.base.template.OverlayCallback;
import com.vivo.mobilead.unified.base.view.vaf.VafUtils;
import com.vivo.mobilead.unified.base.template.widget.BottomBar;
import com.vivo.mobilead.unified.base.view.widget.DualImageView;
import com.vivo.mobilead.unified.base.view.widget.RatingView;
import com.vivo.mobilead.unified.base.view.widget.RichTextView;
import com.vivo.mobilead.unified.base.template.widget.VideoPlayer;
import com.vivo.mobilead.unified.base.view.EndDialogView;
import com.vivo.mobilead.unified.base.view.TimedCardView;
import com.vivo.mobilead.unified.base.view.TipBar;
import com.vivo.mobilead.unified.base.view.dialog.AdDialogView;
import com.vivo.mobilead.unified.base.view.dialog.callback.DialogListener;
import com.vivo.mobilead.unified.base.view.dialog.item.ActionItem;
import com.vivo.mobilead.unified.base.view.overlay.card.AdLayoutController;
import com.vivo.mobilead.unified.base.view.overlay.card.WebCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.ActionHelper;
import com.vivo.mobilead.util.AdFlagUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.AutoDownloadUtils;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.HashUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.StatUtil;
import com.vivo.mobilead.util.TaskScheduler;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ViewUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.VideoCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.util.crypto.StringCipher;
import app.util.crypto.StringDecoder;

import org.json.JSONObject;

/**
 * Implements IEventProcessor so bindAdViews can register it with the VafContext event manager and
 * receive template taps in process. It also implements OverlayCallback, which bindAdViews hands to
 * the bottom bar through setCallback(this).
 */
public class RewardVideoView extends OverlayBase implements IEventProcessor, OverlayCallback {
    /**
     * Written only by downloadCallback and setPendingReward, just before a landing page is opened
     * for a non-reward ad.
     */
    private boolean pendingReward = false;
    private boolean hasReward = false;

    public boolean muted = false;

    /**
     * Exposure mode copied from the config in setData, and forced to 0 by bindAdData unless the ad
     * is style 9 with a video URL. Each value picks where the show is reported: 0 at video start
     * plus the delayed report in loadEndCard, 1 from the first positive poll, 2 at video start, 3
     * on the first pre-draw pass.
     */
    private int rewardState;
    public int adSource;
    /**
     * Return value of the latest ActionHelper.openAdWithCallback call in reportClick. It is copied
     * into every later click report.
     */
    public int clickResult;
    public BackUrlInfo backUrlInfo;
    /**
     * Milliseconds, both filled from onProgress. They serve as fallbacks wherever videoView has
     * already been released and set to null.
     */
    public long duration;
    public VideoPlayer videoView;
    public String adId;
    public String sourceAppend;
    public boolean skippable;
    /**
     * Set by handleAdClick. Once it is true, handleEndClick stops showing tips on back press.
     */
    private boolean endHandled = false;
    public long currentPosition;
    private boolean guideShown = false;
    public MediaListener mediaListener;
    public UnifiedVivoRewardVideoAdListener rewardListener;
    public boolean completed;
    /**
     * Becomes true once playback passes the rewardVerifyRate share of the duration, or on a video
     * error. handleReturn uses it to choose the exit dialog over ending the ad at once.
     */
    private boolean nearEnd = false;
    public boolean endBarShown = false;
    public AdModel adData;
    private boolean autoPlay = false;
    private boolean pendingResume;
    private long savedPosition;
    private String endCardUrl;
    /**
     * Mirrors the last onWindowFocusChanged value. A visibility change made while unfocused defers
     * prepare() through pendingResume instead of calling it.
     */
    private boolean windowFocused;
    public boolean dialogShowing;
    public ViewBase endCardView;
    public DualImageView dualImage;
    public AdLayoutController adLayout;
    /**
     * Set on video error. While true, onResume does nothing, so the player is not resumed after a
     * failure.
     */
    private boolean ended;
    private ActionHelper.Callback downloadCallback;
    private NativeText titleText;
    private NativeImage iconImage;
    private NativeImage coverImage;
    private NativeText skipText;
    private NativeText countdownText;
    private NativeLine dividerLine;
    public BottomBar bottomBar;
    public RichTextView endInfoView;
    private AdDialog alertDialog;
    private TipBar tipBar;
    public VideoCallback videoCallback;
    private AdDialog.Listener dialogListener;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Defaults for the reward rules until setData overwrites them from the config. They are:
     * near-end threshold in percent (80), stall check every 5th progress callback, and reward
     * after 30 played seconds.
     */
    private int rewardVerifyRate = 80;
    private int checkInterval = 5;
    private int rewardSeconds = 30;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    /**
     * Single-thread executor created by startProgressPoll. It shuts itself down after its first
     * positive reading, and stopTimers also shuts it down.
     */
    private ScheduledExecutorService pollExecutor;
    /**
     * Counts onProgress calls. Every checkInterval-th call compares the position against
     * lastCheckPosition to detect a stall.
     */
    private int tickCount = 0;
    private long lastCheckPosition = 0L;
    private boolean startReportedFlag = false;
    /**
     * Countdown start in whole seconds: the smaller of the video length and rewardSeconds,
     * computed in updateRemainSeconds.
     */
    private int remainSeconds = 0;
    /**
     * Volatile because callbacks from several sources read and write it. Each place that grants
     * the reward checks it first, so onRewardVerify fires at most once per flag reset.
     */
    public volatile boolean rewardGranted = false;
    /**
     * Main-looper handler, so the delayed showActionText in applyPlayState runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Close delay in seconds from the config. When it is positive, applyPlayState waits
     * delaySeconds * 1000 ms before showing the action text.
     */
    private long delaySeconds = 0L;
    /**
     * Set from applyPlayState's first argument. While true, onBackAction finishes the ad instead
     * of re-showing the reward end card.
     */
    private boolean disableFinish = false;
    private boolean isSpecialType;
    /**
     * Only ever set to true in this code. process drops mute-toggle events while it is false.
     */
    private boolean muteEnabled = true;
    /**
     * Gate for process: while false, template events are consumed (true is returned) but ignored.
     * setData clears it; video prepare, a video error, or 500 ms after the near-end cut re-enable
     * it.
     */
    private boolean clickEnabled = false;
    private boolean showProgress = true;
    private AdDialogView<AdModel> endDialogView;
    private Context context;
    private AdContainer adContainer;
    private int sourceType;
    /**
     * Used by onRenderStart as a one-shot flag, so the video-played report is sent once per view.
     */
    private boolean closeState = false;
    private String pageId;
    /**
     * Raw screen coordinates of the last touch, taken after each dispatchTouchEvent. openDeepLink
     * uses them as the click position.
     */
    private int touchX;
    private int touchY;
    /**
     * Timestamp of the show. It also keys the TaskScheduler entries that loadEndCard schedules and
     * that finishAd and destroy cancel, and it is passed to markClicked.
     */
    public long startTime = 0L;

    /**
     * Only builds helpers and listeners; no ad data is bound until setData. sourceType 45 marks
     * the special type, which changes how the end layer's web callback behaves.
     */
    public RewardVideoView(Context context, AdContainer adContainer, int sourceType) {
        super(context);
        this.context = context;
        this.adContainer = adContainer;
        this.sourceType = sourceType;
        isSpecialType = (sourceType == 45);
        tipBar = new TipBar(context);
        // Default dialog. setData replaces it with a TimedCardView when the config asks for a
        // timed card.
        endDialogView = new EndDialogView(context);
        adLayout = new AdLayoutController(context);
        // Passed to ActionHelper when an ad is opened. Its hooks decide how the view continues
        // once the ad action has run.
        downloadCallback = new ActionHelper.Callback() {
            @Override
            public void onActionDone(AdModel adModel) {
                if (isRewardAd(RewardVideoView.this)) {
                    resumePlayback(RewardVideoView.this, false, 1);
                } else {
                    resumePlaybackOf(RewardVideoView.this, false, 1);
                }
            }

            @Override
            public boolean shouldIntercept(AdModel adModel) {
                if (isRewardAd(RewardVideoView.this)) {
                    resumePlayback(RewardVideoView.this, false, 1);
                    return true;
                }
                // Non-reward ad with a landing page: the pending-reward flag is set before the
                // landing page is opened.
                if (adModel.hasLandingPage()) {
                    pendingReward = true;
                    resumePlaybackOf(RewardVideoView.this, false, 1);
                    return true;
                }
                AppInfo appInfo = adModel.getAppInfo();
                if (isRewardAd(RewardVideoView.this) && appInfo != null && appInfo.getDownloadType() == 1) {
                    resumePlayback(RewardVideoView.this, false, 1);
                    return true;
                }
                // Download-type app ad with a landing page whose package is not yet installed on
                // the host device is routed to the landing page the same way.
                if (appInfo != null && appInfo.getDownloadType() == 1 && adModel.hasLandingPage() && !PackageUtils.isAppInstalled(getHostContext(RewardVideoView.this), appInfo.getPackageName())) {
                    pendingReward = true;
                    resumePlaybackOf(RewardVideoView.this, false, 1);
                    return true;
                }
                return false;
            }
        };
        // The show and dismiss listeners pause and resume playback around any dialog or popup they
        // are attached to. This covers the exit dialog and the ActionPopup.
        showListener = new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                onDialogShown();
            }
        };
        dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDialogDismissed();
            }
        };
        videoCallback = new VideoCallback() {
            // Ensures the re-enable runnable is posted once, even though every progress tick
            // inside the last 500 ms disables clicks again.
            public boolean delayCallback = false;
            public Runnable delayRunnable = new Runnable() {
                @Override
                public void run() {
                    enableEventsOf(RewardVideoView.this);
                }
            };

            @Override
            public void onVideoError(int what, int extra, String errorMsg) {
                setNearEnd(RewardVideoView.this, true);
                setEnded(RewardVideoView.this, true);
                enableEventsOf(RewardVideoView.this);
                refreshBottomViews();
                if (mediaListener != null) {
                    mediaListener.onVideoError(new VivoAdError(ErrorCodes.normalizeCodeF(what), errorMsg));
                }
                if (videoView != null) {
                    // Saves the position at failure. With no network, pendingResume is also set,
                    // so the next window-focus gain calls prepare() again.
                    setSavedPosition(RewardVideoView.this, videoView.getPlayPosition());
                }
                if (NetUtils.isNetworkUnavailable(getContext())) {
                    setPendingResume(RewardVideoView.this, true);
                }
                StatUtil.reportVideoError(adData, 1, sourceAppend, adId);
            }

            @Override
            public void onVideoPrepared() {
                updateRemainSecondsOf(RewardVideoView.this);
                updateCountdown(getRemainSeconds(RewardVideoView.this), 0L);
                enableEventsOf(RewardVideoView.this);
            }

            @Override
            public void onVideoCompletion() {
                onPlayCompleted();
            }

            @Override
            public void onVideoPause() {
                if (mediaListener != null) {
                    mediaListener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (mediaListener != null) {
                    mediaListener.onVideoPlay();
                }
            }

            @Override
            public void onVideoStart() {
                if (videoView != null) {
                    videoView.onStarted();
                }
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                    mediaListener.onVideoPlay();
                }
                if (getRewardState(RewardVideoView.this) == 0 && rewardListener != null) {
                    rewardListener.onAdShow();
                }
                if (!rewardGranted && getRewardSeconds(RewardVideoView.this) == 0) {
                    rewardGranted = true;
                    if (rewardListener != null) {
                        rewardListener.onRewardVerify();
                    }
                    refreshBottomViews();
                }
                StatUtil.reportVideoStart(adData, sourceAppend, adId, String.valueOf(ResponseParser.Config.sourceId));
                if (!isStartReported(RewardVideoView.this)) {
                    setStartReported(RewardVideoView.this, true);
                    ReportUtil.report(adData, ApiConfig.AdMaterial.VIDEO_START, sourceAppend, null);
                }
                if (getRewardState(RewardVideoView.this) == 2) {
                    reportStartOf(RewardVideoView.this);
                }
                showTipText();
                startProgressPollOf(RewardVideoView.this);
            }

            @Override
            public void onProgress(long position, long dur) {
                currentPosition = position;
                duration = dur;
                if (dur - position <= 500L) {
                    disableEventsOf(RewardVideoView.this);
                    if (!delayCallback) {
                        delayCallback = true;
                        postDelayed(delayRunnable, 500L);
                    }
                }
                // checkInterval is the modulus here, so it must be non-zero. With interval 5,
                // lastCheckPosition 12000 and a position of 12400 on the 5th tick, the gap of 400
                // ms is under 1000 ms: playback is stopped, error 40221 is sent and the end flow
                // runs. On the very first check the reference is 0, so any position under 1000 ms
                // counts as stalled.
                setTickCount(RewardVideoView.this, getTickCount(RewardVideoView.this) + 1);
                if (getTickCount(RewardVideoView.this) % getTickInterval(RewardVideoView.this) == 0) {
                    // playback has not moved since the last check: treat it as stalled
                    if (Math.abs(getLastCheckPosition(RewardVideoView.this) - position) < 1000L) {
                        stopTimers();
                        if (mediaListener != null) {
                            mediaListener.onVideoError(new VivoAdError(40221, StringDecoder.decrypt(new byte[]{}, 87)));
                        }
                        if (videoView != null) {
                            videoView.onError();
                        }
                        handleAdDataOf(RewardVideoView.this, adData);
                        return;
                    }
                    setLastCheckPosition(RewardVideoView.this, position);
                }
                // Reward rule in whole seconds: with rewardSeconds 30, a position of 30200 gives
                // 30 >= 30 and the reward is granted.
                if (!rewardGranted && (position / 1000L) >= getRewardSeconds(RewardVideoView.this)) {
                    rewardGranted = true;
                    if (rewardListener != null) {
                        rewardListener.onRewardVerify();
                    }
                    refreshBottomViews();
                }
                if (!rewardGranted) {
                    // The countdown shows remainSeconds minus elapsed whole seconds, for example
                    // 15 - 6 = 9 at position 6400. It stops updating once the reward is granted.
                    updateCountdown(getRemainSeconds(RewardVideoView.this), position / 1000L);
                }
                // Near-end cut: (position + 1000) / duration must exceed rewardVerifyRate / 100.
                // With rate 80 and duration 20000, position 15100 gives 16100 / 20000 = 0.805 >
                // 0.8. The bottom switches to skip-only if the reward is already granted,
                // otherwise to the timer views.
                if (!isNearEnd(RewardVideoView.this) && (float) (position + 1000L) / dur > getRewardPercent(RewardVideoView.this) / 100.0F) {
                    setNearEnd(RewardVideoView.this, true);
                    if (rewardGranted) {
                        refreshBottomViews();
                    } else {
                        showTimerViews();
                    }
                }
            }

            @Override
            public void onVisibilityChanged(int state) {
                if (videoView != null && state != 0) {
                    if (isWindowFocused(RewardVideoView.this)) {
                        videoView.prepare();
                    } else {
                        setPendingResume(RewardVideoView.this, true);
                    }
                }
            }

            @Override
            public void onRenderStart() {
                if (!isClosing(RewardVideoView.this)) {
                    setClosing(RewardVideoView.this, true);
                    long played = videoView == null ? 0L : videoView.getPlayedTime();
                    StatUtil.reportVideoPlayed(adData, sourceAppend, adId, String.valueOf(ResponseParser.Config.sourceId), played, getEndCardUrl(RewardVideoView.this));
                }
            }
        };
        // Attached to the info dialogs created in showDialog, with the same pause/resume behavior
        // as the DialogInterface listeners.
        dialogListener = new AdDialog.Listener() {
            @Override
            public void dismiss() {
                onDialogDismissed();
            }

            @Override
            public void onShow() {
                onDialogShown();
            }
        };
        // Removes itself on the first pre-draw pass, so it runs once per attach. In exposure mode
        // 3 that first pass is the moment the show is reported. Returning true lets the frame
        // draw.
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                RewardVideoView.this.getViewTreeObserver().removeOnPreDrawListener(getPreDrawListener(RewardVideoView.this));
                if (getRewardState(RewardVideoView.this) == 3) {
                    reportStartOf(RewardVideoView.this);
                }
                return true;
            }
        };
    }

    private void disableEvents() {
        this.clickEnabled = false;
    }

    /**
     * Static accessors and mutators that the anonymous callbacks in this class use to read and
     * write private state. Some names differ from their targets: resumePlayback calls
     * applyPlayState, resumePlaybackOf calls openLandingPage, and handleAdDataOf calls
     * handleAdClick.
     */
    public static boolean isRewardAd(RewardVideoView rewardVideoView) {
        return rewardVideoView.hasReward;
    }

    public static int getRemainSeconds(RewardVideoView rewardVideoView) {
        return rewardVideoView.remainSeconds;
    }

    public static void enableEventsOf(RewardVideoView rewardVideoView) {
        rewardVideoView.enableEvents();
    }

    public static int getRewardState(RewardVideoView rewardVideoView) {
        return rewardVideoView.rewardState;
    }

    public static int getRewardSeconds(RewardVideoView rewardVideoView) {
        return rewardVideoView.rewardSeconds;
    }

    public static boolean isStartReported(RewardVideoView rewardVideoView) {
        return rewardVideoView.startReportedFlag;
    }

    public static void reportStartOf(RewardVideoView rewardVideoView) {
        rewardVideoView.reportStart();
    }

    public static void startProgressPollOf(RewardVideoView rewardVideoView) {
        rewardVideoView.startProgressPoll();
    }

    public static boolean isNearEnd(RewardVideoView rewardVideoView) {
        return rewardVideoView.nearEnd;
    }

    public static void disableEventsOf(RewardVideoView rewardVideoView) {
        rewardVideoView.disableEvents();
    }

    public static int getTickCount(RewardVideoView rewardVideoView) {
        return rewardVideoView.tickCount;
    }

    public static int getTickInterval(RewardVideoView rewardVideoView) {
        return rewardVideoView.checkInterval;
    }

    public static long getLastCheckPosition(RewardVideoView rewardVideoView) {
        return rewardVideoView.lastCheckPosition;
    }

    public static int getRewardPercent(RewardVideoView rewardVideoView) {
        return rewardVideoView.rewardVerifyRate;
    }

    public static boolean isWindowFocused(RewardVideoView rewardVideoView) {
        return rewardVideoView.windowFocused;
    }

    public static boolean isClosing(RewardVideoView rewardVideoView) {
        return rewardVideoView.closeState;
    }

    public static String getEndCardUrl(RewardVideoView rewardVideoView) {
        return rewardVideoView.endCardUrl;
    }

    public static void loadEndCardOf(RewardVideoView rewardVideoView) {
        rewardVideoView.loadEndCard();
    }

    public static ScheduledExecutorService getPollExecutor(RewardVideoView rewardVideoView) {
        return rewardVideoView.pollExecutor;
    }

    public static String getPageId(RewardVideoView rewardVideoView) {
        return rewardVideoView.pageId;
    }

    public static ViewTreeObserver.OnPreDrawListener getPreDrawListener(RewardVideoView rewardVideoView) {
        return rewardVideoView.preDrawListener;
    }

    public static Context getHostContext(RewardVideoView rewardVideoView) {
        return rewardVideoView.context;
    }

    public static boolean isSpecialTypeOf(RewardVideoView rewardVideoView) {
        return rewardVideoView.isSpecialType;
    }

    public static void closeAdOf(RewardVideoView rewardVideoView) {
        rewardVideoView.closeAd();
    }

    public static void updateRemainSecondsOf(RewardVideoView rewardVideoView) {
        rewardVideoView.updateRemainSeconds();
    }

    /**
     * Show report. It notifies onAdShow, stamps one timestamp into the view tag and the ad model
     * (as both start and click time), then sends the exposure stat with the current exposure mode
     * and a SHOW report carrying the four values from ViewUtil.getLocation.
     */
    private void reportStart() {
        if (rewardListener != null) {
            rewardListener.onAdShow();
        }
        startTime = System.currentTimeMillis();
        // view tag key holding the show time
        setTag(538120228, startTime);
        adData.setStartTime(startTime);
        adData.setClickTime(startTime);
        StatUtil.reportExposure(adData, sourceAppend, adId, String.valueOf(ResponseParser.Config.sourceId), 1, pageId, rewardState);
        int[] location = ViewUtil.getLocation(this);
        ReportUtil.reportWithLocation(adData, ApiConfig.AdMaterial.SHOW, location[0], location[1], location[2], location[3], sourceAppend, null);
        NativeBridge.init();
    }

    /**
     * Back-press handler before the end flow: it only shows a tip. The text depends on whether the
     * skip text or the end layer's action is visible, and the view stays open.
     */
    public void handleEndClick() {
        if (!endHandled && getContext() != null) {
            showTip(isEndCardVisible() ? StringCipher.decode(new byte[]{}, 13)
                    : StringCipher.decode(new byte[]{}, 75));
        }
    }

    /**
     * Skip-only state: countdown and divider go to visibility 2 and the skip text to visibility 1.
     * Each view is checked first, so a view already in that state is not set again.
     */
    public void refreshBottomViews() {
        if (countdownText != null && countdownText.getVisibility() != 2) {
            countdownText.setVisibility(2);
        }
        if (dividerLine != null && dividerLine.getVisibility() != 2) {
            dividerLine.setVisibility(2);
        }
        if (skipText != null && skipText.getVisibility() != 1) {
            skipText.setVisibility(1);
        }
    }

    public void showEndCardView() {
        if (endCardView != null) {
            endCardView.setVisibility(1);
        }
    }

    /**
     * A new listener is installed on every call. Codes: 501 closes as a non-user close, 502
     * resumes, 503 is a button click, 504 closes through onCloseRequested, and 505 is an area
     * click. 503 to 505 need adData. The show/dismiss listeners pause playback while the dialog is
     * up.
     */
    public void showExitDialog() {
        endDialogView.setListener(new DialogListener() {
            @Override
            public void onClick(int type, ActionItem actionItem, ApiConfig.ClickType clickType) {
                AdModel ad = adData;
                switch (type) {
                    case 501:
                        closeAdOf(RewardVideoView.this);
                        break;
                    case 502:
                        onResume();
                        break;
                    case 503:
                        if (ad != null && actionItem != null) {
                            onAdButtonClick(actionItem.getX(), actionItem.getY(), type, adData, clickType);
                        }
                        break;
                    case 504:
                        if (ad != null) {
                            onCloseRequested();
                        }
                        break;
                    case 505:
                        if (ad != null) {
                            onAdAreaClick(actionItem.getX(), actionItem.getY(), type, ad, clickType);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        endDialogView.setOnDismissListener(dismissListener);
        endDialogView.setOnShowListener(showListener);
        endDialogView.show();
    }

    /**
     * Timer state: countdown, divider and skip text all go to visibility 1. It is used when the
     * near-end cut arrives before the reward.
     */
    public void showTimerViews() {
        if (countdownText != null && countdownText.getVisibility() != 1) {
            countdownText.setVisibility(1);
        }
        if (dividerLine != null && dividerLine.getVisibility() != 1) {
            dividerLine.setVisibility(1);
        }
        if (skipText != null && skipText.getVisibility() != 1) {
            skipText.setVisibility(1);
        }
    }

    public void showTipText() {
        if (this.tipBar == null) {
            return;
        }
        this.tipBar.showText(StringCipher.decode(new byte[]{}, 143));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        touchX = (int) event.getRawX();
        touchY = (int) event.getRawY();
        return handled;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        windowFocused = hasFocus;
        if (hasFocus) {
            VideoPlayer player = videoView;
            if (pendingResume && player != null) {
                player.prepare();
                pendingResume = false;
            }
        }
    }

    @Override
    public boolean process(EventData event) {
        if (event == null || event.mVB == null || event.mContainer == null) {
            return false;
        }
        if (!this.clickEnabled) return true;
        String action = event.mVB.getAction();
        int rawX = event.rawX;
        int rawY = event.rawY;
        int x = event.x;
        int y = event.y;
        String msg = StringDecoder.decrypt(new byte[]{}, 6) + action + StringDecoder.decrypt(new byte[]{}, 224) + event.mView.getVisibility() + StringDecoder.decrypt(new byte[]{}, 73) + event.mVB.decideFinalVisibility();
        VOpenLog.d(StringDecoder.decrypt(new byte[]{}, 45), msg);

        // Main click action: the ad is opened through reportClick with the template's
        // auto-download flag. A value is read from the action-parameter JSON under a key built
        // from an inline byte table. If parsing fails the error is logged and an empty string is
        // passed.
        if (StringDecoder.decrypt(new byte[]{}, 73).equals(action)) {
            boolean autoDownload = event.mVB.isAutoDL();
            String actionParam = "";
            if (!TextUtils.isEmpty(event.mVB.getActionParam())) {
                String actionParam2 = event.mVB.getActionParam();
                if (!com.vivo.advv.TextUtils.isEmpty(actionParam2)) {
                    try {
                        JSONObject obj = new JSONObject(actionParam2);
                        byte[] encodedKey = new byte[13];
                        encodedKey[0] = 116;
                        encodedKey[1] = 100;
                        encodedKey[2] = 109;
                        encodedKey[3] = 119;
                        encodedKey[4] = 48;
                        encodedKey[5] = 55;
                        encodedKey[6] = 106;
                        encodedKey[7] = 53;
                        encodedKey[8] = 105;
                        encodedKey[9] = 43;
                        encodedKey[10] = 54;
                        encodedKey[11] = 80;
                        encodedKey[12] = 10;
                        actionParam = JsonParserUtil.getString(StringDecoder.decrypt(encodedKey, 214), obj);
                    } catch (Exception e) {
                        String errorMsg = "" + e.getMessage();
                        LogUtil.error(StringDecoder.decrypt(new byte[]{}, 75), errorMsg);
                    }
                }
            }
            reportClick(null, new AdItem().setAutoDownload(autoDownload).setRawX(rawX).setRawY(rawY).setX(x).setY(y).setClickType(ApiConfig.ClickType.CLICK), actionParam, pageId, downloadCallback);
        } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
            event.mVB.isAutoDL();
            String actionParam = "";
            if (!TextUtils.isEmpty(event.mVB.getActionParam())) {
                try {
                    JSONObject obj = new JSONObject(event.mVB.getActionParam());
                    actionParam = JsonParserUtil.getString(StringDecoder.decrypt(new byte[]{}, 13), obj);
                } catch (Exception e) {
                    String errorMsg = StringDecoder.decrypt(new byte[]{}, 219) + e.getMessage();
                    LogUtil.error(StringCipher.decode(new byte[]{}, 184), errorMsg);
                }
            }
            StatUtil.reportClick(adData, new AdItem().setRawX(rawX).setRawY(rawY).setX(x).setY(y)
                            .setClickResult(clickResult).setSourceAppend(sourceAppend)
                            .setAdId(adId).setAdScene(1).setClickType(ApiConfig.ClickType.CLICK), actionParam,
                    String.valueOf(ResponseParser.Config.sourceId), StringDecoder.decrypt(new byte[]{}, 10), -1, pageId);
        }
        // Popup action: shown only while the cover image is in visibility state 1. Align 2 maps to
        // Gravity.BOTTOM (80), 3 to Gravity.TOP (48), and anything else to Gravity.CENTER (17). A
        // parse failure keeps center and a height ratio of 0. This branch always returns before
        // the later branches.
        if (StringDecoder.decrypt(new byte[]{}, 90).equals(action)) {
            if (coverImage != null && coverImage.getVisibility() == 1) {
                int gravity = 17;
                float heightAspectRatio = 0f;
                if (!TextUtils.isEmpty(event.mVB.getActionParam())) {
                    try {
                        JSONObject obj = new JSONObject(event.mVB.getActionParam());
                        int align = JsonParserUtil.getInt(StringDecoder.decrypt(new byte[]{}, 241), obj);
                        if (align == 1) {
                            gravity = 17;
                        } else if (align == 2) {
                            gravity = 80;
                        } else if (align == 3) {
                            gravity = 48;
                        } else {
                            gravity = 17;
                        }
                        heightAspectRatio = JsonParserUtil.getFloat(StringCipher.decode(new byte[]{}, 208), obj);
                    } catch (Exception e) {
                        String errorMsg = StringDecoder.decrypt(new byte[]{}, 103) + e.getMessage();
                        LogUtil.error(StringCipher.decode(new byte[]{}, 220), errorMsg);
                    }
                }
                new ActionPopup.Builder(context).setAdModel(adData).setSourceAppend(sourceAppend)
                        .setOnShowListener(showListener).setOnDismissListener(dismissListener).show(gravity, heightAspectRatio);
            }
            return true;
        }
        // Start and pause actions look up the player by name in the container's own virtual view,
        // so they act on whichever VideoPlayer the template names.
        if (StringCipher.decode(new byte[]{}, 3).equals(action)) {
            ViewBase virtualView = event.mContainer.getVirtualView();
            if (virtualView != null) {
                ViewBase view = virtualView.findViewBaseByName(StringCipher.decode(new byte[]{}, 22));
                if (view instanceof VideoPlayer) {
                    ((VideoPlayer) view).start();
                }
            }
        } else if (StringCipher.decode(new byte[]{}, 48).equals(action)) {
            ViewBase virtualView = event.mContainer.getVirtualView();
            if (virtualView != null) {
                ViewBase view = virtualView.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 163));
                if (view instanceof VideoPlayer) {
                    ((VideoPlayer) view).pause();
                }
            }
        }
        if (StringCipher.decode(new byte[]{}, 151).equals(action)) {
            if (!this.muteEnabled) {
                return true;
            }
            ViewBase virtualView = event.mContainer.getVirtualView();
            if (virtualView != null) {
                ViewBase view = virtualView.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 230));
                if (view instanceof VideoPlayer) {
                    ((VideoPlayer) view).setMuted(muted ^= true);
                    ViewBase imgView = virtualView.findViewBaseByName(StringCipher.decode(new byte[]{}, 14));
                    if (imgView instanceof DualImageView) {
                        DualImageView dual = (DualImageView) imgView;
                        if (muted) {
                            dual.showFirstImage();
                        } else {
                            dual.showSecondImage();
                        }
                    }
                }
            }
        } else if (StringDecoder.decrypt(new byte[]{}, 208).equals(action)) {
            StatUtil.reportInfoClick(adData, sourceAppend);
            showDialog(1);
        } else if (StringDecoder.decrypt(new byte[]{}, 205).equals(action)) {
            StatUtil.reportInfoClick(adData, sourceAppend);
            showDialog(0);
        } else if (StringDecoder.decrypt(new byte[]{}, 190).equals(action)) {
            VOpenLog.w(StringDecoder.decrypt(new byte[]{}, 200), StringDecoder.decrypt(new byte[]{}, 79));
            onCloseClick();
        } else if (StringCipher.decode(new byte[]{}, 147).equals(action)) {
            VOpenLog.w(StringCipher.decode(new byte[]{}, 54), StringDecoder.decrypt(new byte[]{}, 26));
            onBackAction();
        }
        return true;
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setMute(boolean mute) {
        muted = mute;
        if (dualImage != null) {
            if (muted) {
                dualImage.showFirstImage();
            } else {
                dualImage.showSecondImage();
            }
        }
        if (videoView != null) {
            videoView.setMuted(muted);
        }
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardListener = listener;
    }

    public static void resumePlayback(RewardVideoView rewardVideoView, boolean z, int i) {
        rewardVideoView.applyPlayState(z, i);
    }

    public static boolean setNearEnd(RewardVideoView rewardVideoView, boolean z) {
        rewardVideoView.nearEnd = z;
        return z;
    }

    public static boolean setEnded(RewardVideoView rewardVideoView, boolean z) {
        rewardVideoView.ended = z;
        return z;
    }

    public static boolean setPendingResume(RewardVideoView rewardVideoView, boolean z) {
        rewardVideoView.pendingResume = z;
        return z;
    }

    public static boolean setPendingReward(RewardVideoView rewardVideoView, boolean z) {
        rewardVideoView.pendingReward = z;
        return z;
    }

    public static boolean setClosing(RewardVideoView rewardVideoView, boolean z) {
        rewardVideoView.closeState = z;
        return z;
    }

    public static boolean setGuideShown(RewardVideoView rewardVideoView, boolean z) {
        rewardVideoView.guideShown = z;
        return z;
    }

    public static boolean setAutoPlay(RewardVideoView rewardVideoView, boolean z) {
        rewardVideoView.autoPlay = z;
        return z;
    }

    /**
     * Polls the position every 100 ms on a background thread, reading videoView or, after release,
     * currentPosition. At the first positive position it sends the show report for mode 0 (through
     * loadEndCard) or mode 1, then shuts down its own executor, so it fires once.
     */
    private void startProgressPoll() {
        pollExecutor = new ScheduledThreadPoolExecutor(1);
        pollExecutor.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                int position = videoView == null ? (int) currentPosition : videoView.getPosition();
                if (position > 0) {
                    if (getRewardState(RewardVideoView.this) == 0) {
                        loadEndCardOf(RewardVideoView.this);
                    }
                    if (getRewardState(RewardVideoView.this) == 1) {
                        reportStartOf(RewardVideoView.this);
                    }
                    getPollExecutor(RewardVideoView.this).shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    /**
     * Closes without user attribution: finishAd(false) reports close code 7.
     */
    private void closeAd() {
        finishAd(false);
    }

    private void enableEvents() {
        this.clickEnabled = true;
    }

    /**
     * Returns true only when this call both granted the reward and notified a listener. An earlier
     * grant gives false. With no listener the reward is still marked granted, and false is
     * returned.
     */
    private boolean grantRewardOnce() {
        boolean notified = false;
        if (!rewardGranted) {
            rewardGranted = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
                notified = true;
            }
            refreshBottomViews();
        }
        return notified;
    }

    /**
     * True when the skip text is in visibility state 1 or the end layer shows its action. It
     * selects which tip handleEndClick displays.
     */
    private boolean isEndCardVisible() {
        if (skipText != null && skipText.getVisibility() == 1) {
            return true;
        }
        if (adLayout.isActionVisible()) {
            return true;
        }
        return false;
    }

    /**
     * Skippable: close if rewarded, otherwise pause and offer the exit dialog. Not skippable and
     * already rewarded: stop and run the end flow. Not rewarded but near the end or failed: pause
     * and show the exit dialog. Otherwise, stop and run the end flow at once.
     */
    private void handleReturn() {
        if (skippable) {
            if (rewardGranted) {
                closeAd();
            } else {
                if (videoView != null) {
                    videoView.pause();
                }
                showExitDialog();
            }
        } else if (rewardGranted) {
            stopTimers();
            handleAdClick(adData);
        } else if (nearEnd || ended) {
            if (videoView != null) {
                videoView.pause();
            }
            showExitDialog();
        } else {
            stopTimers();
            handleAdClick(adData);
        }
    }

    /**
     * Despite the name, this sends the show reports for exposure mode 0. With no config or a show
     * delay of 0 they go out at once. Otherwise they are scheduled delay - 100 ms later, floored
     * at 0: 1000 gives 900, 50 gives 0. The entry is keyed by startTime, so finishAd and destroy
     * can cancel it.
     */
    private void loadEndCard() {
        AdConfigInfo config = adData.getConfig();
        StatUtil.reportShowRequest(adData, sourceAppend, adId, String.valueOf(ResponseParser.Config.sourceId), 1, pageId);
        if (config == null || config.getShowDelay() == 0) {
            StatUtil.reportShow(adData, sourceAppend, adId, String.valueOf(ResponseParser.Config.sourceId), 1, pageId, -1);
            int[] location = ViewUtil.getLocation(RewardVideoView.this);
            ReportUtil.reportWithLocation(adData, ApiConfig.AdMaterial.SHOW, location[0], location[1], location[2], location[3], sourceAppend, null);
            return;
        }
        long delay = config.getShowDelay();
        long showTime = delay;
        if (delay != 0) {
            showTime = delay - 100;
            if (showTime <= 0) {
                showTime = 0;
            }
        }
        startTime = System.currentTimeMillis();
        setTag(538120228, startTime);
        adData.setStartTime(startTime);
        adData.setClickTime(startTime);
        if (endDialogView instanceof TimedCardView) {
            ((TimedCardView) endDialogView).setStartTime(startTime);
        }
        TaskScheduler.getInstance().schedule(startTime, new SafeRunnable() {
            @Override
            public void safelyRun() {
                StatUtil.reportShow(adData, sourceAppend, adId, String.valueOf(ResponseParser.Config.sourceId), 1,
                        getPageId(RewardVideoView.this), -1);
                int[] location = ViewUtil.getLocation(RewardVideoView.this);
                ReportUtil.reportWithLocation(adData, ApiConfig.AdMaterial.SHOW, location[0], location[1], location[2], location[3], sourceAppend, null);
            }
        }, showTime, adData);
    }

    /**
     * Natural end: grants the reward if not done yet, then reports completion with position and
     * duration (falling back to cached values after release). The VIDEO_COMPLETE material goes out
     * once, guarded by completed, before stopping and entering the end flow.
     */
    public void onPlayCompleted() {
        if (!rewardGranted) {
            rewardGranted = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
            }
            refreshBottomViews();
        }
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
        int position = 0;
        int dur = 0;
        VideoPlayer player = videoView;
        if (player == null) {
            position = (int) currentPosition;
        } else {
            position = player.getPosition();
        }
        if (player == null) {
            dur = (int) duration;
        } else {
            dur = player.getDuration();
        }
        StatUtil.reportVideoComplete(adData, position, dur, 1, sourceAppend, adId);
        if (!completed) {
            completed = true;
            ReportUtil.report(adData, ApiConfig.AdMaterial.VIDEO_COMPLETE, sourceAppend, null);
        }
        stopTimers();
        handleAdClick(adData);
    }

    public void hideTipBar() {
        if (tipBar != null) {
            tipBar.hide();
        }
    }

    public void onCloseClick() {
        handleReturn();
    }

    /**
     * Dialog visibility drives playback: showing sets dialogShowing and pauses; dismissing clears
     * it and resumes. onResume is a no-op while the flag is set.
     */
    public void onDialogDismissed() {
        dialogShowing = false;
        onResume();
    }

    public void onCloseRequested() {
        closeAd();
    }

    public void onDialogShown() {
        dialogShowing = true;
        onPause();
    }

    /**
     * Reward ads not marked by disableFinish return to the end card with the bottom bar shown, the
     * video resumed and the top layer hidden. Every other case hides the bar, finishes as a user
     * close and reports a back-close. Exceptions are logged, not thrown.
     */
    public void onBackAction() {
        try {
            if (!disableFinish && hasReward) {
                if (bottomBar != null) {
                    bottomBar.show();
                }
                if (videoView != null) {
                    videoView.resume();
                }
                showEndCardView();
                adLayout.hideTop();
            } else {
                if (bottomBar != null) {
                    bottomBar.hide();
                }
                finishAd(true);
                StatUtil.reportBackClose(adData, sourceAppend);
            }
        } catch (Exception e) {
            String errorMsg = StringCipher.decode(new byte[]{}, 244) + e.getMessage();
            LogUtil.error(StringDecoder.decrypt(new byte[]{}, 82), errorMsg);
        }
    }

    public void hideEndCard() {
        if (endCardView != null) {
            endCardView.setVisibility(2);
        }
    }

    /**
     * Besides stopping playback and the poll, this re-enables the mute toggle and hides the tip
     * bar. Exceptions from executor shutdown are ignored.
     */
    public void stopTimers() {
        muteEnabled = true;
        hideTipBar();
        if (videoView != null) {
            videoView.stop();
        }
        try {
            if (pollExecutor != null) {
                pollExecutor.shutdown();
            }
        } catch (Exception e) {
        }
    }

    /**
     * After this, videoView is null. Position and duration readers fall back to currentPosition
     * and duration, and later player calls are skipped.
     */
    public void releaseVideoView() {
        if (videoView != null) {
            videoView.stop();
            videoView.setVisibility(2);
            videoView = null;
        }
    }

    public static boolean setStartReported(RewardVideoView rewardVideoView, boolean z) {
        rewardVideoView.startReportedFlag = z;
        return z;
    }

    public static long setLastCheckPosition(RewardVideoView rewardVideoView, long j) {
        rewardVideoView.lastCheckPosition = j;
        return j;
    }

    /**
     * Integer seconds: a 22500 ms video gives 22, and min(22, 30) = 22. Nothing changes while no
     * player is bound.
     */
    private void updateRemainSeconds() {
        if (videoView != null) {
            remainSeconds = Math.min(videoView.getDuration() / 1000, rewardSeconds);
        }
    }

    @Override
    public void destroy() {
        double playRate;
        double playTime;
        double clickRate;
        if (bottomBar != null) {
            playRate = bottomBar.getPlayRate();
            playTime = bottomBar.getPlayTime();
            clickRate = bottomBar.getClickRate();
        } else {
            playRate = 0.0;
            playTime = 0.0;
            clickRate = 0.0;
        }
        StatUtil.reportRatio(adData, sourceAppend, playRate, playTime, clickRate);
        stopTimers();
        TaskScheduler.getInstance().cancel(startTime);
        adLayout.reset();
        if (adContainer != null) {
            adContainer.onRelease();
        }
    }

    @Override
    public void onBackPressed() {
        handleEndClick();
    }

    @Override
    public void onPause() {
        if (videoView != null) {
            videoView.pause();
        }
        adLayout.onPause();
        adLayout.setMuted(true);
    }

    @Override
    public void onResume() {
        if (!dialogShowing && !ended) {
            VideoPlayer player = videoView;
            if (pendingResume && player != null) {
                pendingResume = false;
                player.stop();
                player.seekTo(savedPosition);
            }
            if (!adLayout.isTopVisible()) {
                if (player != null) {
                    player.resume();
                }
            } else {
                adLayout.setPaused(false);
                adLayout.setMuted(muted);
            }
        }
    }

    public static long setSavedPosition(RewardVideoView rewardVideoView, long j) {
        rewardVideoView.savedPosition = j;
        return j;
    }

    public static void resumePlaybackOf(RewardVideoView rewardVideoView, boolean z, int i) {
        rewardVideoView.openLandingPage(z, i);
    }

    public static int setTickCount(RewardVideoView rewardVideoView, int i) {
        rewardVideoView.tickCount = i;
        return i;
    }

    /**
     * The first argument is kept in disableFinish. When it is false, the video is paused. With a
     * positive close delay, the action text shows at once only if the page has not finished
     * loading and autoPlay was set by a page error; otherwise the close button is hidden and the
     * text appears after delaySeconds * 1000 ms. Failures are logged.
     */
    private void applyPlayState(boolean closeAfterResume, int type) {
        try {
            disableFinish = closeAfterResume;
            if (!closeAfterResume && videoView != null) {
                videoView.pause();
            }
            if (bottomBar != null) {
                bottomBar.refresh();
            }
            if (adLayout == null) {
                return;
            }
            if (delaySeconds > 0) {
                if (!guideShown && autoPlay) {
                    adLayout.showActionText();
                } else {
                    adLayout.hideCloseButton();
                }
                hideEndCard();
                adLayout.showBackground();
                adLayout.setShowType(type);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adLayout.showActionText();
                    }
                }, delaySeconds * 1000L);
                return;
            }
            hideEndCard();
            adLayout.showBackground();
            adLayout.setShowType(type);
            adLayout.showActionText();
        } catch (Exception e) {
            String errorMsg = StringCipher.decode(new byte[]{}, 60) + e.getMessage();
            LogUtil.error(StringDecoder.decrypt(new byte[]{}, 248), errorMsg);
        }
    }

    public static void handleAdDataOf(RewardVideoView rewardVideoView, AdModel adModel) {
        rewardVideoView.handleAdClick(adModel);
    }

    /**
     * The flag passed as boo is true only for a call with b false after the video ended or
     * completed. A different source text is chosen when the video completed without failing. The
     * current position uses the cached value once the player is released.
     */
    private void openLandingPage(boolean b, int i) {
        int i2 = 0;
        String sourceText = StringDecoder.decrypt(new byte[]{}, 145);
        boolean boo = !b && (ended || completed);
        if (completed && !ended) {
            sourceText = StringDecoder.decrypt(new byte[]{}, 174);
        }
        if (videoView == null) {
            i2 = (int) currentPosition;
        } else {
            i2 = videoView.getPosition();
        }
        AdUtils.openLandingPage(context, adData, false, false, backUrlInfo, sourceAppend, -1, 1, adSource, boo, sourceText, i2, b, i);
    }

    /**
     * Notifies onAdClose, then reports either a non-user close (code 7) or a user close (code 16,
     * with a different extra text when the video completed without failing). It cancels the
     * scheduled show report, stops playback and finishes the host only when the context is an
     * Activity.
     */
    public void finishAd(boolean closedByUser) {
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        int position = 0;
        if (videoView == null) {
            position = 0;
        } else {
            position = videoView.getPosition();
        }
        if (!closedByUser) {
            StatUtil.reportClose(adData, sourceAppend, adId, 1, position, 7);
        } else {
            String extra = StringDecoder.decrypt(new byte[]{}, 181);
            if (completed && !ended) {
                extra = StringCipher.decode(new byte[]{}, 74);
            }
            StatUtil.reportUserClose(adData, sourceAppend, adId, -1, position, 16, extra, -1, null);
        }
        TaskScheduler.getInstance().cancel(startTime);
        stopTimers();
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Title and logo views are looked up inside a named image layout. Without a cached icon, a
     * non-empty title is cut and put in front of the description: to 4 characters when
     * CommonUtils.isAscii accepts it, otherwise to 8. A 10-character title that passes isAscii
     * therefore adds its first 4 characters.
     */
    private void bindImageViews(ViewBase adLayoutView, AdModel adData, Context context) {
        ViewBase imageLayout = adLayoutView.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 206));
        if (imageLayout != null) {
            ViewBase titleView = imageLayout.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 149));
            if (titleView instanceof NativeText) {
                this.titleText = (NativeText) titleView;
            }
            ViewBase logoView = imageLayout.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 215));
            if (logoView instanceof NativeImage) {
                this.iconImage = (NativeImage) logoView;
            }
        }
        String title = adData.getTitle();
        String desc = adData.getDesc();
        if (desc == null) {
            desc = "";
        }
        Bitmap logo = DiskCache.getInstance().getBitmap(adData.getIconUrl());
        if (logo == null && !TextUtils.isEmpty(title)) {
            if (CommonUtils.isAscii(title)) {
                if (title.length() > 4) {
                    title = title.substring(0, 4);
                }
            } else if (title.length() > 8) {
                title = title.substring(0, 8);
            }
            desc = title + desc;
        }
        // 设置标题和logo
        showThumbnail(desc, logo);

        ViewBase bgView = null;
        if (imageLayout != null) {
            bgView = imageLayout.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 176));
        }
        // The cover image gets a bundled default drawable only when the template gave it no
        // source.
        if (bgView instanceof NativeImage) {
            this.coverImage = (NativeImage) bgView;
            if (com.vivo.advv.TextUtils.isEmpty(this.coverImage.getSrc())) {
                this.coverImage.setImageDrawable(HashUtils.loadDrawable(context, StringDecoder.decrypt(new byte[]{}, 177)), true);
            }
        }
        // The end layer gets the same text and icon as the template views, including the title
        // prefix.
        adLayout.setInfo(desc, logo);
    }

    @Override
    public void setData(AdModel adModel, BackUrlInfo backUrlInfo, String sourceAppend, int adSource, int sourceType, boolean muted) {
        adData = adModel;
        this.backUrlInfo = backUrlInfo;
        this.sourceAppend = sourceAppend;
        adId = adModel.getAdId();
        this.adSource = adSource;
        hasReward = AdFlagUtils.isRewardVideo(adModel);
        this.muted = muted;
        if (adModel != null) {
            if (adModel.getConfig() != null && context != null) {
                if (adModel.getConfig().getJumpMode() == 1 && adModel.getConfig().getCardStyle() != 1) {
                    endDialogView = new TimedCardView(context, adModel.getConfig().getCardDuration());
                } else {
                    endDialogView = new EndDialogView(context);
                }
                this.muted = adModel.getConfig().isMute();
            }
            if (endDialogView != null) {
                endDialogView.setData(adModel);
            }
        }
        disableEvents();
        AdConfigInfo info = adModel.getConfig();
        if (info != null) {
            // Skippable when matchType reports 1 for flag 3 of the config flags.
            skippable = AdUtils.matchType(info.getFlags(), 3) == 1;
            rewardVerifyRate = info.getRewardPercent();
            checkInterval = info.getCheckInterval();
            info.getEndTimerInterval();
            rewardSeconds = info.getRewardSeconds();
            delaySeconds = info.getCloseDelay();
            showProgress = info.isShowProgress();
            rewardState = info.getExposureMode();
            this.muted = info.isMute();
        }
        adLayout.setData(adModel, sourceAppend, backUrlInfo, adSource, sourceType);
        bindAdViews(adModel, null, context);
        adLayout.setEndCardEnabled(hasReward);
        adLayout.setPlaybackEnabled(isSpecialType);
        adLayout.setMuted(this.muted);
        if (videoView != null) {
            videoView.setMuted(this.muted);
        }
        final String finalSourceAppend = sourceAppend;
        adLayout.setCallback(new WebCallback() {
            // Makes the page-finished event report once per callback instance.
            private boolean reported = false;

            @Override
            public void onPageFinished(String url) {
                if (isSpecialTypeOf(RewardVideoView.this)) {
                    endBarShown = false;
                } else {
                    setGuideShown(RewardVideoView.this, true);
                    if (!reported) {
                        AdModel currentAd = adData;
                        String source = finalSourceAppend;
                        StatUtil.reportPageEvent(currentAd, StringCipher.decode(new byte[]{}, 95), source, "");
                        reported = true;
                    }
                }
            }

            @Override
            public void onPageError() {
                endBarShown = true;
                setAutoPlay(RewardVideoView.this, true);
            }

            @Override
            public void onActionClick(int source, boolean autoDownload, ApiConfig.ClickType clickType) {
                if (isSpecialTypeOf(RewardVideoView.this)) {
                    AdItem item = new AdItem().setRawX(-999).setRawY(-999).setX(-999).setY(-999)
                            .setAngle(0.0).setDistance(0.0).setClickArea(6)
                            .setClickMode(1).setClickType(clickType);
                    reportAdAction(item, false, "", -1);
                    if (rewardListener != null) {
                        rewardListener.onAdClick();
                    }
                }
            }

            @Override
            public void onPageStart() {
            }
        });
        adLayout.showPlayer();
    }

    /**
     * Runs only while the host Activity is not finishing. Confirmation is required when the item's
     * mode is 2, and the last recorded touch is the reported position. The ad is marked shown
     * before ActionHelper opens it, and the action is reported with type -2.
     */
    private void openDeepLink(AdItem adItem) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean needConfirm = adItem.mode == 2;
            adItem.setSourceAppend(sourceAppend).setAdId(adId).setBackUrlInfo(backUrlInfo)
                    .setAdScene(1).setAdSource(this.adSource).setRawX(this.touchX).setRawY(this.touchY).setDistance(0.0d).setAngle(0.0d).setNeedConfirm(needConfirm);
            adData.markShown();
            ActionHelper.openAd(context, adData, adItem);
            reportAdAction(adItem, false, StringCipher.decode(new byte[]{}, 95), -2);
        }
    }

    /**
     * Binding needs the container view to be an IContainer with a virtual view; otherwise nothing
     * is bound or added. Views are found by name and checked by type, so a missing template view
     * is skipped. The event registration, addView and bindAdData (which starts playback) run only
     * when a VafContext exists.
     */
    private void bindAdViews(AdModel adModel, AdParams adParams, Context context) {
        if (adParams != null) {
            sourceAppend = adParams.getSourceAppend();
        }
        if (adParams != null) {
            adParams.getVideoPolicy();
        }
        View view = adContainer.getView();
        if (view instanceof IContainer) {
            ViewBase virtualView = ((IContainer) view).getVirtualView();
            if (virtualView != null) {
                endCardView = virtualView.findViewBaseByName(StringCipher.decode(new byte[]{}, 231));
                if (endCardView != null) {
                    endCardView.setVisibility(1);
                }
                adLayout.bindViews(this, virtualView);
                ViewBase playerView = virtualView.findViewBaseByName(StringCipher.decode(new byte[]{}, 1));
                if (playerView instanceof VideoPlayer) {
                    final VideoPlayer videoPlayer = (VideoPlayer) playerView;
                    videoView = videoPlayer;
                    videoPlayer.setAutoPlayEnabled(true);
                    VideoInfo extraInfo = adModel.getVideo();
                    if (extraInfo != null) {
                        videoPlayer.setCoverMode(extraInfo.getCoverMode());
                        videoPlayer.setCoverUrl(extraInfo.getCoverUrl());
                    }
                    videoPlayer.setVideoWidth(adModel.getVideoWidth());
                    videoPlayer.setVideoHeight(adModel.getVideoHeight());
                    if (!showProgress) {
                        videoPlayer.setProgressVisible(false);
                    }
                    videoPlayer.setControlsVisible(true);
                    videoPlayer.setMuted(muted);
                }
                // The dual mute image is used only for ad type 4. If either template URL is empty,
                // both fall back to bundled ones. Bitmaps are set only when both load, and for any
                // other type the view is set to visibility 2.
                boolean showDual = AdTypeUtil.getAdType(context, adModel) == 4;
                ViewBase dualImageView = virtualView.findViewBaseByName(StringCipher.decode(new byte[]{}, 158));
                if (dualImageView instanceof DualImageView) {
                    dualImage = (DualImageView) dualImageView;
                    if (showDual) {
                        String url1 = dualImage.getFirstUrl();
                        String url2 = dualImage.getSecondUrl();
                        if (com.vivo.advv.TextUtils.isEmpty(url1) || com.vivo.advv.TextUtils.isEmpty(url2)) {
                            url1 = StringDecoder.decrypt(new byte[]{}, 185);
                            url2 = StringDecoder.decrypt(new byte[]{}, 6);
                        }
                        Bitmap bitmap1 = HashUtils.loadBitmap(context, url1);
                        Bitmap bitmap2 = HashUtils.loadBitmap(context, url2);
                        if (bitmap1 != null && bitmap2 != null) {
                            dualImage.setBitmaps(new Bitmap[]{bitmap1, bitmap2});
                        }
                        if (muted) {
                            dualImage.showFirstImage();
                        } else {
                            dualImage.showSecondImage();
                        }
                    } else {
                        dualImageView.setVisibility(2);
                    }
                }
                bindImageViews(virtualView, adModel, context);
                bindTextViews(virtualView);
                bindDownloadViews(virtualView, adModel);
                bindRatingViews(virtualView, adModel, context);
                adLayout.showInfo(context);
                ViewBase endInfoId = virtualView.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 144));
                if (endInfoId instanceof RichTextView) {
                    endInfoView = (RichTextView) endInfoId;
                    endInfoView.bindAdModel(adModel);
                }
                adLayout.refreshInfo();
                ViewBase bottomBarId = virtualView.findViewBaseByName(StringCipher.decode(new byte[]{}, 80));
                if (bottomBarId instanceof BottomBar) {
                    bottomBar = (BottomBar) bottomBarId;
                    // The bottom bar supplies pageId, which later goes into every click and
                    // exposure report.
                    pageId = bottomBar.getPageId();
                    bottomBar.setCallback(this);
                    ViewBase logo = virtualView.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 170));
                    bottomBar.bindViews(adData, logo);
                }
            }
            if (adContainer != null) {
                VafContext vafContext = adContainer.getVafContext();
                if (vafContext != null) {
                    vafContext.getEventManager().register(0, this);
                    addView(view);
                    bindAdData(adModel);
                }
            }
        }
    }

    /**
     * Code 505 opens the ad with downloadCallback and grants the reward. Any other code opens it
     * through openDeepLink without a reward. onAdClick fires in both cases.
     */
    public void onAdAreaClick(int x, int y, int type, AdModel adModel, ApiConfig.ClickType clickType) {
        boolean autoDownload = AutoDownloadUtils.isCardAutoDownload(adModel);
        if (type == 505) {
            openAdPage(new AdItem().setAutoDownload(autoDownload).setClickArea(4).setTriggerType(1).setClickMode(1)
                    .setX(x).setY(y).setClickType(clickType), false, type, downloadCallback);
            grantRewardOnce();
        } else {
            openDeepLink(new AdItem().setAutoDownload(autoDownload).setClickArea(4).setTriggerType(1).setClickMode(1)
                    .setX(x).setY(y).setClickType(clickType));
        }
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
    }

    /**
     * End flow, despite the name: it hides the bottom bar, sets endHandled and releases the video.
     * With no end-page URL, a reward ad shows the end layer (type 2), a landing-page ad opens its
     * page and finishes as a user close, and any other ad hides the end card and top layer and
     * reports a page event. With a URL, the detail page opens and the ad closes.
     */
    private void handleAdClick(AdModel adModel) {
        if (bottomBar != null) {
            bottomBar.hide();
        }
        endHandled = true;
        if (TextUtils.isEmpty(adModel.getEndPageUrl())) {
            releaseVideoView();
            if (hasReward) {
                applyPlayState(true, 2);
            } else if (adModel.hasLandingPage()) {
                openLandingPage(true, 2);
                finishAd(true);
            } else {
                if (endCardView != null) {
                    endCardView.setVisibility(2);
                }
                adLayout.hideTop();
                StatUtil.reportPageEvent(adModel, StringCipher.decode(new byte[]{}, 9), sourceAppend, "");
            }
        } else {
            releaseVideoView();
            AdUtils.openDetailPage(getContext(), adModel, false, false, backUrlInfo, sourceAppend, -1, 1, adSource, false, "", -1, false);
            closeAd();
        }
    }

    /**
     * All three views start at visibility 2, so nothing shows until the countdown or near-end
     * logic sets them. The skip text gets a default only when the template left it empty.
     */
    private void bindTextViews(ViewBase adLayoutView) {
        ViewBase skip = adLayoutView.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 2));
        if (skip instanceof NativeText) {
            skip.setVisibility(2);
            skipText = (NativeText) skip;
            if (com.vivo.advv.TextUtils.isEmpty(skipText.getText())) {
                skipText.setText(StringCipher.decode(new byte[]{}, 11));
            }
        }
        ViewBase line = adLayoutView.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 155));
        if (line instanceof NativeLine) {
            line.setVisibility(2);
            dividerLine = (NativeLine) line;
        }
        ViewBase timer = adLayoutView.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 139));
        if (timer instanceof NativeText) {
            timer.setVisibility(2);
            countdownText = (NativeText) timer;
        }
    }

    /**
     * A missing bitmap hides the icon. An empty message leaves the template's title text as it is.
     */
    public void showThumbnail(String message, Bitmap bitmap) {
        if (bitmap != null) {
            if (iconImage != null) {
                iconImage.setBitmap(bitmap);
            }
        } else if (iconImage != null) {
            iconImage.setVisibility(2);
        }
        if (titleText != null && !TextUtils.isEmpty(message)) {
            titleText.setText(message);
        }
    }

    /**
     * Without app info all five rating views are set to visibility 2. Otherwise the score is
     * clamped to [4, 5]: 3.2 becomes 4.0, 4.6 stays, 5.3 becomes 5.0. Texts and the arrow image
     * are filled only when the template left them empty.
     */
    private void bindRatingViews(ViewBase adLayoutView, AdModel adData, Context context) {
        AppInfo appInfo = adData.getAppInfo();
        ViewBase starImg = adLayoutView.findViewBaseByName(StringCipher.decode(new byte[]{}, 153));
        ViewBase ratingNum = adLayoutView.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 109));
        ViewBase semicolon = adLayoutView.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 241));
        ViewBase installNum = adLayoutView.findViewBaseByName(StringCipher.decode(new byte[]{}, 237));
        ViewBase arrowImg = adLayoutView.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 132));
        if (appInfo == null) {
            if (starImg != null) {
                starImg.setVisibility(2);
            }
            if (ratingNum != null) {
                ratingNum.setVisibility(2);
            }
            if (semicolon != null) {
                semicolon.setVisibility(2);
            }
            if (installNum != null) {
                installNum.setVisibility(2);
            }
            if (arrowImg != null) {
                arrowImg.setVisibility(2);
                return;
            }
            return;
        }
        float score = 4.0f;
        if (appInfo != null) {
            float rating = appInfo.getScore();
            if (rating < 4.0f) {
                rating = 4.0f;
            }
            if (rating > 5.0f) {
                rating = 5.0f;
            }
            score = rating;
        }
        if (starImg instanceof RatingView) {
            ((RatingView) starImg).setRating(score);
        }
        if (ratingNum instanceof NativeText) {
            NativeText ratingText = (NativeText) ratingNum;
            if (com.vivo.advv.TextUtils.isEmpty(ratingText.getText())) {
                ratingText.setText(String.valueOf(score));
            }
        }
        if (installNum instanceof NativeText) {
            NativeText installText = (NativeText) installNum;
            if (com.vivo.advv.TextUtils.isEmpty(installText.getText())) {
                String name = appInfo.getDownloadCount();
                if (!com.vivo.advv.TextUtils.isEmpty(name)) {
                    installText.setText(name + StringCipher.decode(new byte[]{}, 255));
                }
            }
        }
        if (arrowImg instanceof NativeImage) {
            NativeImage arrow = (NativeImage) arrowImg;
            if (com.vivo.advv.TextUtils.isEmpty(arrow.getSrc())) {
                arrow.setImageDrawable(HashUtils.loadDrawable(context, StringCipher.decode(new byte[]{}, 20)), true);
            }
        }
    }

    /**
     * endCardUrl takes the video's URL here. The callback is attached before prepare and start, so
     * the first player events reach videoCallback. Only style 9 with a non-empty URL keeps the
     * configured exposure mode; any other case forces mode 0.
     */
    private void bindAdData(AdModel adModel) {
        boolean shouldPlay = true;
        VideoInfo extra = adModel.getVideo();
        endCardUrl = "";
        if (extra != null) {
            endCardUrl = extra.getVideoUrl();
            VideoPlayer player = videoView;
            if (!TextUtils.isEmpty(endCardUrl) && player != null) {
                player.setCoverMode(extra.getCoverMode());
                player.setCoverUrl(extra.getCoverUrl());
                player.setVideoWidth(adModel.getVideoWidth());
                player.setVideoHeight(adModel.getVideoHeight());
                player.setMuted(muted);
                player.setCallback(videoCallback);
                player.prepare();
                player.start();
            }
        }
        if (adModel.getAdStyle() != 9 || TextUtils.isEmpty(endCardUrl)) {
            shouldPlay = false;
        }
        if (!shouldPlay) {
            rewardState = 0;
        }
    }

    /**
     * Without app info all six views are set to visibility 2. Otherwise each empty template text
     * is filled. The size is divided by 1024 with integer division, so 5242880 shows as 5120
     * followed by a unit suffix.
     */
    private void bindDownloadViews(ViewBase adLayoutView, AdModel adData) {
        ViewBase appName = adLayoutView.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 83));
        ViewBase version = adLayoutView.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 51));
        ViewBase size = adLayoutView.findViewBaseByName(StringCipher.decode(new byte[]{}, 143));
        ViewBase manufacturer = adLayoutView.findViewBaseByName(StringDecoder.decrypt(new byte[]{}, 207));
        ViewBase permissions = adLayoutView.findViewBaseByName(StringCipher.decode(new byte[]{}, 137));
        ViewBase privacy = adLayoutView.findViewBaseByName(StringCipher.decode(new byte[]{}, 246));
        if (!AdInfoUtils.hasAppInfo(adData)) {
            if (appName != null) {
                appName.setVisibility(2);
            }
            if (version != null) {
                version.setVisibility(2);
            }
            if (size != null) {
                size.setVisibility(2);
            }
            if (manufacturer != null) {
                manufacturer.setVisibility(2);
            }
            if (permissions != null) {
                permissions.setVisibility(2);
            }
            if (privacy != null) {
                privacy.setVisibility(2);
                return;
            }
            return;
        }
        AppInfo appInfo = adData.getAppInfo();
        if (appName instanceof NativeText) {
            NativeText nameText = (NativeText) appName;
            if (com.vivo.advv.TextUtils.isEmpty(nameText.getText())) {
                nameText.setText(appInfo.getName());
            }
        }
        if (version instanceof NativeText) {
            NativeText versionText = (NativeText) version;
            if (com.vivo.advv.TextUtils.isEmpty(versionText.getText())) {
                versionText.setText(StringDecoder.decrypt(new byte[]{}, 198) + appInfo.getVersionName());
            }
        }
        if (size instanceof NativeText) {
            NativeText sizeText = (NativeText) size;
            if (com.vivo.advv.TextUtils.isEmpty(sizeText.getText())) {
                sizeText.setText(appInfo.getSize() / 1024L + StringCipher.decode(new byte[]{}, 166));
            }
        }
        if (manufacturer instanceof NativeText) {
            NativeText manufacturerText = (NativeText) manufacturer;
            if (com.vivo.advv.TextUtils.isEmpty(manufacturerText.getText())) {
                manufacturerText.setText(StringDecoder.decrypt(new byte[]{}, 178));
            }
        }
        if (permissions instanceof NativeText) {
            NativeText permissionsText = (NativeText) permissions;
            if (com.vivo.advv.TextUtils.isEmpty(permissionsText.getText())) {
                permissionsText.setText(StringCipher.decode(new byte[]{}, 175));
            }
        }
        if (privacy instanceof NativeText) {
            NativeText privacyText = (NativeText) privacy;
            if (com.vivo.advv.TextUtils.isEmpty(privacyText.getText())) {
                privacyText.setText(appInfo.getDeveloper());
            }
        }
    }

    /**
     * Builds a new AdDialog on each call, wired to dialogListener so playback pauses while it
     * shows. Nothing happens before adData is set.
     */
    private void showDialog(int actionType) {
        if (adData == null) {
            return;
        }
        alertDialog = new AdDialog(getContext(), adData, sourceAppend);
        if (dialogListener != null) {
            alertDialog.setListener(dialogListener);
        }
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show(actionType);
        }
    }

    /**
     * Like openDeepLink, but it passes a callback to ActionHelper, leaves the item's coordinates
     * as given and reports with the caller's type.
     */
    private void openAdPage(AdItem adItem, boolean fromSplash, int type, ActionHelper.Callback callback) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean needConfirm = adItem.mode == 2;
            adItem.setSourceAppend(sourceAppend).setAdId(adId).setBackUrlInfo(backUrlInfo).setAdScene(1).setAdSource(adSource).setNeedConfirm(needConfirm);
            adData.markShown();
            ActionHelper.openAdWithCallback(context, adData, adItem, callback);
            reportAdAction(adItem, fromSplash, "", type);
        }
    }

    /**
     * Code 503 opens the ad with downloadCallback and grants the reward. Other codes go through
     * openDeepLink with trigger and click mode 2. onAdClick fires either way.
     */
    public void onAdButtonClick(int x, int y, int type, AdModel adModel, ApiConfig.ClickType clickType) {
        boolean autoDownload = AutoDownloadUtils.isButtonAutoDownload(adModel);
        if (type == 503) {
            openAdPage(new AdItem().setX(x).setY(y).setClickArea(4).setTriggerType(1).setClickMode(1).setClickType(clickType).setAutoDownload(autoDownload), false, type, downloadCallback);
            grantRewardOnce();
        } else {
            openDeepLink(new AdItem().setX(x).setY(y).setClickArea(4).setTriggerType(2).setClickMode(2).setClickType(clickType).setAutoDownload(autoDownload));
        }
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
    }

    public void showTip(String message) {
        if (tipBar != null) {
            tipBar.showText(message);
        }
    }

    /**
     * Negative inputs and a missing view are ignored. Otherwise the view is made visible and shows
     * total minus elapsed between two fixed strings, for example 11 for total 15 and elapsed 4.
     */
    public void updateCountdown(long total, long elapsed) {
        if (total >= 0L && elapsed >= 0L && countdownText != null) {
            if (countdownText.getVisibility() != 1) {
                countdownText.setVisibility(1);
            }
            countdownText.setText(StringDecoder.decrypt(new byte[]{}, 79) + (total - elapsed) + StringCipher.decode(new byte[]{}, 13));
        }
    }

    @Override
    public void onTouchClick(ViewBase viewBase, boolean z, String str, int i, int i2, int i3, int i4) {
        AdItem adItem = new AdItem();
        adItem.setRawX(i).setRawY(i2).setX(i3).setY(i4).setClickType(ApiConfig.ClickType.CLICK);
        reportClick(null, adItem, str, pageId, downloadCallback);
    }

    @Override
    public void onClickArea(ViewBase viewBase, boolean z, String str, int i, double d, int i2, int i3, int i4, int i5) {
        AdItem adItem = new AdItem();
        adItem.setRawX(i2).setRawY(i3).setX(i4).setY(i5).setClickType(ApiConfig.ClickType.SLIDE);
        reportClick(null, adItem, str, pageId, downloadCallback);
    }

    @Override
    public void onViewClick(ViewBase view, AdClickPosition clickPosition, boolean b) {
        String action = VafUtils.getActionValue(view);
        AdItem extra = new AdItem();
        extra.setRawX(-999).setRawY(-999).setX(-999).setY(-999).setClickType(ApiConfig.ClickType.SLIDE);
        reportClick(clickPosition, extra, action, pageId, this.downloadCallback);
    }

    /**
     * onAdClick fires even when the Activity is finishing, but the ad is opened and reported only
     * while it is alive. clickResult is stored before reportAdEvent reads it.
     */
    private void reportClick(AdClickPosition adPosition, AdItem info, String actionValue, String pageId, ActionHelper.Callback actionHelperCallback) {
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            info.setClickArea(-1).setTriggerType(-1).setSourceAppend(sourceAppend).setAdId(adId).setBackUrlInfo(backUrlInfo)
                    .setAdScene(1).setAdSource(adSource).setNeedConfirm(false);
            adData.markShown();
            clickResult = ActionHelper.openAdWithCallback(context, adData, info, actionHelperCallback);
            reportAdEvent(adPosition, info, actionValue, StringCipher.decode(new byte[]{}, 234), -1, pageId);
        }
    }

    /**
     * Marks the show entry keyed by startTime as clicked, sends the CLICK material with the item's
     * down and up points, then sends the stat click carrying the latest clickResult.
     */
    public void reportAdEvent(AdClickPosition adPosition, AdItem info, String actionValue, String supplement, int type, String pageId) {
        TaskScheduler.getInstance().markClicked(startTime);
        ReportUtil.reportClick(adData, ApiConfig.AdMaterial.CLICK, info.downX, info.downY, info.upX, info.upY, -999, -999, -999, -999, adPosition, sourceAppend, info.extra, null);
        info.setSourceAppend(sourceAppend).setClickResult(clickResult).setAdId(adId).setAdScene(1);
        StatUtil.reportClick(adData, info, actionValue, String.valueOf(ResponseParser.Config.sourceId), supplement, type, pageId);
    }

    public void reportAdAction(AdItem info, boolean downSplashBtn, String pageId, int type) {
        // The CLICK material takes its position from the ad's position config, moved to the item's
        // click point.
        TaskScheduler.getInstance().markClicked(startTime);
        AdClickPosition position = new AdClickPosition(adData.getPositionConfig());
        position.setX(info.clickX);
        position.setY(info.clickY);
        ReportUtil.reportClick(adData, ApiConfig.AdMaterial.CLICK, info.downX, info.downY, info.upX, info.upY, -999, -999,
                -999, -999, position, sourceAppend, info.extra, null);
        AdModel ad = adData;
        Map<String, String> map = new HashMap<>();
        if ((type == 3 || type == 4 || type == 505 || type == 503) && ad != null && ad.getConfig() != null && ad.getConfig().getJumpMode() == 1) {
            List<AdMediaItem> media = ad.getConfig().getClickDelays();
            if (media != null && media.size() > 0) {
                AdMediaItem adMediaItem = media.get(0);
                if (adMediaItem != null) {
                    int time = adMediaItem.getDelay();
                    if (type != 505 && type != 503) {
                        if (time > 0) {
                            String timeStr = String.valueOf(time);
                            map.put(StringCipher.decode(new byte[]{}, 26), timeStr);
                        }
                    } else if (time >= 10) {
                        String timeStr = String.valueOf(10);
                        map.put(StringDecoder.decrypt(new byte[]{}, 132), timeStr);
                    }
                }
            }
        }
        if (type == 505) {
            String state = String.valueOf(0);
            map.put(StringCipher.decode(new byte[]{}, 29), state);
        } else if (type == 503) {
            String state2 = String.valueOf(1);
            map.put(StringDecoder.decrypt(new byte[]{}, 124), state2);
        }
        // The latest clickResult and the view's identifiers are copied onto the item before the
        // stat click report.
        info.setClickResult(clickResult).setSourceAppend(sourceAppend).setAdId(adId).setAdScene(1);
        StatUtil.reportAdClick(adData, -1, info, String.valueOf(ResponseParser.Config.sourceId), downSplashBtn, pageId, -999);
    }

    @Override
    public void onStop() {
    }
}
