// Stand-in for the vivo Union SDK's model of its expected-manifest asset: the components that
// IntentFilterParser reads from it, kept by the kind that the parser adds them as. The resource
// names that ConfigValidateTask also asks for are filled by nothing here, so they stay empty.
package com.vivo.unionsdk.plugin2;

import java.util.ArrayList;

public class AppManifest {
    private final ArrayList<ActivityEntry> activities = new ArrayList<>();
    private final ArrayList<ActivityEntry> forbiddenActivities = new ArrayList<>();
    private final ArrayList<ActivityEntry> conflictingActivities = new ArrayList<>();
    private final ArrayList<ComponentEntry> forbiddenReceivers = new ArrayList<>();
    private final ArrayList<ComponentEntry> requiredReceivers = new ArrayList<>();
    private final ArrayList<MetaDataItem> metaData = new ArrayList<>();
    private final ArrayList<String> permissions = new ArrayList<>();
    private final ArrayList<String> libraries = new ArrayList<>();
    private final ArrayList<String> features = new ArrayList<>();

    // an activity the host must declare
    public void addActivity(ActivityEntry entry) {
        activities.add(entry);
    }

    // an activity marked not to be declared
    public void addReceiver(ActivityEntry entry) {
        forbiddenActivities.add(entry);
    }

    public void addProvider(ActivityEntry entry) {
        conflictingActivities.add(entry);
    }

    public void addComponent(ComponentEntry entry) {
        forbiddenReceivers.add(entry);
    }

    public void addService(ComponentEntry entry) {
        requiredReceivers.add(entry);
    }

    public void addMetaData(MetaDataItem item) {
        metaData.add(item);
    }

    public void addPermission(String name) {
        permissions.add(name);
    }

    public void addLibrary(String name) {
        libraries.add(name);
    }

    public void addFeature(String name) {
        features.add(name);
    }

    public ArrayList<ActivityEntry> getActivities() {
        return activities;
    }

    public ArrayList<ActivityEntry> getForbiddenActivities() {
        return forbiddenActivities;
    }

    public ArrayList<ActivityEntry> getConflictingActivities() {
        return conflictingActivities;
    }

    public ArrayList<ComponentEntry> getForbiddenReceivers() {
        return forbiddenReceivers;
    }

    public ArrayList<ComponentEntry> getRequiredReceivers() {
        return requiredReceivers;
    }

    public ArrayList<MetaDataItem> getMetaData() {
        return metaData;
    }

    public ArrayList<String> getDrawableNames() {
        return new ArrayList<>();
    }

    public ArrayList<String> getLayoutNames() {
        return new ArrayList<>();
    }

    public ArrayList<String> getStringNames() {
        return new ArrayList<>();
    }
}
