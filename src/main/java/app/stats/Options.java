/*
 * Holds feature switches built through a fluent Builder, of which only logging and sdkCheck are
 * kept in the immutable Options. Builder fields start with logging off and every other switch on.
 * Only crash reporting, debug and logging have mutator methods, so cache, analytics and sdkCheck
 * change only through their public fields.
 */
package app.stats;

public final class Options {
    
    public static final class Builder {
        public boolean logging = false;

        public boolean debug = true;

        public boolean cache = true;

        public boolean analytics = true;

        public boolean crashReport = true;

        public boolean sdkCheck = true;

        
        public Builder() {
        }

        /**
         * These static accessors take the builder as an argument and are what the Options
         * constructor reads from.
         */
        public static boolean getSdkCheck(Builder builder) {
            return builder.sdkCheck;
        }

        public static boolean getDebug(Builder builder) {
            return builder.debug;
        }

        public static boolean getCrashReport(Builder builder) {
            return builder.crashReport;
        }

        public static boolean getCache(Builder builder) {
            return builder.cache;
        }

        public static boolean getAnalytics(Builder builder) {
            return builder.analytics;
        }

        public static boolean getLogging(Builder builder) {
            return builder.logging;
        }

        
        /**
         * Each mutator returns the same builder so calls can be chained before build().
         */
        public Builder disableCrashReport() {
            this.crashReport = false;
            return this;
        }

        
        public Builder setLogging(boolean logging) {
            this.logging = logging;
            return this;
        }

        
        public Builder disableDebug() {
            this.debug = false;
            return this;
        }

        
        /**
         * The current field values are copied at this point, so later changes to the builder do
         * not affect an Options already built.
         */
        public Options build() {
            return new Options(this);
        }
    }

    public final boolean logging;

    public final boolean sdkCheck;

    public Options(Builder builder) {
        this.logging = Builder.getLogging(builder);
        Builder.getDebug(builder);
        Builder.getCache(builder);
        Builder.getAnalytics(builder);
        Builder.getCrashReport(builder);
        this.sdkCheck = Builder.getSdkCheck(builder);
    }

    
    public boolean getLogging() {
        return logging;
    }

    public boolean getSdkCheck() {
        return this.sdkCheck;
    }
}
