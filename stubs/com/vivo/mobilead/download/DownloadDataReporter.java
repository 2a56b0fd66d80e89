// Stand-in for the vivo ad SDK's download data reporter handed to the download library; nothing is reported from here.
package com.vivo.mobilead.download;

public class DownloadDataReporter {
    public static final DownloadDataReporter INSTANCE = new DownloadDataReporter();
}
