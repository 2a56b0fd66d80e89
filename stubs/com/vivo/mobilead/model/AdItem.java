// Stand-in for the vivo ad SDK's click record: where a click landed (on the screen and in the view), how it was
// made and what it does, plus the view's visibility at that moment.
package com.vivo.mobilead.model;

import android.view.View;

public class AdItem {
    public int rawX;
    public int rawY;
    public int x;
    public int y;
    public boolean platformClick;
    public ApiConfig.ClickType clickType;
    public int actionType;
    public int clickMode;
    public double scale;
    public double ratioX;
    public double ratioY;
    public int area;
    public int jumpType;
    public View view;
    public int alphaPercent;
    public String alphaPercentText;
    public String viewBounds;
    public String clickBounds;
    public int actDelayTime;
    // what the click does and where it was made (the reward video's and card's clicks)
    public int mode;
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public int clickX;
    public int clickY;
    public String extra;
    public String clickExtra;
    public double angle;
    public double distance;
    public int clickArea;
    public int clickResult;
    public int triggerType;
    public String sourceAppend;
    public String adId;
    public String positionId;
    public int adScene;
    public int adSource;
    public BackUrlInfo backUrlInfo;
    public boolean needConfirm;
    public boolean autoDownload;
    public boolean apkExists;
    public int downloadStatus;
    public String sourceId;
    public int scene;
    public int index;
    public int opType;
    public ApiConfig.ClickSource clickSource;

    public static AdItem create(int rawX, int rawY, int x, int y, boolean platformClick, ApiConfig.ClickType clickType) {
        return new AdItem().setRawX(rawX).setRawY(rawY).setX(x).setY(y).setPlatformClick(platformClick).setClickType(clickType);
    }

    public static AdItem create(int rawX, int rawY, int x, int y, boolean platformClick, int actionType) {
        return new AdItem().setRawX(rawX).setRawY(rawY).setX(x).setY(y).setPlatformClick(platformClick).setActionType(actionType);
    }

    public AdItem setRawX(int rawX) { this.rawX = rawX; return this; }

    public AdItem setRawY(int rawY) { this.rawY = rawY; return this; }

    public AdItem setX(int x) { this.x = x; return this; }

    public AdItem setY(int y) { this.y = y; return this; }

    // the views name the position inside the view touchX/touchY too
    public AdItem setTouchX(int x) { return setX(x); }

    public AdItem setTouchY(int y) { return setY(y); }

    public AdItem setPlatformClick(boolean platformClick) { this.platformClick = platformClick; return this; }

    public AdItem setClickType(ApiConfig.ClickType clickType) { this.clickType = clickType; return this; }

    public AdItem setActionType(int actionType) { this.actionType = actionType; return this; }

    public AdItem setClickMode(int clickMode) { this.clickMode = clickMode; return this; }

    public AdItem setScale(double scale) { this.scale = scale; return this; }

    public AdItem setRatioX(double ratioX) { this.ratioX = ratioX; return this; }

    public AdItem setRatioY(double ratioY) { this.ratioY = ratioY; return this; }

    public AdItem setArea(int area) { this.area = area; return this; }

    public AdItem setJumpType(int jumpType) { this.jumpType = jumpType; return this; }

    public AdItem setHandlerJump(int jumpType) { return setJumpType(jumpType); }

    public AdItem setView(View view) { this.view = view; return this; }

    public AdItem bindView(View view) { return setView(view); }

    public AdItem setAngle(double angle) { this.angle = angle; return this; }

    public AdItem setDistance(double distance) { this.distance = distance; return this; }

    public AdItem setClickArea(int clickArea) { this.clickArea = clickArea; return this; }

    public AdItem setClickResult(int clickResult) { this.clickResult = clickResult; return this; }

    public AdItem setTriggerType(int triggerType) { this.triggerType = triggerType; return this; }

    public AdItem setSourceAppend(String sourceAppend) { this.sourceAppend = sourceAppend; return this; }

    public AdItem setAdId(String adId) { this.adId = adId; return this; }

    public AdItem setPositionId(String positionId) { this.positionId = positionId; return this; }

    public AdItem setAdScene(int adScene) { this.adScene = adScene; return this; }

    public AdItem setAdSource(int adSource) { this.adSource = adSource; return this; }

    public AdItem setBackUrlInfo(BackUrlInfo backUrlInfo) { this.backUrlInfo = backUrlInfo; return this; }

    public AdItem setNeedConfirm(boolean needConfirm) { this.needConfirm = needConfirm; return this; }

    public AdItem setAutoDownload(boolean autoDownload) { this.autoDownload = autoDownload; return this; }

    public AdItem setApkExists(boolean apkExists) { this.apkExists = apkExists; return this; }

    public AdItem setDownloadStatus(int downloadStatus) { this.downloadStatus = downloadStatus; return this; }

    public AdItem setDownX(int downX) { this.downX = downX; return this; }

    public AdItem setDownY(int downY) { this.downY = downY; return this; }

    public AdItem setUpX(int upX) { this.upX = upX; return this; }

    public AdItem setUpY(int upY) { this.upY = upY; return this; }

    public AdItem setSourceId(String sourceId) { this.sourceId = sourceId; return this; }

    public AdItem setScene(int scene) { this.scene = scene; return this; }

    public AdItem setIndex(int index) { this.index = index; return this; }

    public AdItem setOpType(int opType) { this.opType = opType; return this; }

    public AdItem setClickSource(ApiConfig.ClickSource clickSource) { this.clickSource = clickSource; return this; }
}
