// Stand-in for the Union SDK's plug-in update answer: whether an update is on, the plug-in's
// package and version, where to download it and its digest (UpdateRequester fills it,
// PluginInstaller reads it).
package com.vivo.unionsdk.plugin.update.check.info;

import com.vivo.unionsdk.network.DataResponse;

public class PluginInfo extends DataResponse {
    public boolean enabled;
    public String packageName;
    public int versionCode;
    public String downloadUrl;
    public String fileDigest;
}
