/*
 * Recovers a game's unfinished orders and tells the server about them. requestMissOrders posts
 * device and account parameters to a query URL, and its parser passes the returned array to
 * processOrders. processOrders builds OrderResultInfo objects, reports a stat event, saves their
 * trade numbers into transNos and then hands the list to the handler. Later, containsAnyTransNo
 * checks a list against those saved numbers, and sendCompleteOrders and reportOrderInfo send
 * joined order numbers to the server. The handler from the constructor and the transNos list are
 * the only shared state.
 */
package com.vivo.sdkplugin.order;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.unionsdk.StringLookup;
import com.vivo.unionsdk.auth2.LoginManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResponse;
import com.vivo.unionsdk.network.Downloader;
import com.vivo.unionsdk.network.LoadError;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.DeviceInfoCollector;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.util.crypto.StringDecoder;

import static app.util.crypto.StringDecryptKt.decryptString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补单工具
 *
 */
public class MissOrderHelper {
    private Context context;
    private MissOrderEventHandler handler;
    /**
     * Trade numbers from the latest processed batch. saveTransNos replaces the whole content, and
     * the list stays empty until then, so containsAnyTransNo returns false before any batch
     * arrives.
     */
    private final List<String> transNos = new ArrayList<String>();

    /**
     * @param handler 异步获取到自己未完成订单的时候调{@link MissOrderEventHandler#process(List)}
     */
    public MissOrderHelper(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * 拼接游戏自己的订单号
     */
    private String joinOrderNumbers(List<String> orderInfos) {
        if (null != orderInfos && !orderInfos.isEmpty()) {
            // Reads at most the first 100 entries, so with 150 entries only indices 0 to 99 are
            // joined.
            int size = Math.min(orderInfos.size(), 100);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < size; ++i) {
                String cpOrderNumber = orderInfos.get(i);
                if (!TextUtils.isEmpty(cpOrderNumber)) {
                    // The separator goes only before the second and later non-empty numbers, so
                    // ["A", "", "B"] gives A, separator, B. A list holding only empty strings
                    // yields an empty string, not null.
                    if (sb.length() > 0) {
                        sb.append(decryptString(new byte[]{}, 203));
                    }
                    sb.append(cpOrderNumber);
                }
            }
            return sb.toString();
        }
        // Null comes back only for a null or empty list, and callers test the result with
        // TextUtils.isEmpty, which treats null and empty the same.
        return null;
    }

    /**
     * 是否包含交易流水号
     *
     * @param orderInfos
     */
    public boolean containsAnyTransNo(List<String> orderInfos) {
        if (transNos.size() == 0) {
            return false;
        }
        if ((null == orderInfos) || (orderInfos.size() == 0)) {
            return false;
        }
        boolean containsOrder;
        try {
            // disjoint is true when the lists share no element by equals, so the negation is true
            // if any given order number matches a saved trade number. Any exception is logged and
            // counted as no match.
            containsOrder = !Collections.disjoint(orderInfos, transNos);
        } catch (Exception e) {
            LOG.e(decryptString(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 132), e);
            return false;
        }
        return containsOrder;
    }

    /**
     * 把已完成的订单号发给server
     *
     * @param orderInfos
     */
    public void sendCompleteOrders(List<String> orderInfos) {
        // No command is sent when the list is null, empty or holds only empty strings.
        String json = joinOrderNumbers(orderInfos);
        if (!TextUtils.isEmpty(json)) {
            SendCompleteOrderCommand command = new SendCompleteOrderCommand();
            command.setParams(json);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        }
    }

    public void saveTransNos(List<String> orderInfos) {
        try {
            // A null list keeps the previous numbers, while an empty list clears them.
            if (orderInfos != null) {
                transNos.clear();
                transNos.addAll(orderInfos);
            }
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 71), e);
        }
    }

    /**
     * Posts the game's joined order numbers with device identifiers, package version, package
     * name, product name and the hasOrder flag to the report URL. It returns without a request
     * when the joined string is empty.
     */
    public void reportOrderInfo(List<String> orderInfos, String hasOrder) {
        // cp自己的订单号
        String cpOrders = joinOrderNumbers(orderInfos);
        if (TextUtils.isEmpty(cpOrders)) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        DeviceInfoCollector.fillIdentifiers(params, context);
        String version = Helpers.formatPackageVersion(context);
        params.put(StringDecoder.decode(new byte[]{}, 223), version);
        params.put(StringDecoder.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 238));
        String packageName = context.getPackageName();
        params.put(StringDecoder.decode(new byte[]{}, 120), packageName);
        // The IMEI is added only below Android 10 (API level Q).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String imei = Device.getImei(context);
            params.put(decryptString(new byte[]{}, 33), imei);
        }
        String deviceName = Device.getProductName();
        params.put(StringDecoder.decode(new byte[]{}, 214), deviceName);
        params.put(StringDecoder.decode(new byte[]{}, 63), cpOrders);

        // The account name comes from the session cookie and is put only when that parses,
        // otherwise the key is absent.
        PluginInfo sessionInfo = CookieUtils.parseSessionInfo(StringLookup.SESSION_INFO_KEY);
        if (null != sessionInfo) {
            String username = sessionInfo.getDisplayName();
            params.put(StringDecoder.decode(new byte[]{}, 72), username);
        }

        params.put(decryptString(new byte[]{}, 128), hasOrder);

        // Both callbacks only log, and the parser returns an empty DataResponse, so nothing from
        // the reply is used.
        Downloader.download(StringLookup.MISS_ORDER_REPORT_URL, params, new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResponse response) {
                LOG.d(decryptString(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 2));
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.d(StringDecoder.decode(new byte[]{}, 53), decryptString(new byte[]{}, 199));
            }
        }, new DataParser() {
            @Override
            public DataResponse parseData(JSONObject jsonData) {
                return new DataResponse();
            }
        });
    }

    /**
     * 向server发送获取订单请求
     */
    public void queryOrders() {
        // Sends the query command for this package without waiting for a reply.
        QueryOrderCommand command = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
    }

    /**
     * 到server去请求补单数据
     */
    public void requestMissOrders(String openId, String wxcode) {
        // Builds the same kind of device parameters as reportOrderInfo, but takes the account name
        // from LoginManager's login info instead of the session cookie.
        HashMap<String, String> params = new HashMap<>();
        DeviceInfoCollector.fillIdentifiers(params, context);
        String version = Helpers.formatPackageVersion(context);
        params.put(decryptString(new byte[]{}, 231), version);
        params.put(StringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 160));
        String packageName = context.getPackageName();
        params.put(StringDecoder.decode(new byte[]{}, 148), packageName);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String imei = Device.getImei(context);
            params.put(decryptString(new byte[]{}, 40), imei);
        }
        String deviceName = Device.getProductName();
        params.put(decryptString(new byte[]{}, 57), deviceName);

        PluginInfo loginInfo = LoginManager.getInstance().getLoginInfo();
        if (null != loginInfo) {
            String username = loginInfo.getDisplayName();
            params.put(StringDecoder.decode(new byte[]{}, 63), username);
        }
        // wxcode is put even when null. HashMap accepts null values.
        params.put(StringDecoder.decode(new byte[]{}, 160), wxcode);

        Downloader.download(StringLookup.MISS_ORDER_QUERY_URL, params, new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResponse response) {
                LOG.d(decryptString(new byte[]{}, 40), decryptString(new byte[]{}, 207));
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.d(StringDecoder.decode(new byte[]{}, 207), decryptString(new byte[]{}, 170));
            }
        }, new DataParser() {
            @Override
            public DataResponse parseData(JSONObject jsonData) throws JSONException {
                // The returned array is turned back into a string and parsed again by
                // processOrders, and the parser returns null on every path.
                JSONArray orderArray = jsonData.getJSONArray(StringDecoder.decode(new byte[]{}, 108));
                if (orderArray == null) {
                    LOG.e(decryptString(new byte[]{}, 24), decryptString(new byte[]{}, 217));
                    return null;
                }
                processOrders(orderArray.toString());
                return null;
            }
        });
    }

    /**
     * 游戏自己订单拼起来的json串
     *
     * @param ordersString
     */
    public void processOrders(String ordersString) {
        if (TextUtils.isEmpty(ordersString)) {
            return;
        }

        // Without a handler, nothing is parsed, reported or saved.
        if (handler != null) {
            try {
                List<OrderResultInfo> orders = new ArrayList<>();
                // This local list shadows the field, which changes only through saveTransNos
                // below.
                List<String> transNos = new ArrayList<>();

                JSONArray ordersArray = new JSONArray(ordersString);
                StringBuilder cpOrderNumbers = new StringBuilder();
                for (int i = 0; i < ordersArray.length(); ++i) {
                    JSONObject orderObj = (JSONObject) ordersArray.get(i);
                    // getString throws JSONException when a field is missing, which aborts the
                    // whole batch: no event, no saved numbers and no handler call.
                    OrderResultInfo order = new OrderResultInfo.Builder()
                            .cpOrderNumber(orderObj.getString(decryptString(new byte[]{}, 232)))
                            .transNo(orderObj.getString(decryptString(new byte[]{}, 217)))
                            .build();
                    orders.add(order);
                    transNos.add(order.getTransNo());
                    // Joins one field of each order for the stat event, with the separator between
                    // entries only, so three orders give v0, sep, v1, sep, v2.
                    cpOrderNumbers.append(orderObj.getString(decryptString(new byte[]{}, 218)));
                    if (i < ordersArray.length() - 1) {
                        cpOrderNumbers.append(StringDecoder.decode(new byte[]{}, 29));
                    }
                }

                // An empty array returns here, leaving the previously saved trade numbers in
                // place.
                if (orders.isEmpty()) {
                    return;
                }

                // The event is reported and the numbers are saved before the handler runs, so
                // containsAnyTransNo already matches them inside handler.process.
                StatReporter.reportEvent(context, decryptString(new byte[]{}, 41), new String[]{cpOrderNumbers.toString()}); //$NON-NLS-1$
                saveTransNos(transNos);

                //通知游戏处理补单
                handler.process(orders);
            } catch (JSONException e) {
                // Parse errors are logged by message only, and orders built before the failure are
                // discarded.
                String msg = e.getMessage();
                LOG.e(decryptString(new byte[]{}, 169), msg);
            }
        }

    }
}
