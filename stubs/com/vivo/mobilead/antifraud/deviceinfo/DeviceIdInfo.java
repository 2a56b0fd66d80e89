// Stand-in for the vivo ad SDK's record of the device ids read from each source.
package com.vivo.mobilead.antifraud.deviceinfo;

public class DeviceIdInfo {
    public String packageId;
    public String fileId;
    public String systemPropId;
    public String listId;
    public String packageNameId;
    public String externalId;
    public String anyId;

    public void setPackageId(String id) {
        packageId = id;
    }

    public void setFileId(String id) {
        fileId = id;
    }

    public void setSystemPropId(String id) {
        systemPropId = id;
    }

    public void setListId(String id) {
        listId = id;
    }

    public void setPackageNameId(String id) {
        packageNameId = id;
    }

    public void setExternalId(String id) {
        externalId = id;
    }

    public void setAnyId(String id) {
        anyId = id;
    }
}
