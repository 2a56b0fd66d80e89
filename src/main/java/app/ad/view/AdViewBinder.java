/*
 * Builds a view binder from a Builder that holds a media view plus several int ids set through
 * chained setters. build() passes the builder to the constructor, which reads each id through the
 * static getters but keeps only the media view, exposed through getAdView.
 */
package app.ad.view;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public class AdViewBinder {

    public View adView;

    /**
     * The id values read here are not stored; only adView is retained, so ids set on the builder
     * do not reach the resulting binder.
     */
    public AdViewBinder(@NonNull Builder builder) {
        Builder.getMediaViewId(builder);
        Builder.getAdvertiserId(builder);
        Builder.getDescId(builder);
        Builder.getAdIconId(builder);
        Builder.getMainImageId(builder);
        Builder.getCallToActionId(builder);
        Builder.getTitleId(builder);
        Builder.getRatingId(builder);
        adView = Builder.getMediaView(builder);
    }

    public View getAdView() {
        return adView;
    }

    /**
     * The {@code Builder} class provides a convenient way to build a {@link AdViewBinder} instance
     * through its setter methods.
     */
    public static final class Builder {

        public View mediaView;
        /**
         * Always 0: it is final and assigned once in the constructor, so getMediaViewId returns 0
         * for every builder.
         */
        public final int placeholderId;
        public int advertiserId;
        public int descId;
        public int iconImageId;
        public int titleId;

        public int adIconId;
        public int callToActionId;

        public int mainImageId;

        /**
         * The given view becomes the media view; all int ids start at 0 until their setters are
         * called.
         */
        public Builder(@NonNull View view) {
            placeholderId = 0;
            Collections.<String, Integer>emptyMap();
            this.mediaView = view;
        }

        public static int getMediaViewId(Builder builder) {
            return builder.placeholderId;
        }

        public static int getAdvertiserId(Builder builder) {
            return builder.advertiserId;
        }

        public static int getDescId(Builder builder) {
            return builder.descId;
        }

        public static int getAdIconId(Builder builder) {
            return builder.adIconId;
        }

        public static int getMainImageId(Builder builder) {
            return builder.mainImageId;
        }

        public static int getCallToActionId(Builder builder) {
            return builder.callToActionId;
        }

        public static int getTitleId(Builder builder) {
            return builder.titleId;
        }

        /**
         * Returns iconImageId, which no setter in this class assigns, so the result is 0 unless
         * the public field is written directly.
         */
        public static int getRatingId(Builder builder) {
            return builder.iconImageId;
        }

        public static View getMediaView(Builder builder) {
            return builder.mediaView;
        }

        /**
         * Each setter returns this, allowing calls such as new
         * Builder(view).setTitleId(t).setDescId(d).build().
         */
        @NonNull
        public final Builder setAdvertiserId(int id) {
            advertiserId = id;
            return this;
        }

        @NonNull
        public final Builder setDescId(int id) {
            descId = id;
            return this;
        }

        @NonNull
        public final Builder setAdIconId(int id) {
             adIconId = id;
            return this;
        }

        @NonNull
        public final Builder setTitleId(int id) {
            titleId = id;
            return this;
        }

        @NonNull
        public final Builder setCallToActionId(int id) {
            callToActionId = id;
            return this;
        }

        @NonNull
        public final Builder setMainImageId(int id) {
            mainImageId = id;
            return this;
        }


        @NonNull
        public final AdViewBinder build() {
            return new AdViewBinder(this);
        }
    }
}
