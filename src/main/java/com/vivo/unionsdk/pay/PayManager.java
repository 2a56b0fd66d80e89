/*
 * Runs one payment at a time through a web pay page. pay or payWithType builds a query-parameter
 * map from the VivoPayInfo, the stored order info and fixed decoded keys and values, then appends
 * it to a decoded base URL. The URL is kept and opened through LoginManager.jumpToUrl. While the
 * page is open, setPayResult records an OrderResultInfo, and reopenPayPage can open the saved URL
 * again, counting each reopen. finishPay later sends the stored result, or a -1 result when none
 * was set, to the callback, reports it and resets the per-payment state, all held on one lazily
 * created shared instance.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.unionsdk.auth2.LoginManager;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class PayManager {
   private static PayManager instance;
   /**
    * Set to true when a pay page is opened and stays true until reset runs, either in finishPay or
    * at the start of the next payment.
    */
   private boolean payInProgress;
   private VivoPayCallback callback;
   /**
    * Number of reopened pay pages still open. Each finishPay call decrements it instead of
    * reporting until it reaches zero.
    */
   private int pendingCount;
   private VivoPayInfo payInfo;
   /**
    * Holds the result recorded by setPayResult. Null means none has arrived yet, so finishPay
    * builds a -1 result instead.
    */
   private OrderResultInfo resultInfo;
   /**
    * Full URL of the last opened pay page, which reopenPayPage opens again.
    */
   private String payUrl;
   /**
    * reset does not clear this, so it is added to the parameters of every later payment until
    * release or one of the two setters replaces it.
    */
   private OrderInfo orderInfo;
   /**
    * Chooses which of two decoded values goes into the back-URL parameter of every URL built
    * afterwards. reset does not clear it.
    */
   private boolean sandboxMode;

   /**
    * Synchronized on the class so that concurrent first calls create only one instance. No other
    * method here is synchronized.
    */
   public static synchronized PayManager getInstance() {
      if (instance == null) {
         instance = new PayManager();
      }
      return instance;
   }

   /**
    * Clears only per-payment state and leaves callback, orderInfo and sandboxMode as they are.
    * Because payInfo becomes null, setPayResult ignores any result that arrives after a reset.
    */
   private void reset() {
      this.payInProgress = false;
      this.resultInfo = null;
      this.payUrl = null;
      this.payInfo = null;
      this.pendingCount = 0;
   }

   public boolean isPayInProgress() {
      return payInProgress;
   }

   /**
    * Unlike reset, this also drops orderInfo, so later payments carry no order-info parameters
    * until it is set again.
    */
   public void release() {
      reset();
      this.orderInfo = null;
   }

   /**
    * Reports a pay-start event carrying a single fixed parameter.
    */
   private void reportPayStart(Context context) {
      String[] params = {StringDecoder.decryptString(new byte[]{}, 155)};
      String eventId = StringDecryptKt.decryptString(new byte[]{}, 244);
      StatReporter.reportEvent(context, eventId, params);
   }

   public void parseOrderInfo(String json) {
      // Replaces any order info stored earlier, including one set through setOrderInfo.
      this.orderInfo = CookieUtils.parseAccountInfo(json);
   }

   public void setOrderInfo(PluginInfo info) {
      if (info == null) {
         return;
      }
      // pageName fills both of the first two constructor arguments. The same info is also handed
      // to LoginManager.
      this.orderInfo = new OrderInfo(info.pageName, info.pageName, info.getDisplayName());
      LoginManager.getInstance().setLoginInfo(info);
   }

   public void pay(Activity activity, VivoPayInfo pay, VivoPayCallback callback) {
      // Resetting first stops a leftover result or pending count from an earlier, unfinished
      // payment from leaking into this one.
      reset();
      this.callback = callback;
      this.payInfo = pay;
      StatReporter.reportPayInfo(activity, pay);

      // Starts from the pay info's own map. Each later put overwrites any entry with the same key.
      Map<String, String> params = pay.toMapParams();
      String uid = StringDecryptKt.decryptString(new byte[]{}, 113);
      String uidValue = StringDecoder.decryptString(new byte[]{}, 138);
      params.put(uid, uidValue);

      String amount = StringDecryptKt.decryptString(new byte[]{}, 19);
      String amountValue = pay.getOrderAmount();
      params.put(amount, amountValue);

      String subject = StringDecoder.decryptString(new byte[]{}, 84);
      String subjectValue = pay.getProductDesc();
      params.put(subject, subjectValue);

      String pkg = StringDecoder.decryptString(new byte[]{}, 52);
      String pkgValue = StringDecoder.decryptString(new byte[]{}, 128);
      params.put(pkg, pkgValue);

      // TextUtils.isEmpty treats both null and "" as missing, so either one selects the first
      // branch.
      if (TextUtils.isEmpty(pay.getTransNo())) {
         String notifyUrl = StringDecoder.decryptString(new byte[]{}, 46);
         String ruleId = StringDecoder.decryptString(new byte[]{}, 120);
         params.put(notifyUrl, ruleId);
      } else {
         String ruleName = StringDecryptKt.decryptString(new byte[]{}, 234);
         String ruleValue = StringDecoder.decryptString(new byte[]{}, 203);
         params.put(ruleName, ruleValue);
      }
      // Added after the entries above, so it wins on a shared key. It adds nothing when no order
      // info is stored.
      addOrderInfoParams(params);

      String version = Helpers.formatPackageVersion(activity);
      String versionName = StringDecoder.decryptString(new byte[]{}, 94);
      params.put(versionName, version);
      String packageName = StringDecryptKt.decryptString(new byte[]{}, 83);
      String packageValue = StringDecoder.decryptString(new byte[]{}, 176);
      params.put(packageName, packageValue);

      String backUrl = StringDecoder.decryptString(new byte[]{}, 54);
      String backUrlValue = sandboxMode ? StringDecryptKt.decryptString(new byte[]{}, 56) : StringDecryptKt.decryptString(new byte[]{}, 35);
      params.put(backUrl, backUrlValue);

      // Only this method copies a value out of the extras map; payWithType never reads it. A null
      // map or a missing key adds nothing.
      Map<String, String> extras = pay.getExtraMap();
      if (extras != null) {
         String snKey = StringDecryptKt.decryptString(new byte[]{}, 128);
         if (extras.containsKey(snKey)) {
            String snInnerKey = StringDecoder.decryptString(new byte[]{}, 223);
            String snValue = extras.get(snInnerKey);
            String snParam = StringDecryptKt.decryptString(new byte[]{}, 69);
            params.put(snParam, snValue);
         }
      }

      String baseUrl = StringDecryptKt.decryptString(new byte[]{}, 2);
      String url = UrlHelpers.appendParams(baseUrl, params);
      // Stored before the page opens so that reopenPayPage can reuse exactly this URL.
      this.payUrl = url;

      // Set before the jump, so isPayInProgress reports true while the page is shown.
      this.payInProgress = true;
      LoginManager.getInstance().jumpToUrl(activity, url, 1);
      reportPayStart(activity.getApplicationContext());
   }

   /**
    * Puts three order-info values into params. Does nothing if either params or orderInfo is null.
    */
   private void addOrderInfoParams(Map<String, String> params) {
      if (params == null || this.orderInfo == null) {
         return;
      }

      String cpIdKey = StringDecoder.decryptString(new byte[]{}, 23);
      String cpId = orderInfo.getCpId();
      params.put(cpIdKey, cpId);
      String appIdKey = StringDecoder.decryptString(new byte[]{}, 161);
      String appId = orderInfo.getAppId();
      params.put(appIdKey, appId);
      String appTypeKey = StringDecoder.decryptString(new byte[]{}, 144);
      String appType = orderInfo.getAppType();
      params.put(appTypeKey, appType);
   }

   /**
    * Builds the URL the same way as pay, but with its own decoded keys and values, plus payType as
    * a string (for example 3 becomes "3"), and without any extras value.
    */
   public void payWithType(Activity activity, VivoPayInfo pay, VivoPayCallback callback, int payType) {
      reset();
      this.callback = callback;
      this.payInfo = pay;
      StatReporter.reportPayInfo(activity, pay);

      Map<String, String> params = pay.toMapParams();
      String mchtKey = StringDecoder.decryptString(new byte[]{}, 47);
      String mchtValue = StringDecryptKt.decryptString(new byte[]{}, 17);
      params.put(mchtKey, mchtValue);

      String typeKey = StringDecoder.decryptString(new byte[]{}, 58);
      String typeValue = String.valueOf(payType);
      params.put(typeKey, typeValue);

      String amountKey = StringDecoder.decryptString(new byte[]{}, 68);
      String amount = pay.getOrderAmount();
      params.put(amountKey, amount);

      String subjectKey = StringDecryptKt.decryptString(new byte[]{}, 34);
      String subject = pay.getProductDesc();
      params.put(subjectKey, subject);

      String pkgKey = StringDecryptKt.decryptString(new byte[]{}, 108);
      String pkgValue = StringDecoder.decryptString(new byte[]{}, 71);
      params.put(pkgKey, pkgValue);

      if (TextUtils.isEmpty(pay.getTransNo())) {
         String bizIdKey = StringDecoder.decryptString(new byte[]{}, 135);
         String bizIdValue = StringDecoder.decryptString(new byte[]{}, 78);
         params.put(bizIdKey, bizIdValue);
      } else {
         String snKey = StringDecoder.decryptString(new byte[]{}, 170);
         String snValue = StringDecryptKt.decryptString(new byte[]{}, 211);
         params.put(snKey, snValue);
      }
      addOrderInfoParams(params);

      String version = Helpers.formatPackageVersion(activity);
      String versionName = StringDecryptKt.decryptString(new byte[]{}, 72);
      params.put(versionName, version);
      String packageName = StringDecryptKt.decryptString(new byte[]{}, 53);
      String packageValue = StringDecryptKt.decryptString(new byte[]{}, 182);
      params.put(packageName, packageValue);

      String backUrl = StringDecoder.decryptString(new byte[]{}, 163);
      String backUrlValue = sandboxMode ? StringDecoder.decryptString(new byte[]{}, 178) : StringDecryptKt.decryptString(new byte[]{}, 56);
      params.put(backUrl, backUrlValue);

      String baseUrl = StringDecoder.decryptString(new byte[]{}, 229);
      String url = UrlHelpers.appendParams(baseUrl, params);
      this.payUrl = url;
      this.payInProgress = true;

      LoginManager.getInstance().jumpToUrl(activity, url, 1);
      reportPayStart(activity.getApplicationContext());
   }

   public void reopenPayPage(Activity activity) {
      // Returns silently when no payment is active. Each reopen raises pendingCount, so finishPay
      // must be called once more before it reports.
      if (TextUtils.isEmpty(this.payUrl) || this.payInfo == null) {
         return;
      }
      this.pendingCount++;
      LoginManager.getInstance().jumpToUrl(activity, this.payUrl, 1);
   }

   /**
    * Only stores the result; it reaches the callback later, in finishPay. Ignored when no payment
    * is active.
    */
   public void setPayResult(int resultCode, String cpOrderNumber, String transNo) {
      if (this.payInfo == null || this.callback == null) {
         return;
      }
      String logPrefix = StringDecryptKt.decryptString(new byte[]{}, 224);
      String logMid = StringDecoder.decryptString(new byte[]{}, 150);
      String logSuffix = StringDecryptKt.decryptString(new byte[]{}, 3);
      String logMsg = logPrefix + resultCode + logMid + cpOrderNumber + logSuffix + transNo;
      String tag = StringDecryptKt.decryptString(new byte[]{}, 184);
      LOG.d(tag, logMsg);

      OrderResultInfo.Builder builder = new OrderResultInfo.Builder();
      builder.transNo(transNo);
      builder.cpOrderNumber(cpOrderNumber);
      // The price comes from the stored pay info, not from the caller.
      builder.productPrice(this.payInfo.getOrderAmount());
      builder.resultCode(resultCode);
      this.resultInfo = builder.build();
   }

   public void finishPay(Context context) {
      // A reopened pay page is still open; wait for it to close before reporting
      if (this.pendingCount > 0) {
         // Example: after two reopenPayPage calls pendingCount is 2. The first two finishPay calls
         // lower it to 1 and then 0 and return, and only the third one reports.
         this.pendingCount--;
         return;
      }
      // No result was recorded, so a -1 result is built from the pay info's own transaction
      // number, order number and amount.
      if (this.resultInfo == null) {
         OrderResultInfo.Builder builder = new OrderResultInfo.Builder();
         builder.transNo(this.payInfo.getTransNo());
         builder.cpOrderNumber(this.payInfo.getCpOrderNo());
         builder.productPrice(this.payInfo.getOrderAmount());
         builder.resultCode(-1);
         this.resultInfo = builder.build();
      }
      // The callback gets the result code twice: as the first argument and inside the info object.
      this.callback.onVivoPayResult(this.resultInfo.getResultCode(), this.resultInfo);
      reportPayResult(context, this.resultInfo.getResultCode(), this.payInfo.getTransNo());

      String logPrefix = StringDecoder.decryptString(new byte[]{}, 190);
      String logMid = StringDecoder.decryptString(new byte[]{}, 231);
      String logMsg = logPrefix + this.resultInfo.getResultCode() + logMid + this.resultInfo.getTransNo();
      String tag = StringDecoder.decryptString(new byte[]{}, 251);
      LOG.d(tag, logMsg);
      // Runs last because the log message above still reads resultInfo, which reset sets to null.
      this.reset();
   }

   /**
    * Sends three parameters: a fixed string, the result code, and the transaction number from the
    * pay info rather than from the result.
    */
   private void reportPayResult(Context context, int resultCode, String transNo) {
      String[] params = {StringDecoder.decryptString(new byte[]{}, 236), String.valueOf(resultCode), transNo};
      String eventId = StringDecryptKt.decryptString(new byte[]{}, 17);
      StatReporter.reportEvent(context, eventId, params);
   }

   /**
    * Only affects URLs built by later pay or payWithType calls.
    */
   public void setSandboxMode(boolean sandboxMode) {
      this.sandboxMode = sandboxMode;
   }
}
