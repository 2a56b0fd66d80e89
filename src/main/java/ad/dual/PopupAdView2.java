/*
 * Builds and positions a popup native ad inside a FrameLayout. initView looks at the ad's layout
 * type and either makes a plain white frame or inflates a layout that has close views. It binds
 * listeners to whichever close views exist and adds the root view centered. showBitmap and
 * addOverlay then fill the image container. isReady reads size, margins and a weighted position
 * list from the ad's config and picks layout params by layout type, placement and display mode. In
 * the default case it writes the resolved sizes back into the config and adds a global-layout
 * listener that turns percentage positions into margins once the view has a measured size.
 */
package ad.dual;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.media.ImageContainerView;
import com.sztz.agh.xxy.wqe.DeviceUtil;
import com.xd.mjycmj.vivo.R;

import java.util.Random;

import ad.manager.layout.AdManager2;
import ad.manager.layout.AdParam;
import app.ads.core.overlay.OverlayRegistry;
import app.ad.view.AdViewBinder;
import app.ad.view.NativeAdData;
import ad.widget.overlay.AbstractAdView;
import app.links.SplashConfig;
import app.stats.TrackingManager;
import app.assets.secure.IntPair;
import app.assets.secure.Logger;
import app.ui.view.ViewHelper;
import app.http.registry.ServiceLocator;
import app.http.registry.AnalyticsService.AdService;
import ad.sdk.base.util.screen.ScreenHelper;
import app.base.util.crypto.strings.ByteStringDecoder;
import app.util.crypto.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class PopupAdView2
        extends AbstractAdView {

    /**
     * Root of the ad content: a bare FrameLayout or the inflated layout, depending on the branch
     * initView takes.
     */
    public ViewGroup rootView;
    public ImageContainerView adContainer;
    /**
     * Set from the ad's layout type in initView. onClick and isReady read it, and isReady's
     * default branch overwrites it. getAdType does not read this field; it asks adData instead.
     */
    public String adType;
    /**
     * Only the inflated branch of initView looks these up. In the plain-frame branch they stay
     * null, which is why bindClickListeners checks each one before binding.
     */
    public ImageView closeView, closeView2, closeView3, closeView4, closeView5;
    /**
     * Looked up only in the inflated branch, so it is null when initView builds the plain frame.
     */
    public RelativeLayout contentLayout;

    public PopupAdView2(@NonNull Context paramContext, NativeAdData paramAdItem) {
        super(paramContext, paramAdItem);
    }

    /**
     * Parses a JSON config holding a positions array and a weights array of equal length and
     * returns one entry's two coordinates. An empty list or any thrown exception gives (-1, -1). A
     * missing array makes optJSONArray return null, the length check then throws, and the catch
     * turns that into (-1, -1) as well.
     */
    public Pair<Integer, Integer> getNativePosition(String jsonConfig) {
        try {
            Logger.debug(ByteStringDecoder.decode(new byte[]{
                            (byte) 0x6C, (byte) 0x76, (byte) 0x65, (byte) 0x44, (byte) 0x36, (byte) 0x70, (byte) 0x7A,
                            (byte) 0x35, (byte) 0x6F, (byte) 0x4E, (byte) 0x57, (byte) 0x30, (byte) 0x32, (byte) 0x71,
                            (byte) 0x6E, (byte) 0x2F, (byte) 0x6C, (byte) 0x76, (byte) 0x4F, (byte) 0x45, (byte) 0x0A
                    }, 0xD8),
                    ByteStringDecoder.decode(new byte[0], 0xAB) + jsonConfig);

            JSONObject config = new JSONObject(jsonConfig);

            Logger.debug(StringDecoder.decode(new byte[0], 0xCE), StringDecoder.decode(new byte[0], 0x42) + config);

            JSONArray positions = config.optJSONArray(ByteStringDecoder.decode(new byte[0], 0xB2));
            JSONArray weights = config.optJSONArray(ByteStringDecoder.decode(new byte[0], 0xFD));

            // Each position needs exactly one weight. A mismatch throws here and is turned into
            // (-1, -1) by the catch below.
            if (weights.length() != positions.length()) {
                throw new Exception(ByteStringDecoder.decode(new byte[0], 0xB0));
            }

            if (positions.length() == 0) {
                return new Pair<>(-1, -1);
            } else if (positions.length() == 1) {

                JSONObject item = positions.getJSONObject(0);

                // A coordinate that is absent or not numeric becomes -1. The layout listener in
                // isReady treats -1 as "use the default for this axis".
                int posX = item.optInt(StringDecoder.decode(new byte[0], 0x5C), -1);
                int posY = item.optInt(StringDecoder.decode(new byte[0], 0xC3), -1);
                return new Pair<>(posX, posY);
            } else {
                // Pick one position at random, weighted by the matching entry in the weights array.
                int totalWeight = 0;
                // The weights are summed so one random draw can cover them all. A total of zero or
                // less makes nextInt throw, which also ends in (-1, -1).
                for (int c = 0; c < weights.length(); c++) {
                    totalWeight += weights.getInt(c);
                }

                Random random = new Random();
                int randomValue = random.nextInt(totalWeight);

                Logger.debug(StringDecoder.decode(new byte[0], 0x39), StringDecoder.decode(new byte[0], 0x93) + totalWeight);
                Logger.debug(StringDecoder.decode(new byte[0], 0xE8), StringDecoder.decode(new byte[0], 0xB5) + randomValue);

                int accumulatedWeight = 0;
                // Walks the running sum until it passes the draw. For weights [1, 3] the total is
                // 4: a draw of 0 picks index 0 because 0 < 1, and draws 1 to 3 pick index 1
                // because the sum becomes 4. That gives a 1 in 4 and 3 in 4 split.
                for (int c = 0; c < weights.length(); c++) {
                    accumulatedWeight += weights.getInt(c);
                    if (randomValue < accumulatedWeight) {
                        JSONObject selectedItem = positions.getJSONObject(c);
                        int posX = selectedItem.optInt(StringDecoder.decode(new byte[0], 0x88), -1);
                        int posY = selectedItem.optInt(StringDecoder.decode(new byte[0], 0x0B), -1);

                        Logger.debug(ByteStringDecoder.decode(new byte[0], 0xB2), StringDecoder.decode(new byte[0], 0x8F) + posX);
                        Logger.debug(StringDecoder.decode(new byte[0], 0xE8), StringDecoder.decode(new byte[0], 0x77) + posY);
                        Logger.debug(StringDecoder.decode(new byte[0], 0xF5), StringDecoder.decode(new byte[0], 0x03) + c);
                        Logger.debug(ByteStringDecoder.decode(new byte[0], 0xF1), StringDecoder.decode(new byte[0], 0x06) + weights.getInt(c));

                        return new Pair<>(posX, posY);
                    }
                }
            }
        } catch (Exception ex) {
            Logger.error(ByteStringDecoder.decode(new byte[0], 0x8C), ByteStringDecoder.decode(new byte[0], 0xDD) + ex.getMessage(),
                    ex);
        }
        return new Pair<>(-1, -1);
    }

    /**
     * This accessor and the three below all return the same adData. The anonymous layout listener
     * in isReady calls them with PopupAdView2.this.
     */
    public static AdParam getInfo(PopupAdView2 adView) {
        return adView.adData;
    }

    public static AdParam getInfoAlt(PopupAdView2 adView) {
        return adView.adData;
    }

    public static AdParam getInfoOther(PopupAdView2 adView) {
        return adView.adData;
    }

    public static AdParam getInfoLast(PopupAdView2 adView) {
        return adView.adData;
    }

    @Override
    public void initView() {
        FrameLayout.LayoutParams params;
        adType = adData.getLayoutType();
        // When the layout type matches this decoded constant, a white FrameLayout with just an
        // image container is used. contentLayout and all close views stay null in that case.
        if (TextUtils.equals(adType, StringDecoder.decode(new byte[0], 0x87))) {
            rootView = new FrameLayout(getContext());
            rootView.setBackgroundColor(Color.WHITE);
            adContainer = new ImageContainerView(getContext());
            rootView.addView(adContainer);
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.odq, null);
            contentLayout = rootView.findViewById(R.id.q3w);
            adContainer = rootView.findViewById(R.id.mhu);
            closeView = rootView.findViewById(R.id.close_view);
            closeView2 = rootView.findViewById(R.id.close_view2);
            closeView3 = rootView.findViewById(R.id.close_view3);
            closeView4 = rootView.findViewById(R.id.close_view4);
            closeView5 = rootView.findViewById(R.id.close_view5);
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The binder is built with R.id.mhu as the main image id, the same id adContainer is taken
        // from in the inflated branch. The builder is kept in slot.
        AdViewBinder.Builder builder = new AdViewBinder.Builder(rootView);
        builder.setMainImageId(R.id.mhu);
        slot = builder;

        // Runs after both branches so it sees whichever close views were found. The null checks
        // inside cover the plain-frame branch.
        bindClickListeners();

        // contentLayout is added even in the plain-frame branch, where it is still null.
        childViews.add(contentLayout);
        childViews.add(adContainer);
        params.gravity = Gravity.CENTER;
        addView(rootView, params);
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        adContainer.addView(imageView, params);
    }

    @Override
    public String getAdType() {
        return adData.getLayoutType();
    }

    @Override
    public void onExposure() {
        super.onExposure();
    }

    /**
     * Taps on closeView, closeView2 and closeView5 all call onExposure. closeView4 gets no
     * listener.
     */
    public final void bindClickListeners() {
        if (closeView != null) {
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onExposure();
                }
            });
        }
        if (closeView2 != null) {
            closeView2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onExposure();
                }
            });
        }
        if (closeView3 != null) {
            // Returning true consumes every touch on this view. No click is generated for it, and
            // the event does not go on to views beneath it.
            closeView3.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Logger.debug(ByteStringDecoder.decode(new byte[0], 0x74),
                            ByteStringDecoder.decode(new byte[0], 0xF6));
                    return true;
                }
            });
        }
        if (closeView5 != null) {
            closeView5.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.debug(ByteStringDecoder.decode(new byte[0], 0x5D),
                            ByteStringDecoder.decode(new byte[0], 0x54));
                    onExposure();
                }
            });
        }
        // Setting a listener makes this view clickable in Android, so taps that reach it are
        // absorbed with no action. isReady later calls setClickable(false) on the same view.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onClick() {
        super.onClick();

        // A null or empty placement becomes an empty string so the comparison below cannot hit a
        // null. Other placements are lower-cased before matching.
        String adPlacement = TextUtils.isEmpty(adData.getPlacement()) ? "" :
                adData.getPlacement().toLowerCase();
        String targetPlacement = StringDecoder.decode(new byte[0], 0x89);

        if (TextUtils.equals(adPlacement, targetPlacement)) {
            if (ByteStringDecoder.decode(new byte[0], 0x81).equals(adType)) {
                Logger.debug(ByteStringDecoder.decode(new byte[0], 0xE0),
                        StringDecoder.decode(new byte[0], 0xE3));
                resizeCloseButton(20);
            }
        }
    }

    /**
     * Sets closeView5 to a square of the given size in dp. The view must already exist, which is
     * only true in the inflated branch of initView.
     */
    public final void resizeCloseButton(float dimensionInDp) {
        // At 10 dp or less, the layout params are rebuilt with margins of 22 raw pixels, not dp.
        // The constructor chosen for a ViewGroup.LayoutParams argument copies only width and
        // height, so earlier margins and relative rules are replaced. At 15 dp this block is
        // skipped and only the size changes.
        if (dimensionInDp <= 10) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    closeView5.getLayoutParams());
            layoutParams.setMargins(22, 22, 0, 0);
            closeView5.setLayoutParams(layoutParams);
        }
        closeView5.getLayoutParams().width =
                ViewHelper.dpToPx(TrackingManager.getInstance().getApplication(), dimensionInDp);
        closeView5.getLayoutParams().height =
                ViewHelper.dpToPx(TrackingManager.getInstance().getApplication(), dimensionInDp);
        closeView5.requestLayout();
    }

    @Override
    public boolean isReady() {
        setEnabled(false);
        setClickable(false);

        IntPair screenInfo = DeviceUtil.getScreenSize(
                AdManager2.getManager().getTopActivity());
        // These parses, like the margin parses below, sit outside the try. A null or non-numeric
        // config value throws NumberFormatException out of isReady instead of returning false.
        int width = Integer.parseInt(adData.getConfigValue(ByteStringDecoder.decode(new byte[0], 0xD3)));
        int height = Integer.parseInt(adData.getConfigValue(StringDecoder.decode(new byte[0], 0x7C)));
        int screenWidth = screenInfo.getFirst();
        int screenHeight = screenInfo.getSecond();

        // If either dimension is 0, both are replaced. Portrait uses the full screen width with
        // wrapped height. Landscape uses a square of the screen height, so a 2400 by 1080 screen
        // gives 1080 by 1080.
        if (width == 0 || height == 0) {
            if (ScreenHelper.isPortrait(TrackingManager.getInstance().getContext())) {
                width = screenWidth;
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                width = screenHeight;
                height = screenHeight;
            }
        }

        Pair<Integer, Integer> position = getNativePosition(
                adData.getConfigValue(
                        ByteStringDecoder.decode(new byte[0], 0x8F)));

        int posX = position.first;
        int posY = position.second;

        // Pixels per percent of the screen. A 1080-pixel-wide screen gives 10.8, so a position of
        // 50 maps to x = 540.
        float widthPercentage = (float) screenWidth / 100;
        float heightPercentage = (float) screenHeight / 100;

        int leftMargin = Integer.parseInt(adData.getConfigValue(StringDecoder.decode(new byte[0], 0xE7)));
        int topMargin = Integer.parseInt(adData.getConfigValue(StringDecoder.decode(new byte[0], 0xF1)));

        FrameLayout.LayoutParams params;
        // Two display modes wrap both dimensions. Every other mode fills the width.
        if (adData.getDisplayMode().equalsIgnoreCase(ByteStringDecoder.decode(new byte[0], 0x76)) ||
                adData.getDisplayMode().equalsIgnoreCase(ByteStringDecoder.decode(new byte[0], 0x7D))) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        Logger.info(StringDecoder.decode(new byte[0], 0x9C),
                StringDecoder.decode(new byte[0], 0xD2) + adData.getAdId());
        Logger.info(StringDecoder.decode(new byte[0], 0xA3), ByteStringDecoder.decode(new byte[0], 0x18) + screenWidth);
        Logger.info(ByteStringDecoder.decode(new byte[0], 0x03), StringDecoder.decode(new byte[0], 0x92) + screenHeight);
        Logger.info(StringDecoder.decode(new byte[0], 0x85), ByteStringDecoder.decode(new byte[0], 0xB2) + width);
        Logger.info(ByteStringDecoder.decode(new byte[0], 0x0C), ByteStringDecoder.decode(new byte[0], 0xAB) + height);
        Logger.info(StringDecoder.decode(new byte[0], 0xA7), StringDecoder.decode(new byte[0], 0xF7) + posX);
        Logger.info(StringDecoder.decode(new byte[0], 0x7F), ByteStringDecoder.decode(new byte[0], 0x2D) + posY);

        try {
            String placementName;
            if (TextUtils.isEmpty(adData.getPlacement())) {
                placementName = "";
            } else {
                placementName = adData.getPlacement().toLowerCase();
            }

            byte matchType = -1;
            // String switch: the hash code narrows the case and equals confirms it. Any type that
            // matches neither constant keeps matchType -1 and goes to the default branch.
            switch (adType.hashCode()) {
                case -985760068:
                    if (adType.equals(ByteStringDecoder.decode(new byte[0], 0x78))) {
                        matchType = 0;
                    }
                    break;
                case -1396342996:
                    if (adType.equals(ByteStringDecoder.decode(new byte[0], 0x8B))) {
                        matchType = 1;
                    }
                    break;
            }

            switch (matchType) {
                case 0:
                    int margin = ViewHelper.dpToPx(getContext(), 10);
                    Logger.info(StringDecoder.decode(new byte[0], 0xA8),
                            StringDecoder.decode(new byte[0], 0x01) + adData.getDisplayMode());

                    // Display modes other than these two get a background color and fill the
                    // parent's height. These two wrap their height and are centered.
                    if (!adData.getDisplayMode().equalsIgnoreCase(ByteStringDecoder.decode(new byte[0], 0xD8)) &&
                            !adData.getDisplayMode().equalsIgnoreCase(ByteStringDecoder.decode(new byte[0], 0x24))) {
                        setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[0], 0x2A)));
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    } else {
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        params.gravity = Gravity.CENTER;
                    }

                    if (TextUtils.equals(placementName, ByteStringDecoder.decode(new byte[0], 0xF3))) {
                        ViewGroup.LayoutParams contentLayoutParams = contentLayout.getLayoutParams();
                        // Makes the content a square as wide as the screen. screenInfo.getFirst()
                        // is the same value as screenWidth.
                        contentLayoutParams.width = screenInfo.getFirst();
                        contentLayoutParams.height = screenWidth;
                        contentLayout.setLayoutParams(contentLayoutParams);
                    }

                    String extraInfo = adData.getExtra();
                    int orientation = TrackingManager.getInstance().getTopActivity()
                            .getResources().getConfiguration().orientation;

                    // In landscape, for this placement and when extra contains the marker, content
                    // is three quarters of the screen width at a 4:3 ratio. For example, 2400
                    // gives 1800 by 1350.
                    if (TextUtils.equals(placementName, StringDecoder.decode(new byte[0], 0x62)) &&
                            extraInfo.contains(StringDecoder.decode(new byte[0], 0xF9)) &&
                            orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ViewGroup.LayoutParams contentLayoutParams = contentLayout.getLayoutParams();
                        contentLayoutParams.width = screenWidth * 3 / 4;
                        contentLayoutParams.height = contentLayoutParams.width * 3 / 4;
                        contentLayout.setLayoutParams(contentLayoutParams);
                    }

                    if (TextUtils.equals(placementName, ByteStringDecoder.decode(new byte[0], 0xBB)) ||
                            TextUtils.equals(placementName, StringDecoder.decode(new byte[0], 0x5E)) ||
                            TextUtils.equals(placementName, StringDecoder.decode(new byte[0], 0xF3))) {
                        contentLayout.setPadding(margin, margin, margin, margin);
                        contentLayout.setBackgroundResource(R.drawable.vn7);
                        // The corner-radius setting decides which close view appears. At 0 only
                        // closeView2 is shown; otherwise closeView is shown together with the
                        // R.id.v3y view.
                        if (SplashConfig.getInstance().getCornerRadius() == 0) {
                            closeView2.setVisibility(VISIBLE);
                        } else {
                            rootView.findViewById(R.id.v3y).setVisibility(VISIBLE);
                            closeView.setVisibility(VISIBLE);
                        }
                    }

                    if (TextUtils.equals(placementName, StringDecoder.decode(new byte[0], 0x41))) {
                        int closeSize = adData.getConfigInt(ByteStringDecoder.decode(new byte[0], 0xA9));
                        Logger.debug(StringDecoder.decode(new byte[0], 0x7D),
                                ByteStringDecoder.decode(new byte[0], 0xEB) + closeSize);
                        // A positive close size shows closeView3, closeView4 and closeView5 and
                        // clamps the size to 10 to 20 dp. 25 becomes 20 and 15 stays 15. Any value
                        // from 1 to 9 becomes 10, which also takes the margin branch in
                        // resizeCloseButton.
                        if (closeSize > 0) {
                            closeView3.setVisibility(VISIBLE);
                            closeView4.setVisibility(VISIBLE);
                            closeView5.setVisibility(VISIBLE);
                            resizeCloseButton(closeSize >= 20 ? 20 : closeSize < 10 ? 10 : closeSize);
                        }
                    }
                    break;
                case 1:
                    // Replaces the params chosen above with a full-width, 200-pixel-high, centered
                    // strip, so the display-mode choice does not apply to this type.
                    params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
                    params.gravity = Gravity.CENTER;
                    break;
                default:
                    // Overwrites adType. From here on, onClick compares against this value, not
                    // the configured layout type.
                    adType = ByteStringDecoder.decode(new byte[0], 0x7F);
                    if (!adData.getDisplayMode().contains(ByteStringDecoder.decode(new byte[0], 0xB7)) &&
                            TextUtils.equals(placementName, ByteStringDecoder.decode(new byte[0], 0xBE))) {
                        // Raises a small width to at least 240 dp and makes the ad square, unless
                        // the display mode contains the excluded token.
                        if (width <
                                ViewHelper.dpToPx(TrackingManager.getInstance().getContext(), 240)) {
                            width = ViewHelper.dpToPx(TrackingManager.getInstance().getContext(), 240);
                            height = width;
                        }
                    }

                    if (adData.getDisplayMode().contains(ByteStringDecoder.decode(new byte[0], 0xE4))) {
                        AdService clickHandler = ServiceLocator.adService;
                        // When the ad service is present and handleClick returns false for this
                        // display mode, the ad becomes a square one third of the screen width. For
                        // example, 1080 gives 360 by 360.
                        if (clickHandler != null &&
                                !clickHandler.handleClick(adData.getDisplayMode(),
                                        adData.getLayoutType(), true, true, false)) {
                            Logger.debug(StringDecoder.decode(new byte[0], 0xCA),
                                    StringDecoder.decode(new byte[0], 0x47));
                            width = screenInfo.getFirst() / 3;
                            height = width;
                        }
                    }

                    // A 0 dimension falls back to wrapping its content rather than collapsing the
                    // view.
                    if (height == 0) {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    if (width == 0) {
                        width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }

                    params.width = width;
                    params.height = height;

                    // Margins are applied only when nonzero, so a 0 leaves whatever margin the
                    // params already have.
                    if (leftMargin != 0) {
                        params.leftMargin = leftMargin;
                    }
                    if (topMargin != 0) {
                        params.topMargin = topMargin;
                    }

                    if (TextUtils.equals(placementName, ByteStringDecoder.decode(new byte[0], 0x68))) {
                        // The cast holds because initView added rootView with
                        // FrameLayout.LayoutParams. The root and this view both get a height of
                        // 90% of the width, so 600 gives 540.
                        FrameLayout.LayoutParams rootLayoutParams =
                                (FrameLayout.LayoutParams) rootView.getLayoutParams();
                        rootLayoutParams.height = (int) (width * 0.9);
                        params.height = rootLayoutParams.height;
                        rootView.setLayoutParams(rootLayoutParams);
                    }

                    // Writes the resolved width, height and margins back into the ad's config as
                    // strings, so later readers of adData see the final values.
                    adData.putConfig(StringDecoder.decode(new byte[0], 0xEB), width + "");
                    adData.putConfig(ByteStringDecoder.decode(new byte[0], 0x85), height + "");
                    adData.putConfig(ByteStringDecoder.decode(new byte[0], 0x9E), leftMargin + "");
                    adData.putConfig(ByteStringDecoder.decode(new byte[0], 0x9F), topMargin + "");

                    if (TextUtils.equals(placementName, ByteStringDecoder.decode(new byte[0], 0xED)) ||
                            TextUtils.equals(placementName, StringDecoder.decode(new byte[0], 0xCE))) {
                        int padding = ViewHelper.dpToPx(getContext(), 5);
                        contentLayout.setPadding(padding, padding, padding, padding);
                        contentLayout.setBackgroundResource(R.drawable.vn7);
                        closeView2.setVisibility(VISIBLE);
                    }

                    ViewGroup.LayoutParams imageParams = adContainer.getLayoutParams();
                    // Both orientations make the image container fill the width. In landscape it
                    // also resets the container's scale to 1 and its corner radius to 0.
                    if (!ScreenHelper.isPortrait(
                            TrackingManager.getInstance().getTopActivity())) {
                        imageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        adContainer.setScale(1);
                        adContainer.setRadius(0);
                    } else {
                        imageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }

                    adContainer.setLayoutParams(imageParams);

                    // Re-position the view whenever its measured size changes.
                    getViewTreeObserver()
                            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                public int layoutTopMargin;
                                public int layoutLeftMargin;
                                public int lastHeight = 0;
                                public int lastWidth = 0;

                                @Override
                                public void onGlobalLayout() {
                                    // Runs on every layout pass. Returning when the size has not
                                    // changed stops the setLayoutParams call below from
                                    // re-triggering itself forever. Both fields start at 0, so the
                                    // first pass with a real size always runs.
                                    if (lastHeight == getHeight() && lastWidth == getWidth()) {
                                        return;
                                    }

                                    int centerY = posY;
                                    int centerX = posX;
                                    int newHeight = getHeight();
                                    int newWidth = getWidth();
                                    lastHeight = newHeight;
                                    lastWidth = newWidth;
                                    Logger.debug(ByteStringDecoder.decode(new byte[0], 0x17),
                                            ByteStringDecoder.decode(new byte[0], 0xFC) + getInfoOther(PopupAdView2.this).getDisplayMode() + this);
                                    Logger.debug(ByteStringDecoder.decode(new byte[0], 0x32), StringDecoder.decode(new byte[0], 0x75) + screenWidth);
                                    Logger.debug(ByteStringDecoder.decode(new byte[0], 0xEE), StringDecoder.decode(new byte[0], 0x23) + screenHeight);
                                    Logger.debug(ByteStringDecoder.decode(new byte[0], 0xA2), ByteStringDecoder.decode(new byte[0], 0x76) + centerX);
                                    Logger.debug(ByteStringDecoder.decode(new byte[0], 0x4B), StringDecoder.decode(new byte[0], 0xFD) + centerY);
                                    Logger.debug(ByteStringDecoder.decode(new byte[0], 0x18), StringDecoder.decode(new byte[0], 0x49) + newWidth);
                                    Logger.debug(ByteStringDecoder.decode(new byte[0], 0xB9), ByteStringDecoder.decode(new byte[0], 0xE1) + newHeight);

                                    // Without a configured position, the display mode decides. The
                                    // first mode centers at 20% of the long axis and 50% of the
                                    // other. The second uses 80% instead of 20%. The third centers
                                    // on both axes. Any other mode keeps the configured margins.
                                    if (centerY == -1 && centerX == -1) {
                                        if (ByteStringDecoder.decode(new byte[0], 0xA2).equals(getInfo(PopupAdView2.this).getDisplayMode())) {
                                            if (screenHeight > screenWidth) {
                                                centerY = 20;
                                                centerX = 50;
                                            } else {
                                                centerY = 50;
                                                centerX = 20;
                                            }
                                            // Margins place the view's center at the given
                                            // percentage. For example, a 2000-pixel-high portrait
                                            // screen with centerY 20 and a 200-pixel-high view
                                            // gives topMargin 20 × 20 − 100 = 300.
                                            layoutTopMargin = (int) (heightPercentage * centerY) - lastHeight / 2;
                                            layoutLeftMargin = (int) (widthPercentage * centerX) - lastWidth / 2;
                                        } else if (StringDecoder.decode(new byte[0], 0xE6).equals(getInfoLast(PopupAdView2.this).getDisplayMode())) {
                                            if (screenHeight > screenWidth) {
                                                centerY = 80;
                                                centerX = 50;
                                            } else {
                                                centerY = 50;
                                                centerX = 80;
                                            }
                                            layoutTopMargin = (int) (heightPercentage * centerY) - lastHeight / 2;
                                            layoutLeftMargin = (int) (widthPercentage * centerX) - lastWidth / 2;
                                        } else if (getInfoAlt(PopupAdView2.this).getDisplayMode()
                                                .equals(ByteStringDecoder.decode(new byte[0], 0xE2))) {
                                            float percent = 50;
                                            layoutTopMargin = (int) (heightPercentage * percent) - lastHeight / 2;
                                            layoutLeftMargin = (int) (percent * widthPercentage) - lastWidth / 2;
                                            centerY = 50;
                                            centerX = 50;
                                        } else {
                                            layoutTopMargin = topMargin;
                                            layoutLeftMargin = leftMargin;
                                        }
                                    } else {
                                        if (centerY == -1) {
                                            centerY = 50;
                                        }
                                        // Configured Y is measured from the bottom, so it is
                                        // flipped. On a 2000-pixel-high screen, posY 30 becomes
                                        // 70, and a 200-pixel-high view gets topMargin 1400 − 100
                                        // = 1300. A missing axis defaults to 50, the middle.
                                        centerY = 100 - centerY;
                                        layoutTopMargin = (int) (heightPercentage * centerY) - lastHeight / 2;
                                        if (centerX == -1) {
                                            centerX = 50;
                                        }
                                        layoutLeftMargin = (int) (widthPercentage * centerX) - lastWidth / 2;
                                    }

                                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                                    // Margins are only written when the current params are
                                    // FrameLayout params. setLayoutParams still runs either way,
                                    // which requests a new layout pass.
                                    if (layoutParams instanceof FrameLayout.LayoutParams) {
                                        FrameLayout.LayoutParams frameParams =
                                                (FrameLayout.LayoutParams) layoutParams;
                                        frameParams.topMargin = layoutTopMargin;
                                        frameParams.leftMargin = layoutLeftMargin;
                                    }
                                    Logger.debug(StringDecoder.decode(new byte[0], 0x75), ByteStringDecoder.decode(new byte[0], 0x04) + centerX);
                                    Logger.debug(ByteStringDecoder.decode(new byte[0], 0x8A), ByteStringDecoder.decode(new byte[0], 0x41) + centerY);
                                    Logger.debug(ByteStringDecoder.decode(new byte[0], 0x52), StringDecoder.decode(new byte[0], 0x0D) + layoutLeftMargin);
                                    Logger.debug(ByteStringDecoder.decode(new byte[0], 0x00), ByteStringDecoder.decode(new byte[0], 0x06) + layoutTopMargin);
                                    Logger.debug(ByteStringDecoder.decode(new byte[0], 0x9C), StringDecoder.decode(new byte[0], 0x64) + layoutParams.width);
                                    Logger.debug(ByteStringDecoder.decode(new byte[0], 0x86), ByteStringDecoder.decode(new byte[0], 0xA7) + layoutParams.height);
                                    Logger.debug(StringDecoder.decode(new byte[0], 0xE8), ByteStringDecoder.decode(new byte[0], 0x00) + lastWidth);
                                    Logger.debug(StringDecoder.decode(new byte[0], 0xAA), ByteStringDecoder.decode(new byte[0], 0xA6) + lastHeight);

                                    setLayoutParams(layoutParams);
                                }
                            });
                    break;
            }

            // Applies the params chosen by the switch. In the default case, the layout listener
            // later edits the margins of whatever params the view holds when layout runs.
            setLayoutParams(params);

            return true;
        } catch (Exception ex) {
            // Anything thrown inside the try is logged against the ad, and the method returns
            // false so the ad is treated as not ready. For example, this happens if contentLayout
            // or a close view is null when a placement rule uses it.
            adData.logEvent(ByteStringDecoder.decode(new byte[0], 0xDF), StringDecoder.decode(new byte[0], 0x6C), "",
                    "");
            Logger.error(ByteStringDecoder.decode(new byte[0], 0xF6),
                    ByteStringDecoder.decode(new byte[0], 0x1F) + adData.getAdId()
                            + ByteStringDecoder.decode(new byte[0], 0x3B), ex);
            return false;
        }
    }

    @Override
    public void addOverlay(View overlayView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        adContainer.addView(overlayView, params);
        OverlayRegistry.register(overlayView);
    }
}
