/*
 * Keeps a device identifier in several stores at once, namely app-private shared preferences and
 * files under external storage, so it can be read back from whichever store still holds it. A
 * single DeviceIdProvider holds one IdSource per store, and init must run before anything else to
 * build them from an id and a key. After that, saveAll writes a value while fillInfo, getAnyId and
 * the getters read it back. Every store goes through LockedIdSource, which guards reads and writes
 * with a fair read-write lock and turns failures into empty results; FileBasedSource and
 * PrefBasedSource do the storage, and subclasses name the paths, preference file and key.
 */
package com.vivo.mobilead.antifraud.deviceinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.util.CommonUtils;
import com.vivo.mobilead.antifraud.log.TextHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class DeviceIdProvider {
    /**
     * Fallback returned wherever a source is null, i.e. before init or after init failed partway.
     */
    private static String defaultValue = "";
    private static DeviceIdProvider instance;
    private IdSource packageSource;
    private IdSource fileSource;
    private IdSource systemPropSource;
    private IdSource listSource;
    private IdSource packageNameSource;
    private IdSource externalSource;

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each constructing one.
     */
    public static DeviceIdProvider getInstance() {
        if (instance == null) {
            synchronized (DeviceIdProvider.class) {
                if (instance == null) {
                    instance = new DeviceIdProvider();
                }
            }
        }

        return instance;
    }


    /**
     * Walks the sources in list order and returns the first non-empty id; a source that throws is
     * skipped rather than ending the search, and an empty list or all-empty sources yield
     * defaultValue.
     */
    private static String firstNonEmpty(List<IdSource> sources) {
        Iterator iterator = sources.iterator();

        while (iterator.hasNext()) {
            IdSource source = (IdSource) iterator.next();

            try {
                String id = source.getId();
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            } catch (Throwable ignored) {
            }
        }

        return defaultValue;
    }

    /**
     * Each field is read from its own source, so a null source gives defaultValue for that field
     * only; anyId is computed through getAnyId, which reads the package, package-name and
     * system-prop sources a second time.
     */
    public final void fillInfo(DeviceIdInfo info) {
        info.setPackageId(this.packageSource == null ? defaultValue : this.packageSource.getId());
        info.setFileId(this.fileSource == null ? defaultValue : this.fileSource.getId());
        info.setSystemPropId(this.systemPropSource == null ? defaultValue : this.systemPropSource.getId());
        info.setListId(this.listSource == null ? defaultValue : this.listSource.getId());
        info.setPackageNameId(this.packageNameSource == null ? defaultValue : this.packageNameSource.getId());
        info.setExternalId(this.externalSource == null ? defaultValue : this.externalSource.getId());
        info.setAnyId(this.getAnyId());
    }

    /**
     * Only the package-bound preferences and the external files receive the value; the other four
     * sources are never written here. An empty value writes nothing because LockedIdSource.save
     * skips it.
     */
    public final void saveAll(String value) {
        if (this.packageSource != null) {
            this.packageSource.save(value);
        }

        if (this.fileSource != null) {
            this.fileSource.save(value);
        }

    }

    /**
     * The key feeds the package-bound digest and the file writer's prefix, while the id becomes
     * part of the external file names. If a constructor throws, the catch leaves the fields
     * assigned before it in place and the rest unchanged, which is null on a first call.
     */
    public final synchronized void init(String id, String key) {
        try {
            this.packageSource = new PackageBoundIdSource(key);
            this.fileSource = new ExternalFileWriter(key, id);
            this.systemPropSource = new SystemPropSource();
            this.listSource = new MemoryListSource();
            this.packageNameSource = new PackageNameSource();
            this.externalSource = new ExternalFileSource(id);
        } catch (Exception ignored) {
        }
    }

    public final synchronized String getFileSourceId() {

        return this.fileSource == null ? defaultValue : this.fileSource.getId();
    }

    /**
     * Priority is package-bound preferences, then package-name preferences, then system-prop
     * preferences. For example, if the first returns "" and the second returns "abc", "abc" is
     * returned without reading the third; if all are empty the result is defaultValue.
     */
    public final synchronized String getAnyId() {
        String result = defaultValue;
        ArrayList sources = new ArrayList();
        if (this.packageSource != null) {
            sources.add(this.packageSource);
        }

        if (this.packageNameSource != null) {
            sources.add(this.packageNameSource);
        }

        if (this.systemPropSource != null) {
            sources.add(this.systemPropSource);
        }

        Iterator iterator = sources.iterator();

        while (iterator.hasNext()) {
            IdSource source = (IdSource) iterator.next();
            String id = source.getId();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }

        return result;
    }

    public final synchronized String getPackageId() {
        return this.packageSource == null ? defaultValue : this.packageSource.getId();
    }

    private DeviceIdProvider() {
    }

    /**
     * Uses a digest of the app's package name plus a fixed suffix as both the preference file name
     * and the key, so the name differs per app. Without a context the name is null, which makes
     * every PrefBasedSource read return null and every write do nothing.
     */
    public static final class PackageNameSource extends PrefBasedSource {
        private static final String suffix;

        private PackageNameSource() {
        }

        @Override
        public final String getPrefName() {
            Context context = AppContextHolder.context;
            if (context == null) {
                return null;
            } else {
                String packageName = context.getPackageName();
                return CommonUtils.digest(packageName + suffix);
            }
        }

        @Override
        public final String getKey() {
            return this.getPrefName();
        }

        /**
         * A stored value is passed through SMSDK.xx6 together with the preference name; an empty
         * or missing value returns "" without that call.
         */
        @Override
        public final String readValue() {
            String value = super.readValue();
            if (TextUtils.isEmpty(value)) {
                return "";
            } else {
                return SMSDK.xx6(value, this.getPrefName());
            }
        }

        static {

            suffix = TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 159));

        }
    }

    public static final class ExternalFileSource extends FileBasedSource {
        private static final String dirName;
        private static final String[] searchDirs;
        private String fileName;
        private List<String> filePaths;

        /**
         * One relative path is built per search directory as dir + separator + fileName, and
         * FileBasedSource later prefixes the external storage root. The first directory is "", so
         * the first path lies directly under the root.
         */
        public ExternalFileSource(String id) {
            super();
            this.fileName = dirName + id;

            this.filePaths = new ArrayList<>();

            // The order of searchDirs is the read priority, because readValue returns the first
            // file that exists.
            for (String dir : searchDirs) {
                this.filePaths.add(dir + File.separator + this.fileName);
            }
        }

        @Override
        public final List<String> getFilePaths() {
            return this.filePaths;
        }

        /**
         * Non-empty file content is passed through SMSDK.xx6 with fileName; empty content gives
         * "".
         */
        @Override
        public final String readValue() {
            String value = super.readValue();
            if (TextUtils.isEmpty(value)) {
                return "";
            } else {
                return SMSDK.xx6(value, this.fileName);
            }
        }

        static {
            dirName = TextHelper.decodeHexString(StringDecoder.decryptString(new byte[]{}, 72));
            searchDirs = new String[]{"", TextHelper.decodeHexString(StringDecoder.decryptString(new byte[]{}, 250)), TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 35)), TextHelper.decodeHexString(StringDecoder.decryptString(new byte[]{}, 227)), TextHelper.decodeHexString(StringDecoder.decryptString(new byte[]{}, 241))};
        }
    }

    /**
     * Resolves to a single path relative to the external storage root, taken from prefName, and
     * reads its content as stored.
     */
    public static final class MemoryListSource extends FileBasedSource {
        private static final String prefName;
        private List<String> names = new ArrayList<>();

        public MemoryListSource() {
            super();
            this.names.add(prefName);
        }

        @Override
        public final List<String> getFilePaths() {
            return this.names;
        }

        static {
            prefName = TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 95));
        }
    }

    public static final class ExternalFileWriter extends FileBasedSource {
        private static final String dirPrefix;
        private static final String[] dirs;
        private String prefix;
        private List<String> filePaths;

        /**
         * The key is kept as a prefix for saved content, and the id becomes part of the file name
         * under each directory; reads return the stored encoded text without decoding it.
         */
        public ExternalFileWriter(String prefix, String id) {
            super();
            this.prefix = prefix;
            String fileName = dirPrefix + id;
            this.filePaths = new ArrayList<>();
            String[] dirList = dirs;
            for (int i = 0; i < 4; i++) {

                this.filePaths.add(dirList[i] + File.separator + fileName);
            }

        }

        @Override
        public final List<String> getFilePaths() {
            return this.filePaths;
        }

        // The prefix and value are encoded together before being stored.
        @Override
        public final void save(String value) {
            // The content is prefix, a fixed separator, then value, and it is encoded with
            // CommonUtils.encode before the locked FileBasedSource write. An IOException from
            // encoding is swallowed, so nothing is saved and the caller is not told.
            try {
                String content = this.prefix + StringDecryptKt.decryptString(new byte[]{}, 116) + value;
                String encoded = CommonUtils.encode(content.getBytes());
                super.save(encoded);

            } catch (IOException ignored) {
            }
        }

        static {
            dirPrefix = TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 118));
            dirs = new String[]{};
        }
    }

    /**
     * Both the preference file name and the key are fixed, so every instance reads and writes the
     * same entry, and reads return the raw stored string.
     */
    public static final class SystemPropSource extends PrefBasedSource {
        @Override
        public final String getPrefName() {
            return TextHelper.decodeHexString(StringDecoder.decryptString(new byte[]{}, 164));
        }

        @Override
        public final String getKey() {
            return TextHelper.decodeHexString(StringDecoder.decryptString(new byte[]{}, 208));
        }

    }

    public static final class PackageBoundIdSource extends PrefBasedSource {
        private String hashedId;

        /**
         * Both the preference file name and the key are a digest of key + separator + package
         * name. If there is no context or the digest throws, hashedId stays null, so reads return
         * null and writes do nothing.
         */
        public PackageBoundIdSource(String key) {
            Context context = AppContextHolder.context;
            if (context != null) {
                try {
                    this.hashedId = CommonUtils.digest(key + StringDecryptKt.decryptString(new byte[]{}, 139) + context.getPackageName());
                } catch (Exception ignored) {
                }
            }

        }

        @Override
        public final String getPrefName() {
            return this.hashedId;
        }

        @Override
        public final String getKey() {
            return this.hashedId;
        }
    }

    /**
     * Fixed preference file name and key shared by every instance, stored and read through
     * PrefBasedSource unchanged.
     */
    public static final class StaticIdSource extends PrefBasedSource {
        private static final String prefName;
        private static final String keyName;

        public StaticIdSource() {
        }

        @Override
        public final String getPrefName() {
            return prefName;
        }

        @Override
        public final String getKey() {
            return keyName;
        }
        static {
            prefName = TextHelper.decodeHexString(StringDecoder.decryptString(new byte[]{}, 50));
            keyName = TextHelper.decodeHexString(StringDecoder.decryptString(new byte[]{}, 14));
        }
    }

    /**
     * Stores the value as plain files at each subclass path, resolved against the external storage
     * root.
     */
    public abstract static class FileBasedSource extends LockedIdSource {
        private FileBasedSource() {
        }

        private static String getExternalRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public abstract List<String> getFilePaths();

        /**
         * Writing is skipped entirely when the CommonUtils.isAllowed check fails or the matching
         * item is listed in the disabled options. Each path is handled on its own, so a failure on
         * one does not stop the others.
         */
        @Override
        public final void writeValue(String value) {
            try {
                if (!CommonUtils.isAllowed(StringDecryptKt.decryptString(new byte[]{}, 173))) {
                    return;
                }
                Set<String> disabledItems = VivoAntiFraud.option.getDisabledItems();
                boolean disabled = disabledItems != null && disabledItems.contains(TextHelper.decodeHexString(StringDecoder.decryptString(new byte[]{}, 188)));
                if (disabled) {
                    return;
                }
                List<String> filePaths = this.getFilePaths();
                if (filePaths == null || filePaths.size() == 0) {
                    return;
                }
                String externalRoot = getExternalRoot();

                for (String filePath : filePaths) {
                    File file = new File(externalRoot + File.separator + filePath);
                    try {
                        // An existing file is never overwritten, so the first value written to a
                        // path persists and later saves only fill paths that are still missing.
                        if (file.exists()) {
                            continue;
                        }
                        file.getParentFile().mkdirs();
                        // Written beside the target first, then renamed onto it.
                        File tempFile = new File(file.getPath() + StringDecoder.decryptString(new byte[]{}, 49));
                        // Because LockedIdSource.save already drops empty values, this only
                        // matters if writeValue is called directly; the per-file catch absorbs it.
                        if (TextHelper.isNullOrEmpty(value)) {
                            throw new IOException(StringDecoder.decryptString(new byte[]{75, 34, 78, 43, 11, 100, 22, 54, 84, 45, 89, 60, 79, 111, 10, 103, 23, 99, 26}, 45));
                        }
                        FileWriter writer = null;
                        try {
                            writer = new FileWriter(tempFile);
                            writer.write(value);
                        } finally {
                            if (writer != null) {
                                writer.close();
                            }
                        }
                        tempFile.renameTo(file);
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception ignored) {
            }
        }

        /**
         * Returns null when the isAllowed check fails or there are no paths, and "" when the item
         * is disabled or no file exists. Otherwise it returns the content of the first existing
         * file in path order, and a read error on one file moves on to the next.
         */
        @Override
        public String readValue() {
            String result = "";
            try {
                if (!CommonUtils.isAllowed(StringDecoder.decryptString(new byte[]{-71, -41, -77, -63, -82, -57, -93, -115, -3, -104, -22, -121, -18, -99, -18, -121, -24, -122, -88, -6, -65, -2, -70, -27, -96, -8, -84, -23, -69, -11, -76, -8, -89, -12, -96, -17, -67, -4, -69, -2}, 216))) {
                    return null;
                }

                Set<String> disabledItems = VivoAntiFraud.option.getDisabledItems();
                boolean disabled = disabledItems != null && disabledItems.contains(TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 70)));
                if (disabled) {
                    return "";
                }

                List<String> filePaths = this.getFilePaths();
                if (filePaths != null && filePaths.size() != 0) {
                    String externalRoot = getExternalRoot();
                    for (String filePath : filePaths) {
                        File file = new File(externalRoot + File.separator + filePath);
                        try {
                            if (!file.exists()) {
                                continue;
                            }
                            return CommonUtils.readFile(file);
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    result = null;
                }
            } catch (Exception ignored) {
            }
            return result;
        }

    }

    /**
     * Stores the value in the SharedPreferences file named by getPrefName, under getKey, opened in
     * mode 0 (private to the app).
     */
    public abstract static class PrefBasedSource extends LockedIdSource {
        private PrefBasedSource() {
        }

        private static SharedPreferences getPrefs(String name) {
            Context context = AppContextHolder.context;
            return context == null ? null : context.getSharedPreferences(name, 0);
        }

        public abstract String getKey();

        public abstract String getPrefName();

        /**
         * Writes only when both names are non-empty and a context exists; apply updates the
         * in-memory preferences at once and writes to disk in the background.
         */
        @Override
        public final void writeValue(String value) {
            try {
                String prefName = getPrefName();
                String key = getKey();
                if (!TextUtils.isEmpty(prefName) && !TextUtils.isEmpty(key)) {
                    SharedPreferences preferences = getPrefs(prefName);
                    if (preferences == null) {
                        return;
                    }

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(key, value);
                    editor.apply();
                }

            } catch (Exception ignored) {
            }
        }

        /**
         * Returns null when a name is empty or there is no context, "" when the key is absent (the
         * getString default) or an exception occurs, and the stored string otherwise.
         */
        @Override
        public String readValue() {
            try {
                String prefName = getPrefName();
                String key = getKey();
                if (!TextUtils.isEmpty(prefName) && !TextUtils.isEmpty(key)) {
                    SharedPreferences preferences = getPrefs(prefName);
                    if (preferences == null) {
                        return null;
                    }

                    return preferences.getString(key, "");
                }

                return null;
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * Guards each source with its own fair read-write lock, so concurrent reads share access while
     * a write excludes them, and waiting threads are served roughly in arrival order.
     */
    public abstract static class LockedIdSource implements IdSource {
        private ReadWriteLock lock;

        private LockedIdSource() {
            this.lock = new ReentrantReadWriteLock(true);
        }


        /**
         * Empty values are ignored; otherwise the write blocks until every reader has released the
         * lock.
         */
        @Override
        public void save(String value) {
            if (!TextUtils.isEmpty(value)) {
                try {
                    this.lock.writeLock().lock();
                    this.writeValue(value);
                } catch (Exception ignored) {
                } finally {
                    this.lock.writeLock().unlock();

                }
            }
        }

        /**
         * Waits at most 50 ms for the read lock; a timeout or interruption returns "", which
         * callers cannot tell apart from an empty store. A null from readValue is passed through
         * unchanged.
         */
        @Override
        public final String getId() {
            try {
                if (this.lock.readLock().tryLock(50L, TimeUnit.MILLISECONDS)) {
                    String value;
                    try {
                        value = this.readValue();
                    } finally {
                        this.lock.readLock().unlock();
                    }

                    return value;
                }
            } catch (Exception ignored) {
            }

            return "";
        }

        public abstract void writeValue(String value);

        public abstract String readValue();
    }

    /**
     * Common contract for every store: save persists a value and getId reads it back, which the
     * provider's methods rely on to treat all stores alike.
     */
    public interface IdSource {
        void save(String value);

        String getId();
    }
}
