/*
 * Turns a JSON response into notice dialogs shown one after another. `handleResponse` drives the
 * chain: it calls `parseItems`, which runs only once and fills the `items` map and a descending
 * list of IDs. It then takes the largest remaining ID and selects the item whose `pageLimit`
 * equals it. Depending on `pageIndex`, it either shows a dialog one second later or moves straight
 * on to the next ID. The dialog's button either ends the process (`pageCount` 1) or calls
 * `handleResponse` again (`pageCount` 2). `items`, `pendingIds`, `sortedIds`, `selectedItem` and
 * `dialog` are shared fields of the single instance, and each pass updates them.
 */
package app.launcher.data;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xd.mjycmj.vivo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.registry.ServiceLocator;
import app.http.registry.AnalyticsService;
import app.assets.secure.Logger;
import app.ads.util.MainThreadHandler;
import app.assets.secure.PrefUtils;
import app.assets.secure.DeviceUtils;
import app.links.SplashConfig;
import app.stats.TrackingManager;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 登录公告弹窗管理类（单例模式）
 * 根据接口返回的配置依次展示公告弹窗
 * </pre>
 */
public class LoginNoticeDialog {
    /**
     * Used as the log tag and also as the first argument of every `PrefUtils` call below, so the
     * per-URL flags, dates and counters are stored under it.
     */
    public static String tag = StringDecoder.decode(new byte[0], 168); // 日志标签
    /**
     * Created on the first `getInstance` call; every later call returns this same object, so all
     * parsing and chain state lives here.
     */
    public static LoginNoticeDialog instance; // 单例实例
    /**
     * Keyed by a string field of each list entry; `handleResponse` later removes the chosen entry
     * by its URL, and `hasItems` reports false once the map is empty.
     */
    public HashMap<String, LaunchParams> items = new HashMap<>(); // 启动参数集合
    /**
     * Holds the most recently built dialog; `handleResponse` dismisses it before choosing the next
     * item.
     */
    public Dialog dialog;
    /**
     * Set at the end of `parseItems` even when the response was empty or failed to parse, so no
     * later call parses again.
     */
    public boolean parsed; // 是否已解析标志

    // 弹窗控件
    public TextView tipView;
    public TextView titleView;
    public Button confirmButton;

    /**
     * First holds one integer per list entry in response order. `handleResponse` then replaces it
     * with a copy of `sortedIds` and drops its head.
     */
    public List<Integer> pendingIds = new ArrayList<>(); // 待处理的 ID 列表
    public Object[] ids;                                 // ID 原始数组
    /**
     * Kept in descending order and shortened by one per `handleResponse` pass, e.g. [7,5,3]
     * becomes [5,3].
     */
    public Integer[] sortedIds;                          // 降序排序后的 ID 数组

    /**
     * The delayed runnables read this through `getSelectedItem` when they run, not when they are
     * posted.
     */
    public LaunchParams selectedItem; // 当前选中的参数项

    /**
     * 获取全局唯一的 LoginNoticeDialog 实例。
     *
     * @return 单例的 LoginNoticeDialog 实例。
     */
    public static LoginNoticeDialog getInstance() {
        // Lazy creation on first use; there is no other constructor call in this class.
        if (instance == null) {
            instance = new LoginNoticeDialog();
        }
        return instance;
    }

    /**
     * 上报事件日志到 ServiceLocator.analytics 对应服务。
     */
    public static void reportEvent(Context activity, HashMap<String, String> eventMap) {
        AnalyticsService.ServiceKey analyticsService = ServiceLocator.serviceKey;
        // The event is sent only when a service key has been registered; otherwise it is silently
        // skipped.
        if (analyticsService != null) {
            analyticsService.onEvent(activity, StringDecryptKt.decryptString(new byte[0], 106), eventMap);
        }
    }

    /**
     * 获取当前日志标签字符串。
     *
     * @return 日志标签。
     */
    public static String getTag() {
        return tag;
    }

    /**
     * 获取当前对话框实例。
     *
     * @param instance 当前单例。
     * @return Dialog 实例。
     */
    public static Dialog getDialog(LoginNoticeDialog instance) {
        // These static accessors let the anonymous listener and runnables reach the outer
        // instance's fields and methods.
        return instance.dialog;
    }

    /**
     * 获取当前选中的启动参数项。
     *
     * @param instance 当前单例。
     * @return 选中的 LaunchParams。
     */
    public static LaunchParams getSelectedItem(LoginNoticeDialog instance) {
        return instance.selectedItem;
    }

    /**
     * 执行退出应用逻辑。
     *
     * @param instance 当前单例。
     */
    public static void exitAppFrom(LoginNoticeDialog instance) {
        instance.exitApp();
    }

    /**
     * 将 Object[] 转换为 Integer[]。
     */
    public Integer[] toIntegerArray(Object[] objArray) {
        // Each element must be an `Integer` or the cast throws `ClassCastException`; an empty
        // input gives an empty array.
        Integer[] intArray = new Integer[objArray.length];
        for (int i = 0; i < objArray.length; i++) {
            intArray[i] = (Integer) objArray[i];
        }
        return intArray;
    }

    /**
     * 退出应用的具体逻辑实现（清理任务栈 + 退出进程）。
     */
    public final void exitApp() {
        // The activity comes from `TrackingManager` and supplies the `ActivityManager` used below.
        Activity activity = TrackingManager.getInstance().getTopActivity();
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(StringDecoder.decode(new byte[0], 226));
        // `getAppTasks` exists from API 21. Each task of this app is logged, finished and removed
        // from the recents list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
            if (tasks != null) {
                for (ActivityManager.AppTask appTask : tasks) {
                    Logger.d(tag, StringDecryptKt.decryptString(new byte[0], 36) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        // The top activity is finished if it is still alive, then `System.exit(0)` ends the
        // process in every case.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        System.exit(0);
    }

    /**
     * 解析接口返回的 JSON 数据，提取启动项列表。
     *
     * @param response 接口原始返回 JSON。
     */
    public final void parseItems(String response) {
        // 已解析过则不再重复解析
        if (parsed) return;

        // An empty or null response skips parsing, but `parsed` still becomes true below.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);

                // List entries are read only when the serialized JSON contains this marker text;
                // otherwise `items` stays empty.
                if (jsonObject.toString().contains(StringDecryptKt.decryptString(new byte[]{89, 103, 49, 113, 65, 50, 48, 106, 84, 68, 104, 82, 77, 108, 99, 61, 10}, 14))) {
                    JSONObject dataObj = jsonObject.optJSONObject(StringDecoder.decode(new byte[0], 125));
                    JSONArray listArray = dataObj.optJSONArray(StringDecryptKt.decryptString(new byte[0], 75));

                    Logger.d(tag, StringDecryptKt.decryptString(new byte[0], 196) + listArray.length());

                    for (int i = 0; i < listArray.length(); i++) {
                        LaunchParams item = new LaunchParams();
                        JSONObject obj = listArray.optJSONObject(i);

                        // Each field is read with `optString` and a fallback, and numeric ones go
                        // through `Integer.parseInt`. A non-numeric value throws
                        // `NumberFormatException`, which the `JSONException` handler below does
                        // not catch.
                        item.setUrl(obj.optString(StringDecryptKt.decryptString(new byte[0], 121), StringDecryptKt.decryptString(new byte[0], 145)));
                        item.setTitle(obj.optString(StringDecoder.decode(new byte[0], 99), ""));
                        item.setPath(obj.optString(StringDecoder.decode(new byte[0], 119), StringDecoder.decode(new byte[0], 89)));
                        item.setPageLimit(Integer.parseInt(obj.optString(StringDecryptKt.decryptString(new byte[0], 205), StringDecoder.decode(new byte[0], 136))));

                        int pageIndex = Integer.parseInt(obj.optString(StringDecoder.decode(new byte[0], 96), StringDecoder.decode(new byte[0], 186)));
                        item.setPageIndex(pageIndex);

                        // `pageOffset` is read only for mode 1003, the mode that uses it as a
                        // show-count limit.
                        if (pageIndex == 1003) {
                            item.setPageOffset(Integer.parseInt(obj.optString(StringDecoder.decode(new byte[0], 24), StringDecoder.decode(new byte[0], 85))));
                        }

                        item.setPageCount(Integer.parseInt(obj.optString(StringDecryptKt.decryptString(new byte[0], 130), StringDecoder.decode(new byte[0], 16))));

                        // An entry whose key repeats replaces the earlier map entry, while
                        // `pendingIds` still gains one ID per entry, so the two can differ in
                        // size.
                        items.put(obj.optString(StringDecoder.decode(new byte[0], 94), StringDecryptKt.decryptString(new byte[0], 1)), item);
                        // This ID is matched against `pageLimit` in `handleResponse` to pick which
                        // item to show.
                        pendingIds.add(Integer.parseInt(obj.optString(StringDecryptKt.decryptString(new byte[0], 202), StringDecryptKt.decryptString(new byte[0], 88))));
                    }

                    ids = pendingIds.toArray();
                    // Copied into an `Integer[]` so it can be sorted in place.
                    sortedIds = toIntegerArray(ids);
                    Logger.d(tag, StringDecryptKt.decryptString(new byte[0], 73) + ids.length + StringDecoder.decode(new byte[0], 0) + sortedIds.length);

                    // 按 ID 从大到小排序
                    for (int i = 0; i < sortedIds.length; i++) {
                        for (int j = i + 1; j < sortedIds.length; j++) {
                            if (sortedIds[i] < sortedIds[j]) {
                                int temp = sortedIds[i];
                                sortedIds[i] = sortedIds[j];
                                sortedIds[j] = temp;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Marks parsing as done whether or not any entries were found.
        parsed = true;
    }

    /**
     * 判断当前是否有可用的启动参数项。
     *
     * @param response 接口返回的 JSON。
     * @return true 表示有可用配置项。
     */
    public boolean hasItems(String response) {
        // Parses the response again only to check a marker, without touching `items`. It returns
        // true only when the marker is present and `items` still has entries.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.toString().contains(StringDecryptKt.decryptString(new byte[0], 26))) {
                    return !items.isEmpty();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // An empty response is logged as an error and counts as no items.
            Logger.e(tag, StringDecoder.decode(new byte[0], 138));
        }
        return false;
    }

    /**
     * 显示弹窗页面（根据 LaunchParams 中的参数项构建 UI）。
     *
     * @param item     当前参数项。
     * @param response 接口返回的原始数据。
     */
    public void showDialog(final LaunchParams item, final String response) {
        Activity activity = TrackingManager.getInstance().getTopActivity();

        // `isDestroyed` needs API 17. With no top activity, or a finishing or destroyed one,
        // nothing is shown or reported.
        if (activity != null && Build.VERSION.SDK_INT >= 17) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            // 上报页面展示事件
            HashMap<String, String> eventMap = new HashMap<>();
            // The show event carries the item URL and is reported before the UI is built.
            eventMap.put(StringDecryptKt.decryptString(new byte[0], 16), item.getUrl());
            eventMap.put(StringDecryptKt.decryptString(new byte[0], 225), StringDecoder.decode(new byte[0], 180));
            reportEvent(activity, eventMap);

            DeviceUtils.hideSystemUi(activity);

            // 创建弹窗
            dialog = new Dialog(activity, R.style.ua1);
            // The dialog cannot be cancelled by back or an outside touch, so the button is the
            // only way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            View contentView = null;
            // The layout is chosen by the configured corner radius: zero uses one layout, any
            // other value uses the other.
            if (SplashConfig.getInstance().getCornerRadius() == 0) {
                contentView = (android.widget.RelativeLayout) activity.getLayoutInflater().inflate(R.layout.y0u, null);
            } else {
                contentView = (android.widget.RelativeLayout) activity.getLayoutInflater().inflate(R.layout.di3, null);
            }

            // 初始化弹窗组件
            tipView = contentView.findViewById(R.id.login_notice_tip);
            titleView = contentView.findViewById(R.id.login_notice_title);
            confirmButton = contentView.findViewById(R.id.login_notice_confirm);

            // 设置文本内容
            tipView.setText(item.getTitle());
            titleView.setText(item.getPath());

            tipView.setMovementMethod(ScrollingMovementMethod.getInstance()); // 启用滚动

            // 按钮内容根据 pageCount 设置
            if (item.getPageCount() == 1) {
                confirmButton.setText(R.string.y9j);
            } else if (item.getPageCount() == 2) {
                confirmButton.setText(R.string.sq3);
            }

            // 点击事件处理
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A `pageCount` of 1 ends the process; a `pageCount` of 2 dismisses this
                    // dialog inside `handleResponse` and moves on to the next ID. `cancel` runs
                    // after either branch.
                    if (item.getPageCount() == 1) {
                        exitAppFrom(LoginNoticeDialog.this);
                    } else if (item.getPageCount() == 2) {
                        handleResponse(response);
                    }
                    getDialog(LoginNoticeDialog.this).cancel();
                }
            });

            // 设置内容视图
            dialog.setContentView(contentView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // The content container is resized to full width and wrapped height and centred in the
            // root layout.
            LinearLayout container = contentView.findViewById(R.id.ll_container);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.setLayoutParams(params);

            dialog.show();
        }
    }

    /**
     * 根据接口响应数据解析并处理逻辑流程。
     *
     * @param response 后台返回的 JSON 数据。
     */
    public void handleResponse(String response) {
        // Closes the dialog from the previous step before the next item is chosen.
        if (dialog != null) dialog.dismiss();

        parseItems(response);

        // 若没有可用数据或不合法，直接跳过
        if (!hasItems(response) || sortedIds.length <= 0) {
            return;
        }

        // Rebuilt from `sortedIds`, so index 0 is the largest remaining ID.
        pendingIds = new ArrayList<>(Arrays.asList(sortedIds));

        // 选中与第一个 ID 对应的参数项并移除
        selectedItem = null;
        // Linear search for the item whose `pageLimit` equals the head ID, with the `Integer`
        // unboxed for the comparison. If several match, the last one in map iteration order wins.
        for (Map.Entry<String, LaunchParams> entry : items.entrySet()) {
            if (entry.getValue().getPageLimit() == pendingIds.get(0)) {
                selectedItem = entry.getValue();
            }
        }

        Logger.d(tag, StringDecryptKt.decryptString(new byte[0], 183) + pendingIds);

        // The head is dropped even when nothing matched, so an unmatched ID is used up and this
        // pass ends at the null check.
        pendingIds.remove(0);

        // The next `handleResponse` call continues with the next largest ID.
        sortedIds = toIntegerArray(pendingIds.toArray());
        Logger.d(tag, StringDecoder.decode(new byte[0], 112) + sortedIds);

        if (selectedItem == null) {
            return; // 空值保护
        }
        // Removing the item shrinks `items`, so `hasItems` turns false once every item has been
        // handled.
        items.remove(selectedItem.getUrl());

        Logger.d(tag, StringDecoder.decode(new byte[0], 75) + selectedItem.getUrl() + StringDecryptKt.decryptString(new byte[0], 179) + selectedItem.getPageIndex());

        // 根据 pageIndex 判断是否展示弹窗
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                switch (getSelectedItem(LoginNoticeDialog.this).getPageIndex()) {
                    case 1001:
                        // Mode 1001 keeps a per-URL boolean: the first pass sets it and shows the
                        // dialog, and every later pass skips to the next item.
                        if (!PrefUtils.getBoolean(getTag(), StringDecryptKt.decryptString(new byte[0], 84) + getSelectedItem(LoginNoticeDialog.this).getUrl(), false)) {
                            PrefUtils.putBoolean2(LoginNoticeDialog.getTag(), StringDecoder.decode(new byte[0], 170) + getSelectedItem(LoginNoticeDialog.this).getUrl(), true);
                            MainThreadHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showDialog(getSelectedItem(LoginNoticeDialog.this), response);
                                }
                            }, 1000L);
                        } else {
                            handleResponse(response);
                        }
                        break;
                    case 1002:
                        // Mode 1002 compares the stored day of year (`Calendar` field 6) with
                        // today's. For example, a stored 45 and a current 45 skips; a current 46
                        // stores 46 and shows. The same day number in another year also counts as
                        // already shown.
                        int getDate = PrefUtils.getInt(getTag(), StringDecoder.decode(new byte[0], 238) + getSelectedItem(LoginNoticeDialog.this).getUrl(), -1);
                        int getInt = Calendar.getInstance().get(6);
                        if (getDate == -1 || getDate != getInt) {
                            PrefUtils.putInt2(getTag(), StringDecryptKt.decryptString(new byte[0], 62) + getSelectedItem(LoginNoticeDialog.this).getUrl(), getInt);
                            Logger.d(getTag(), StringDecoder.decode(new byte[0], 240) + PrefUtils.getInt(getTag(), StringDecryptKt.decryptString(new byte[0], 164), 0));
                            MainThreadHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showDialog(getSelectedItem(LoginNoticeDialog.this), response);
                                }
                            }, 1000L);
                        } else {
                            handleResponse(response);
                        }
                        break;
                    case 1003:
                        // Mode 1003 keeps a per-URL counter and shows while it is below
                        // `pageOffset`, adding one each time. With a `pageOffset` of 3, it shows
                        // on the first three passes (0→1→2→3) and skips after that.
                        int getInt2 = PrefUtils.getInt(getTag(), StringDecryptKt.decryptString(new byte[0], 36) + getSelectedItem(LoginNoticeDialog.this).getUrl(), 0);
                        if (getInt2 < getSelectedItem(LoginNoticeDialog.this).getPageOffset()) {
                            PrefUtils.putInt2(getTag(), StringDecoder.decode(new byte[0], 196) + getSelectedItem(LoginNoticeDialog.this).getUrl(), getInt2 + 1);
                            Logger.d(getTag(), StringDecryptKt.decryptString(new byte[0], 222) + PrefUtils.getInt(getTag(), StringDecoder.decode(new byte[0], 89) + getSelectedItem(LoginNoticeDialog.this).getUrl(), 0));
                            MainThreadHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showDialog(getSelectedItem(LoginNoticeDialog.this), response);
                                }
                            }, 1000L);
                        } else {
                            handleResponse(response);
                        }
                        break;
                }
            }
        });
    }
}
