package app.cdkey;

import android.app.Activity;
import android.view.MotionEvent;

import androidx.lifecycle.LifecycleObserver;

import java.util.HashMap;

import app.core.common.base.api.account.callback.OrderManager;

public class AdManager2 implements LifecycleObserver {
    public interface LoginCallback {
        void onResult(boolean success, String userInfo);
    }

    public interface ExitCallback {
        void onExit();
    }

    private static AdManager2 instance;

    private Activity activity;
    private int hideAdFlag;
    private HashMap<String, String> deeplinkParams;
    private ExitCallback exitCallback;
    private boolean keyEnable;
    private String gameName;
    private boolean forceUpdate;

    private AdManager2() {
    }

    public static synchronized AdManager2 getInstance() {
        if (instance == null) {
            instance = new AdManager2();
        }
        return instance;
    }

    public void initContext(Activity activity) {
        this.activity = activity;
    }

    public void setHideAdFlag(int flag) {
        hideAdFlag = flag;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setDeeplinkParams(HashMap<String, String> deeplinkParams) {
        this.deeplinkParams = deeplinkParams;
    }

    public void setExitCallBack(ExitCallback callback) {
        exitCallback = callback;
    }

    public void setKeyEnable(boolean keyEnable, int delay) {
        this.keyEnable = keyEnable;
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    public boolean isKey() {
        return keyEnable;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setForceUpdate(boolean enable) {
        forceUpdate = enable;
    }

    public void contentLayoutMoveUp() { // screen cutout part
    }

    public void initGameConfig(int app) { // remote config part
    }

    public boolean CDKeyIsSupport() {
        return false; // CDKey part
    }

    public void setDebug(boolean debug) { // logging (facade)
    }

    public void setAccountId(String accountId) { // account and social part
    }

    public void showTipDialog(String title, String msg) { // feedback (facade)
    }

    public void loginAndGetUserInfo(int type, LoginCallback callback) { // account and social part
    }

    public void login(int type, LoginCallback callback) { // account and social part
    }

    public void hideUpdateWin() { // notice and update part
    }

    public void getUserInfo(int type, LoginCallback callback) { // account and social part
    }

    public void getWeChatInfo(int order_id) { // account and social part
    }

    public void downloadApp(String url) { // download part
    }

    public void closeMSGAD(String appCode) { // ad shell part
    }

    public void showMsgAD(String appCode, String placeCode) { // ad shell part
    }

    public boolean grantedPermission(String permission) {
        return false; // permissions (facade)
    }

    public void openWxCustomer(String corpId, String url, LoginCallback callback) { // account and social part
    }

    public void openUrl(String url) { // links (facade)
    }

    public void getInviteInfo() { // invite, pvp and net-cash part
    }

    public void inviteVisit() { // invite, pvp and net-cash part
    }

    public void inviteShare() { // invite, pvp and net-cash part
    }

    public void inviteBindWX(String userName, String userAva, String code, String inviteCode) { // invite, pvp and net-cash part
    }

    public void inviteWithDraw(int balance, float withdrawCash) { // invite, pvp and net-cash part
    }

    public void onPageStart(String pageName) { // analytics part
    }

    public void onPageEnd(String pageName) { // analytics part
    }

    public void setNodeInfo(String info) { // analytics part
    }

    public String getAutoNodeInfo() {
        return ""; // analytics part
    }

    public void getInviteDrawList(int pageIndex, int pageSize) { // invite, pvp and net-cash part
    }

    public void getInviteDevoteList(int pageIndex, int pageSize) { // invite, pvp and net-cash part
    }

    public void openClientCenter(String corpId, String kfUrl, boolean showWxCustomer) { // H5 and web screens part
    }

    public void openPrivacyPolicy() { // H5 and web screens part
    }

    public void setCommonParameter(String gameParameter) { // remote config part
    }

    public String getChannel() {
        return ""; // remote config part
    }

    public String getAppid() {
        return ""; // remote config part
    }

    public String getPrjid() {
        return ""; // remote config part
    }

    public String getSignature() {
        return ""; // device facts (facade)
    }

    public boolean getAuditSwitch() {
        return false; // remote config part
    }

    public String wordFilter(String text) {
        return ""; // remote config part
    }

    public void wordFilterUpdate() { // remote config part
    }

    public boolean identityCardVerification(String IdCrd) {
        return false; // account and social part
    }

    public void openExitGame() { // exit part
    }

    public boolean isSupportExit() {
        return false; // exit part
    }

    public void applicationExit() { // exit part
    }

    public boolean redeemEnable() {
        return false; // CDKey part
    }

    public boolean isExistModule(String className) {
        return false; // device facts (facade)
    }

    public boolean isMoreGameBtn() {
        return false; // remote config part
    }

    public String getHostUrl(String url, String appKey) {
        return ""; // remote config part
    }

    public String getRemoteUrl(String url, String appKey) {
        return ""; // remote config part
    }

    public void openAuth() { // account and social part
    }

    public int authState() {
        return 0; // account and social part
    }

    public void setTrackArtifact(String type) { // analytics part
    }

    public void setTjParameter(String appkey) { // analytics part
    }

    public void TJEventValue(String appId, HashMap<String, String> value, int counter) { // analytics part
    }

    public void TJCustomEvent(String eventId) { // analytics part
    }

    public void TJCustomEvent(String arg0, String label) { // analytics part
    }

    public void TJCustomEvent(String arg0, HashMap<String, String> value) { // analytics part
    }

    public void profileSignIn(String accountId, String acctype) { // analytics part
    }

    public void profileSignOff() { // analytics part
    }

    public void TJPay(double cash, double coin, int source) { // analytics part
    }

    public void TJPayAndBuy(double pay, String extra, int is_type, double coin, int source) { // analytics part
    }

    public void buy(String item, int var1, double var2) { // analytics part
    }

    public void bonus(String str1, int var1, double var2, int s) { // analytics part
    }

    public void bonus(double bonus, int source) { // analytics part
    }

    public void use(String item, int var1, double var2) { // analytics part
    }

    public void TJChargeResult(String result) { // analytics part
    }

    public void reportPayResult(String tran_id, int payType, int pay_source, int way) { // pay part
    }

    public void reportBalance(int money, int gold) { // analytics part
    }

    public void cashMoney(int way, String tran_id, String item_info, float money, int item_count) { // pay part
    }

    public void orderPay(int price) { // pay part
    }

    public void orderPay(String billingIndex) { // pay part
    }

    public void orderPay(HashMap<String, String> payInfo) { // pay part
    }

    public void orderPay(int price, int pay_type) { // pay part
    }

    public void orderPay(int price, String orderId) { // pay part
    }

    public void orderPay(int price, HashMap<String, String> payInfo) { // pay part
    }

    public void orderPay(String billingIndex, int price) { // pay part
    }

    public void orderPay(String billingIndex, String orderId) { // pay part
    }

    public void orderPay(int price, int pay_type, String orderId) { // pay part
    }

    public void orderPay(String billingIndex, int price, String orderId) { // pay part
    }

    public void orderPay(int product_id, int pay_type, int price, String orderId) { // pay part
    }

    public void orderPay(String product_id, int pay_type, int price, String orderId) { // pay part
    }

    public void orderPay(int product_id, int pay_type, String product_name, String product_desc, int price,
            String orderId, String userData, String extra) { // pay part
    }

    public void orderPay(String product_id, int pay_type, String product_name, String product_desc, int price,
            String orderId, String userData, String extra) { // pay part
    }

    public void orderPay(int product_id, int pay_type, String product_name, String product_desc, int price,
            String orderId, String userData, String extra, String custom) { // pay part
    }

    public void orderPay(String product_id, int pay_type, String product_name, String product_desc, int price,
            String orderId, String userData, String extra, String custom) { // pay part
    }

    public void orderPayWithType(int product_id, int pay_type, int price, String orderId) { // pay part
    }

    public void orderPayWithType(String product_id, int pay_type, int price, String orderId) { // pay part
    }

    public void openAd(String adCode) { // ad shell part
    }

    public void openAd(String Appcode, int aw, int ah, int xDis, int yDis) { // ad shell part
    }

    public void closeAd(String adCode) { // ad shell part
    }

    public void openYsAd(String appcode, int aw, int xDis, int format) { // ad shell part
    }

    public void openYsAdLimitSize(String appcode, int aw, int ah, int xDis, int yDis, int format) { // ad shell part
    }

    public void pullLaunchAppList(String url) { // links (facade)
    }

    public void share(HashMap<String, String> map) { // account and social part
    }

    public void showPayFailDialog() { // pay part
    }

    public void shockPhoneTime(long time) { // feedback (facade)
    }

    public void shockPhone() { // feedback (facade)
    }

    public void showToast(String msg) { // feedback (facade)
    }

    public boolean isAdBeOpenInLevel(String Appcode, int level) {
        return false; // ad shell part
    }

    public boolean isAdTypeExist(String Type) {
        return false; // ad shell part
    }

    public boolean isBillingPointExist(String billingPoint) {
        return false; // pay part
    }

    public int openDeepLink(String deepLink) {
        return 0; // links (facade)
    }

    public void upLoadFile(String type, String path) { // download part
    }

    public void checkOrderId(String orderId) { // pay part
    }

    public void updateOrderState(String csOrderId) { // pay part
    }

    public void updateOrderStateV3(String csOrderId) { // pay part
    }

    public void getOrderData(String orderId) { // pay part
    }

    public void getOrderDataV3(String orderId) { // pay part
    }

    public void getProdouctDataV3() { // pay part
    }

    public void getProdouctData() { // pay part
    }

    public void getLostOrderDataV3() { // pay part
    }

    public void getLostOrderData() { // pay part
    }

    public int getCurBatteryLev() {
        return 0; // device facts (facade)
    }

    public int getSurveyResState() {
        return 0; // H5 and web screens part
    }

    public int getQuestionResState() {
        return 0; // H5 and web screens part
    }

    public void openSurveyH5(String url) { // H5 and web screens part
    }

    public void openQuestionH5(String url) { // H5 and web screens part
    }

    public void setSceneName(String sceneName) { // analytics part
    }

    public void startLevel(String sceneName) { // analytics part
    }

    public void finishLevel(String sceneName, String result) { // analytics part
    }

    public void failLevel(String sceneName, String reason) { // analytics part
    }

    public int getVideoLimitOpenNum() {
        return 0; // ad shell part
    }

    public void exposure(String adType, String subChannelId) { // analytics part
    }

    public void sumbitRankData(String type, int score, int rank_id, int openid, int subchannelId) { // account and social part
    }

    public void closeAutoPos(String appcode) { // ad shell part
    }

    public void openAutoPos(String appcode) { // ad shell part
    }

    public void gameHolidays() { // remote config part
    }

    public boolean isPayReady() {
        return false; // pay part
    }

    public String getAppKey() {
        return ""; // remote config part
    }

    public String getSubChannel() {
        return ""; // remote config part
    }

    public void inviteGetRankInfo() { // invite, pvp and net-cash part
    }

    public void pvpGameStart(String matchId) { // invite, pvp and net-cash part
    }

    public void inviteADReport(int status) { // invite, pvp and net-cash part
    }

    public void invitePassReport(int status) { // invite, pvp and net-cash part
    }

    public void pvpAdReport(int status) { // invite, pvp and net-cash part
    }

    public void pvpTicketReport(int cutoffNum, int stageNum) { // invite, pvp and net-cash part
    }

    public void pvpLogin(String openId, String phoneNumber, String code) { // invite, pvp and net-cash part
    }

    public void pvpReceiveAward(String awardName) { // invite, pvp and net-cash part
    }

    public void pvpWithDraw(String matchId) { // invite, pvp and net-cash part
    }

    public void pvpWithDrawList(int opening, int overOnly) { // invite, pvp and net-cash part
    }

    public void pvpBindWX(String userName, String userAva, String code) { // invite, pvp and net-cash part
    }

    public void ohayooSetInitCallback(String ret_code, String ret_msg, String server_id, String tfc_confg,
            String to_style) { // account and social part
    }

    public void ohayooGetAbConfig(String id) { // remote config part
    }

    public void showCdKeyDialog(String cdkCode) { // CDKey part
    }

    public void useCDKey(String cdkey) { // CDKey part
    }

    public void setPayZfbFirst() { // pay part
    }

    public void setPayWxFirst() { // pay part
    }

    public void openNewIntegralActivity(String type) { // H5 and web screens part
    }

    public void openIntegralActivity() { // H5 and web screens part
    }

    public void getChatList() { // account and social part
    }

    public void setDomainType(int type) { // remote config part
    }

    public void getIntegralData() { // invite, pvp and net-cash part
    }

    public void reportIntegral(String num) { // invite, pvp and net-cash part
    }

    public void getReportUserData() { // account and social part
    }

    public void getAccountLevel() { // account and social part
    }

    public void getSurveyWinConfig() { // H5 and web screens part
    }

    public void getQuestionWinConfig() { // H5 and web screens part
    }

    public void getSurveyVerForNet() { // H5 and web screens part
    }

    public void getVerForNet() { // notice and update part
    }

    public void updateADCfg() { // ad shell part
    }

    public boolean getConsumeOrderSwitch() {
        return false; // pay part
    }

    public void setConsumeOrderSwitch(boolean isOpen) { // pay part
    }

    public String consumePayOrder(String productId) {
        return ""; // pay part
    }

    public void replenishmentPayOrder() { // pay part
    }

    public void setALiYunUpData(String ossEndPoint) { // download part
    }

    public void netCashGetPigglyInfo() { // invite, pvp and net-cash part
    }

    public void netCashGetPiggly() { // invite, pvp and net-cash part
    }

    public void netCashGetCoins() { // invite, pvp and net-cash part
    }

    public void netCashGetWithDrawConfig() { // invite, pvp and net-cash part
    }

    public void netCashEnterWallet() { // invite, pvp and net-cash part
    }

    public void netCashGetUserInfo(String openid, String extra) { // invite, pvp and net-cash part
    }

    public void netCashGetRecordRequire(String requireId) { // invite, pvp and net-cash part
    }

    public void netCashWXLogin(String username, String logUrl, String nickName, String opneId) { // invite, pvp and net-cash part
    }

    public void netCashBindWX(String username, String logUrl, String nickName, String opneId) { // invite, pvp and net-cash part
    }

    public void netCashBindAL(String aliLogin) { // invite, pvp and net-cash part
    }

    public void netCashLogin() { // invite, pvp and net-cash part
    }

    public void netCashAliWithDraw(String userName, String localCoins, String aliAccount, float cash, String smsCode,
            String requireId, String format) { // invite, pvp and net-cash part
    }

    public void netCashAwardCoins(int coins) { // invite, pvp and net-cash part
    }

    public void netCashWithdraw(String requireId, int coins, float cash) { // invite, pvp and net-cash part
    }

    public void netCashQuickAward(int coins, String requireId, int wxStatus) { // invite, pvp and net-cash part
    }

    public void netCashGetNewWithDraw(String wxOpenId, String accOpenId, float cash) { // invite, pvp and net-cash part
    }

    public void netCashGetRequireWithDraw(String reqOpenId, String reqUnionId, float cash) { // invite, pvp and net-cash part
    }

    public void netCashGetRequireWithDraw(String reqOpenId, String reqUnionId, int cash) { // invite, pvp and net-cash part
    }

    public void netCashCustomWithDraw(String openId, float cash) { // invite, pvp and net-cash part
    }

    public void netCashLimitWithdraw(String requireId, int coins, float cash) { // invite, pvp and net-cash part
    }

    public void netCashWithDrawCoins(String userName, int coins, float cash) { // invite, pvp and net-cash part
    }

    public void setAuthForceClose(boolean isClose) { // account and social part
    }

    public int getButtonType(int type) {
        return 0; // remote config part
    }

    public long getElapsedRealtime() {
        return 0; // device facts (facade)
    }

    public String getDefaultFeeInfo() {
        return ""; // pay part
    }

    public String getFeeInfoByType(int payType) {
        return ""; // pay part
    }

    public String getFeeItemByTypeAndId(int payType, String charegeId) {
        return ""; // pay part
    }

    public String getFeeItemByTypeAndId(int payType, int charegeId) {
        return ""; // pay part
    }

    public String getDefaultFeeItem(String feeName) {
        return ""; // pay part
    }

    public String getDefaultFeeItem(int type) {
        return ""; // pay part
    }

    public int getDefaultPayType() {
        return 0; // pay part
    }

    public int getMarketType() {
        return 0; // pay part
    }

    public void closeAccount() { // account and social part
    }

    public void getGameNoticeConfig() { // notice and update part
    }

    public void getLoginNoticeConfig() { // notice and update part
    }

    public void getBlackConfig(String module) { // remote config part
    }

    public void getHbGroupMsg(int status, String cardId) { // invite, pvp and net-cash part
    }

    public void gameSystemLogin(int type, String gameSysId, String accountName, String password, String mobile,
            int cameraFlag, int albumFlag, int pushFlag, int sysImgFlag, HashMap<String, String> device,
            String province, String city, String umeng) { // account and social part
    }

    public void gameSystemLogin(int type, String gameSysId, String accountName, String password, String mobile,
            int cameraFlag, int albumFlag, int pushFlag, int sysImgFlag, String device,
            String province, String city, String umeng) { // account and social part
    }

    public void gameSystemReport(int type, String gameSysId, int toolId, int toolType, int toolLevel,
            HashMap<String, String> extra, String account, String remarkInfo) { // account and social part
    }

    public void gameSystemReport(int type, String gameSysId, int toolId, int toolType, int toolLevel,
            String extra, String account, String remarkInfo) { // account and social part
    }

    public void gameSystemBind(String gameSysId, String accountName, String password, String mobile, String openId,
            int bindType) { // account and social part
    }

    public void setGameSystemUrl(String url, String appId) { // account and social part
    }

    public void openQuestionnaire(String url) { // H5 and web screens part
    }

    public String getImei() {
        return ""; // device facts (facade)
    }

    public String getOaid() {
        return ""; // device facts (facade)
    }

    public String getUuid() {
        return ""; // device facts (facade)
    }

    public String getImsi() {
        return ""; // device facts (facade)
    }

    public String getAndroidId() {
        return ""; // device facts (facade)
    }

    public void getUnshippedOrderListInThread() { // pay part
    }

    public String getUnshippedOrderList() {
        return ""; // pay part
    }

    public void certification(String userName, String idCard) { // account and social part
    }

    public String getAppName() {
        return ""; // device facts (facade)
    }

    public String getPkgName() {
        return ""; // device facts (facade)
    }

    public String getVerName() {
        return ""; // device facts (facade)
    }

    public String getOpenGLVersion() {
        return ""; // device facts (facade)
    }

    public int getIsHarmonyOs() {
        return 0; // device facts (facade)
    }

    public String getCustomSwitch(String module) {
        return ""; // remote config part
    }

    public String getConfigValue(String key) {
        return ""; // remote config part
    }

    public String getConfigVigameValue(String key) {
        return ""; // remote config part
    }

    public String getLsn() {
        return ""; // device facts (facade)
    }

    public String getDnid() {
        return ""; // device facts (facade)
    }

    public String getCLsn() {
        return ""; // device facts (facade)
    }

    public String getNativeData(String key) {
        return ""; // device facts (facade)
    }

    public String getLaunchOption() {
        return ""; // device facts (facade)
    }

    public String getBuyUserId() {
        return ""; // analytics part
    }

    public String getBuyChannel() {
        return ""; // analytics part
    }

    public String getCity() {
        return ""; // device facts (facade)
    }

    public String getCountry() {
        return ""; // device facts (facade)
    }

    public String getAssetsFileData(String name) {
        return ""; // device facts (facade)
    }

    public void openActivityPage() { // H5 and web screens part
    }

    public void openActivityWeb(String arg0, String arg1) { // H5 and web screens part
    }

    public void openDialogWeb(String title, String url) { // H5 and web screens part
    }

    public int getNetState() {
        return 0; // device facts (facade)
    }

    public String nativeGetConfigString() {
        return ""; // remote config part
    }

    public String getXyxConfigString() {
        return ""; // remote config part
    }

    public void requestXyxConfig(String url) { // remote config part
    }

    public void xyxAdClickExposure(boolean adClick, String appcode) { // ad shell part
    }

    public int getBannerHeight(String Appcode) {
        return 0; // ad shell part
    }

    public void openNewIntegralActivityV3(String path) { // H5 and web screens part
    }

    public void getDhmInfo(String path) { // CDKey part
    }

    public void registerBoxCallback(OrderManager orderManage) { // pay part
    }

    public String getLanguage() {
        return ""; // device facts (facade)
    }

    public String getTasksActvitys() {
        return ""; // device facts (facade)
    }

    public void getMailConfig(String path) { // remote config part
    }

    public void getCashConfig() { // invite, pvp and net-cash part
    }

    public String getUpdateInfo() {
        return ""; // notice and update part
    }

    public void getUserSysInfo(String path) { // account and social part
    }

    public String getScreenSafeRect() {
        return ""; // screen cutout part
    }

    public boolean checkHasCutout() {
        return false; // screen cutout part
    }

    public int getChargeStatus() {
        return 0; // device facts (facade)
    }

    public void reportUserData(String data) { // account and social part
    }

    public void reportUserGameInfo(String reportStyle, String serverName, int roleLevel, String roleName,
            String roleType, String roleId, int battleScore, int vipLevel, String partyName) { // account and social part
    }

    public void setLogFlag(boolean isOpen) { // logging (facade)
    }

    public void requestPermissions(String type) { // permissions (facade)
    }

    public boolean openNotificationSettings() {
        return false; // permissions (facade)
    }

    public void reportAbTestAction(String actionType) { // analytics part
    }

    public String getAdPositionParam(String type, String position) {
        return ""; // ad shell part
    }

    public int getGiftCtrlFlagUse(int type) {
        return 0; // remote config part
    }

    public void openInnerUrl(String url) { // H5 and web screens part
    }

    public String getWifiSSID() {
        return ""; // device facts (facade)
    }

    public void dispatchTouchEvent(MotionEvent ev) { // ad shell part
    }

    public void OpenWebGLGame(String url) { // H5 and web screens part
    }

    public void checkAndShowDialogIfBlacklist() { // remote config part
    }

    public void d(String tag, String msg) { // logging (facade)
    }

    public void getAccountInfo() { // account and social part
    }

    public String getIp() {
        return ""; // device facts (facade)
    }

    public int getMusicVolume() {
        return 0; // device facts (facade)
    }

    public String getRedPacketSwitch() {
        return ""; // remote config part
    }

    public void inviteLogin() { // invite, pvp and net-cash part
    }

    public boolean isAdReady(String Appcode) {
        return false; // ad shell part
    }

    public boolean isPatch() {
        return false; // remote config part
    }

    public boolean isSupportSocialAgent(int type) {
        return false; // account and social part
    }

    public void kafkaReport(int type, String data) { // analytics part
    }

    public void notifyNotification(int id, String content, long delay, int repeat, HashMap<String, String> extra) { // feedback (facade)
    }

    public void openActivityNotice() { // notice and update part
    }

    public void openAppraise() { // feedback (facade)
    }

    public void openDB() { // debug panel part
    }

    public void openFeedback() { // feedback (facade)
    }

    public void openFeedback(String info) { // feedback (facade)
    }

    public void openFeedback(String info, String extra) { // feedback (facade)
    }

    public void openMarket(String pkgName) { // links (facade)
    }

    public void openMarketPlus(String pkgName, String extra) { // links (facade)
    }

    public void openMiniProgram(String appId, String path) { // account and social part
    }

    public void openMoreGame() { // links (facade)
    }

    public void openRank() { // account and social part
    }

    public void openUserAgreement() { // H5 and web screens part
    }

    public void openUserAgreementByWeb() { // H5 and web screens part
    }

    public void openUserAgreementNoCompany() { // H5 and web screens part
    }
}
