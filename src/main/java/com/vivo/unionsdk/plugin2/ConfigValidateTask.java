/*
 * Checks that the app's packaged manifest data agrees with a registry of expected plugin
 * configuration, and fails the task when it does not. doTask reads a manifest asset into memory
 * and parses it into an AppManifest through IntentFilterParser. It then loads a ManifestRegistry
 * through PluginInfoLoader and runs each check method in turn. Every check appends messages to the
 * shared errors list. reportErrors joins those messages, logs them and throws
 * IllegalArgumentException when any were collected, so a single report lists every mismatch found.
 */
package com.vivo.unionsdk.plugin2;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.ManifestRegistry;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 检测修改的manifest和apk包内的配置是否一致
 *
 */
public class ConfigValidateTask extends SafetyTask {

    /**
     * Holds the application context taken in the constructor, so the task keeps no reference to
     * the caller's Activity or other short-lived context.
     */
    private Context context;
    /**
     * Shared by all check methods, which only append to it. Each message is a fixed prefix plus
     * the offending name, and reportErrors reads the list.
     */
    private ArrayList<String> errors = new ArrayList<>();

    public ConfigValidateTask(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Each collected message is followed by a fixed separator. With no errors the builder gets a
     * placeholder text instead, so the info log line is never blank. The method always logs, but
     * throws only when errors is non-empty. With zero errors it just logs and returns, so doTask
     * completes normally.
     */
    private void reportErrors() {
        StringBuilder errorBuilder = new StringBuilder();
        for (String error : this.errors) {
            errorBuilder.append(error + StringDecryptKt.decryptString(new byte[] {}, 39));
        }
        if (TextUtils.isEmpty(errorBuilder.toString())) {
            errorBuilder.append(StringDecryptKt.decryptString(new byte[] {}, 218));
        }
        String errorMessage = StringDecoder.decodeString(new byte[] {}, 41) + errorBuilder.toString()
                + StringDecryptKt.decryptString(new byte[] {}, 87);
        LOG.i(StringDecryptKt.decryptString(new byte[] {}, 29), errorMessage);
        if (!this.errors.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.decodeString(new byte[] {}, 201) + errorBuilder.toString()
                    + StringDecoder.decodeString(new byte[] {}, 173));
        }
    }

    /**
     * Returns early when the manifest expects no meta-data. If the registry has no bundle at all,
     * every expected name is reported as missing. Otherwise a value is missing when absent or
     * empty, and mismatched only when the manifest gives a non-empty value. For example, expected
     * X="1" with bundle X="2" reports a mismatch, bundle X="" reports missing, and expected X=""
     * with bundle X="2" passes.
     */
    private void checkMetaData(AppManifest manifest, ManifestRegistry registry) {
        ArrayList<MetaDataItem> metaDataItems = manifest.getMetaData();
        Bundle metaData = registry.getMetaDataBundle();
        if (metaDataItems.isEmpty()) {
            return;
        } else if (metaData == null) {
            for (MetaDataItem metaDataItem : metaDataItems) {
                this.errors.add(StringDecoder.decodeString(new byte[] {}, 61) + metaDataItem.getName());
            }
            return;
        }
        for (MetaDataItem metaDataItem : metaDataItems) {
            String name = metaDataItem.getName();
            String xmlValue = metaDataItem.getValue();
            // Bundle.getString returns null when the key holds a non-String value, so such an
            // entry is reported as missing rather than compared.
            String value = metaData.getString(name);
            if (TextUtils.isEmpty(value)) {
                this.errors.add(StringDecryptKt.decryptString(new byte[] {}, 86) + name);
            } else if (!TextUtils.isEmpty(xmlValue) && !xmlValue.equals(value)) {
                this.errors.add(StringDecryptKt.decryptString(new byte[] {}, 37) + name);
            }
        }
    }

    /**
     * Only the presence of each required receiver name as a key is checked; the registry entry's
     * contents are not compared.
     */
    private void checkRequiredReceivers(AppManifest manifest, ManifestRegistry registry) {
        Map<String, ComponentEntry> registryReceivers = registry.getReceiverMap();
        for (ComponentEntry receiver : manifest.getRequiredReceivers()) {
            String name = receiver.getName();
            ComponentEntry recordComponent = registryReceivers.get(name);
            if (recordComponent == null) {
                this.errors.add(StringDecoder.decodeString(new byte[] {}, 233) + name);
            }
        }
    }

    /**
     * Works the opposite way to the required checks: an error is added when a conflicting activity
     * name is found in the registry.
     */
    private void checkConflictingComponents(AppManifest manifest, ManifestRegistry registry) {
        Map<String, ActivityEntry> conflictingActivityMap = registry.getConflictingActivityMap();
        for (ActivityEntry activity : manifest.getConflictingActivities()) {
            String name = activity.getName();
            ActivityEntry activityEntry = conflictingActivityMap.get(name);
            if (activityEntry != null) {
                this.errors.add(StringDecryptKt.decryptString(new byte[] {}, 134) + name);
            }
        }
    }

    /**
     * Forbidden receivers are reported when their name is present in the registry's forbidden map.
     */
    private void checkForbiddenReceivers(AppManifest manifest, ManifestRegistry registry) {
        Map<String, ComponentEntry> registryReceivers = registry.getForbiddenReceiverMap();
        for (ComponentEntry receiver : manifest.getForbiddenReceivers()) {
            String name = receiver.getName();
            ComponentEntry recordComponent = registryReceivers.get(name);
            if (recordComponent != null) {
                this.errors.add(StringDecoder.decodeString(new byte[] {}, 122) + name);
            }
        }
    }

    /**
     * The three setup steps are opening the asset, buffering it and parsing both sources. Any of
     * them can stop the task before the checks run. The checks themselves all run even after
     * earlier ones fail.
     */
    @Override
    public void doTask() {
        InputStream inputStream = null;
        try {
            // An open failure is only logged here; the null check below turns it into a reported
            // error.
            try {
                inputStream = context.getAssets().open(StringDecryptKt.decryptString(new byte[] {}, 40));
            } catch (IOException e) {
                LOG.e(StringDecryptKt.decryptString(new byte[] {}, 131),
                        StringDecryptKt.decryptString(new byte[] {}, 58), e);
            }
            // Since errors is non-empty at this point, reportErrors throws. The finally block
            // still runs during that throw.
            if (inputStream == null) {
                this.errors.add(StringDecoder.decodeString(new byte[] {}, 240));
                reportErrors();
                return;
            }
            byte[] input = null;
            try {
                // The whole asset is buffered so the parser reads from an in-memory
                // ByteArrayInputStream rather than the asset stream.
                input = readStream(inputStream);
            } catch (IOException e) {
                LOG.e(StringDecryptKt.decryptString(new byte[] {}, 39),
                        StringDecryptKt.decryptString(new byte[] {}, 157), e);
            }
            // A read failure is only logged, and the method returns without calling reportErrors,
            // so nothing is thrown on this path.
            if (input == null) {
                LOG.e(StringDecoder.decodeString(new byte[] {}, 133), StringDecoder.decodeString(new byte[] {}, 179));
                return;
            }
            // A null result means the asset could not be parsed into components; it is reported
            // and thrown immediately.
            AppManifest manifest = IntentFilterParser.parseComponents(context, new ByteArrayInputStream(input));
            if (manifest == null) {
                this.errors.add(StringDecoder.decodeString(new byte[] {}, 123));
                reportErrors();
                return;
            }
            ManifestRegistry registry = PluginInfoLoader.parsePluginInfo(context);
            if (registry == null) {
                this.errors.add(StringDecoder.decodeString(new byte[] {}, 119));
                reportErrors();
                return;
            }
            // The checks add to one list and none returns early from doTask, so the final report
            // contains the problems from every check.
            checkComponents(manifest, registry);
            checkForbiddenReceivers(manifest, registry);
            checkConflictingComponents(manifest, registry);
            checkRequiredReceivers(manifest, registry);
            checkMetaData(manifest, registry);
            checkOutwardConfig();
            checkResources(manifest);
        } finally {
            FileUtils.closeQuietly(inputStream);
        }
        // Runs after finally has closed the asset stream, and throws if any check added an error.
        reportErrors();
    }

    /**
     * Each expected activity must be in the registry. A missing activity is reported, and its
     * theme and filters are then skipped. A theme mismatch is reported instead of comparing intent
     * filters, so an activity yields at most one error from this loop. Forbidden activities must
     * be absent from the same registry map.
     */
    private void checkComponents(AppManifest manifest, ManifestRegistry registry) {
        ArrayList<ActivityEntry> activities = manifest.getActivities();
        ArrayList<ActivityEntry> forbiddenActivities = manifest.getForbiddenActivities();
        Map<String, ActivityEntry> registryActivities = registry.getActivityMap();
        for (ActivityEntry act : activities) {
            String name = act.getName();
            ActivityEntry recordComponent = registryActivities.get(name);
            if (recordComponent == null) {
                this.errors.add(StringDecryptKt.decryptString(new byte[] {}, 97) + name);
                continue;
            }
            if (act.getTheme() != recordComponent.getTheme()) {
                this.errors.add(StringDecryptKt.decryptString(new byte[] {}, 102) + name);
            } else {
                ArrayList<IntentFilter> manifestIfs = act.getIntentFilters();
                compareIntentFilters(manifestIfs, recordComponent.getIntentFilters(), name);
            }
        }
        for (ActivityEntry act : forbiddenActivities) {
            String name = act.getName();
            ActivityEntry recordComponent = registryActivities.get(name);
            if (recordComponent != null) {
                this.errors.add(StringDecoder.decodeString(new byte[] {}, 81) + name);
            }
        }
    }

    /**
     * Does nothing unless MiitHelper.isOutward reports true. Otherwise it reads a JSON asset line
     * by line and looks up three nested keys. The check passes only when the innermost value is
     * non-empty and differs from one fixed constant.
     */
    private void checkOutwardConfig() {
        //判断当前是不是出海。
        if (!MiitHelper.isOutward()) {
            return;
        }
        String outWardConfigStr = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(StringDecryptKt.decryptString(new byte[] {}, 23));
            if (inputStream == null) {
                errors.add(StringDecryptKt.decryptString(new byte[] {}, 72));
                return;
            }
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            String str;
            while ((str = bufferedReader.readLine()) != null) {
                builder.append(str);
            }
            JSONObject jsonObject = new JSONObject(builder.toString());
            // Each level's value is itself a JSON string, parsed again with new JSONObject before
            // the next lookup.
            outWardConfigStr = JsonParser.getString(jsonObject, StringDecoder.decodeString(new byte[] {}, 167));
            if (!TextUtils.isEmpty(outWardConfigStr)) {
                String innerConfigStr = JsonParser.getString(new JSONObject(outWardConfigStr), StringDecoder.decodeString(new byte[] {}, 173));
                if (!TextUtils.isEmpty(innerConfigStr)) {
                    String chnVersion = JsonParser.getString(new JSONObject(innerConfigStr), StringDecoder.decodeString(new byte[] {}, 188));
                    // This return is the only passing path. An empty value at any level, or one
                    // equal to the constant, falls through to the error added below.
                    if (!TextUtils.isEmpty(chnVersion)
                            && !chnVersion.equals(StringDecoder.decodeString(new byte[] {}, 34))) {
                        return;
                    }
                }
            }
            errors.add(StringDecoder.decodeString(new byte[] {}, 116));
        } catch (IOException e) {
            LOG.e(StringDecryptKt.decryptString(new byte[] {}, 26),
                    StringDecryptKt.decryptString(new byte[] {}, 84), e);
            // The error is added only when the asset could not be opened. An I/O failure while
            // reading after a successful open is only logged.
            if (inputStream == null) {
                errors.add(StringDecoder.decodeString(new byte[] {}, 139));
            }
        } catch (JSONException e) {
            // Malformed JSON at any level is logged but adds no error, so the check passes
            // silently in that case.
            LOG.e(StringDecoder.decodeString(new byte[] {}, 117), StringDecryptKt.decryptString(new byte[] {}, 194), e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Builds two leftover lists and reports the activity once if either is non-empty. If one side
     * has no filters, every filter on the other side is leftover, while two empty lists pass. For
     * example, manifest [A] against record [] leaves A as extra and adds an error. When both sides
     * have filters, both lists start full and matched filters are removed.
     */
    private void compareIntentFilters(ArrayList<IntentFilter> manifestIfs, ArrayList<IntentFilter> recordIfs, String name) {
        ArrayList<IntentFilter> extraRecordItems = new ArrayList<>();
        ArrayList<IntentFilter> extraManifestItems = new ArrayList<>();
        int manifestIfSize = manifestIfs.size();
        int recordIfSize = recordIfs.size();
        if (manifestIfSize == 0) {
            extraRecordItems.addAll(recordIfs);
        } else if (recordIfSize == 0) {
            extraManifestItems.addAll(manifestIfs);
        } else {
            //如果都存在，则做比较
            extraManifestItems.addAll(manifestIfs);
            extraRecordItems.addAll(recordIfs);
            boolean found;
            for (int i = 0; i < manifestIfSize; i++) {
                found = false;
                IntentFilter manifestIf = manifestIfs.get(i);
                boolean equal;
                for (int j = 0; j < recordIfSize; j++) {
                    IntentFilter recordIf = recordIfs.get(j);
                    equal = intentFiltersMatch(manifestIf, recordIf);
                    if (equal) {
                        found = true;
                    }
                    if (found) {
                        // ArrayList.remove uses IntentFilter's equals, which IntentFilter does not
                        // override. The element is taken from the same list, so identity removal
                        // finds it.
                        extraRecordItems.remove(recordIf);
                    }
                }
                if (found) {
                    extraManifestItems.remove(manifestIf);
                }
            }
        }
        if (extraRecordItems.size() > 0 || extraManifestItems.size() > 0) {
            this.errors.add(StringDecoder.decodeString(new byte[] {}, 115) + name);
        }
    }

    /**
     * 比较两个intent-filter：action、category、scheme、authorities、path各部分的数量必须相等，
     * 且filter1中的每一项都能在filter2中找到相同的值。
     */
    private boolean intentFiltersMatch(IntentFilter filter1, IntentFilter filter2) {

        // The parts are checked in a fixed order, and the first failing part ends the comparison.
        // Filters with no data entries pass the scheme, authority and path parts because both
        // counts are zero.
        if (!filterPartMatches(filter1, filter2, 0)) {
            // action
            return false;
        }
        if (!filterPartMatches(filter1, filter2, 1)) {
            // category
            return false;
        }
        if (!filterPartMatches(filter1, filter2, 2)) {
            //scheme
            return false;
        }
        if (!filterPartMatches(filter1, filter2, 3)) {
            //authorities
            return false;
        }
        if (!filterPartMatches(filter1, filter2, 4)) {
            //path
            return false;
        }
        return true;
    }

    /**
     * @param part 0: action, 1: category, 2:scheme, 3:authorities, 4:path
     */
    private boolean filterPartMatches(IntentFilter filter1, IntentFilter filter2, int part) {
        // A part value outside 0–4 leaves both sizes at zero, so the method returns true for it.
        int size1 = 0;
        int size2 = 0;
        String target;
        if (part == 0) {
            size1 = filter1.countActions();
            size2 = filter2.countActions();
        } else if (part == 1) {
            size1 = filter1.countCategories();
            size2 = filter2.countCategories();
        } else if (part == 2) {
            size1 = filter1.countDataSchemes();
            size2 = filter2.countDataSchemes();
        } else if (part == 3) {
            size1 = filter1.countDataAuthorities();
            size2 = filter2.countDataAuthorities();
        } else if (part == 4) {
            size1 = filter1.countDataPaths();
            size2 = filter2.countDataPaths();
        }

        // Equal counts are required first, which rejects differing lengths without any string
        // comparisons.
        if (size1 != size2) {
            return false;
        }

        // Each value of filter1 is searched linearly in filter2, so matching is one-way and
        // ignores order and duplicates. For example, actions [a, a] against [a, b] pass, since
        // both counts are 2 and every value of filter1 appears in filter2.
        for (int i = 0; i < size1; i++) {
            boolean found = false;
            String src = null;
            if (part == 0) {
                src = filter1.getAction(i);
            } else if (part == 1) {
                src = filter1.getCategory(i);
            } else if (part == 2) {
                src = filter1.getDataScheme(i);
            } else if (part == 3) {
                // Authorities are reduced to their host, so a port difference alone does not make
                // filters differ.
                src = filter1.getDataAuthority(i).getHost();
            } else if (part == 4) {
                // PatternMatcher.getPath gives only the pattern text, so two paths with the same
                // text but different pattern types compare equal.
                src = filter1.getDataPath(i).getPath();
            }
            for (int j = 0; j < size2; j++) {
                target = null;
                if (part == 0) {
                    target = filter2.getAction(j);
                } else if (part == 1) {
                    target = filter2.getCategory(j);
                } else if (part == 2) {
                    target = filter2.getDataScheme(j);
                } else if (part == 3) {
                    target = filter2.getDataAuthority(j).getHost();
                } else if (part == 4) {
                    target = filter2.getDataPath(j).getPath();
                }
                if (src.equals(target)) {
                    found = true;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1 and returns the collected bytes.
     * It does not close the stream; doTask's finally block does that.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count = -1;
        while ((count = inputStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, count);
        }
        byte[] data = outStream.toByteArray();
        return data;
    }

    /**
     * Resources.getIdentifier returns 0 when no resource exists, so a positive id means the app's
     * own package already defines the name. Each such name is reported. Every list is looked up
     * under its own resource type string, and an empty list adds nothing.
     */
    private void checkResources(AppManifest manifest) {
        ArrayList<String> drawables = manifest.getDrawableNames();
        ArrayList<String> layouts = manifest.getLayoutNames();
        ArrayList<String> strings = manifest.getStringNames();
        for (String key : drawables) {
            if (context.getResources().getIdentifier(key, StringDecryptKt.decryptString(new byte[] {}, 179), context.getPackageName()) > 0) {
                errors.add(StringDecoder.decodeString(new byte[] {}, 112) + key);
            }
        }
        for (String key : layouts) {
            if (context.getResources().getIdentifier(key, StringDecryptKt.decryptString(new byte[] {}, 87), context.getPackageName()) > 0) {
                errors.add(StringDecryptKt.decryptString(new byte[] {}, 203) + key);
            }
        }
        for (String key : strings) {
            if (context.getResources().getIdentifier(key, StringDecryptKt.decryptString(new byte[] {}, 189), context.getPackageName()) > 0) {
                errors.add(StringDecoder.decodeString(new byte[] {}, 109) + key);
            }
        }
    }
}
