// Stand-in for the vivo Union SDK's record of the app's parsed manifest (PluginInfoLoader fills it):
// activities, services and meta-data, found by class name.
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.plugin2.ActivityEntry;
import com.vivo.unionsdk.plugin2.ComponentEntry;

import java.util.HashMap;
import java.util.Map;

public class ManifestRegistry {
    private final Map<String, ActivityEntry> activities = new HashMap<>();
    private final Map<String, ActivityEntry> exportedActivities = new HashMap<>();
    private final Map<String, ComponentEntry> services = new HashMap<>();
    private final Map<String, ComponentEntry> serviceNames = new HashMap<>();
    private Bundle metaData;

    public void addActivity(ActivityEntry entry) {
        activities.put(entry.getName(), entry);
    }

    public void addExportedActivity(ActivityEntry entry) {
        exportedActivities.put(entry.getName(), entry);
    }

    public void addService(ComponentEntry entry) {
        services.put(entry.getName(), entry);
    }

    public void addServiceName(ComponentEntry entry) {
        serviceNames.put(entry.getName(), entry);
    }

    public void addMetaData(Bundle bundle) {
        metaData = bundle;
    }

    public Map<String, ActivityEntry> getActivityMap() {
        return activities;
    }

    public Map<String, ActivityEntry> getConflictingActivityMap() {
        return exportedActivities;
    }

    public Map<String, ComponentEntry> getReceiverMap() {
        return services;
    }

    public Map<String, ComponentEntry> getForbiddenReceiverMap() {
        return serviceNames;
    }

    public Bundle getMetaDataBundle() {
        return metaData;
    }
}
