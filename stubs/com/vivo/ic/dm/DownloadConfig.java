// Stand-in for the vivo download library's settings: the download folder and the options its Builder sets.
package com.vivo.ic.dm;

public class DownloadConfig {
    final String downloadDir;
    final int concurrentNum;

    private DownloadConfig(Builder builder) {
        this.downloadDir = builder.downloadDir;
        this.concurrentNum = builder.concurrentNum;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public static class Builder {
        private final String downloadDir;
        private int concurrentNum = 1;

        public Builder(String downloadDir) {
            this.downloadDir = downloadDir;
        }

        public Builder setAllowDownloadInMobile(boolean allow) {
            return this;
        }

        public Builder setAutoStartDownload(boolean autoStart) {
            return this;
        }

        public Builder setConcurrentNum(int concurrentNum) {
            this.concurrentNum = concurrentNum;
            return this;
        }

        public Builder setDetect(boolean detect) {
            return this;
        }

        public Builder setDownloadProgressGapMs(int gapMs) {
            return this;
        }

        public Builder setCoreSize(int coreSize) {
            return this;
        }

        public Builder setDataReportListener(Object listener) {
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
