/*
 * Resolves a per-device identifier and keeps it in KvStore. getDeviceId first reads a stored id.
 * When none is stored and a tracking context exists, a call more than 1500 ms after the first
 * attempt hands a Utils value to storeId. storeId hashes a valid incoming value into a name-based
 * UUID, or otherwise falls back to generateId, which tries several Utils sources in a fixed order.
 * The source field records where the id came from, and getSourceHash encodes it with Codec.
 */
package app.data.loader;

import android.os.Build;
import android.text.TextUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.UUID;
import java.util.regex.Pattern;

import app.assets.secure.KvStore;
import app.assets.secure.Logger;
import app.assets.secure.Codec;
import app.stats.TrackingManager;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class DeviceIdManager {

  // Ids matching this pattern are treated as invalid
  private static final String INVALID_ID_REGEX = StringDecryptKt.decryptString(new byte[]{}, 122);
  private static final String KEY_CUSTOM_ID = StringDecryptKt.decryptString(new byte[]{}, 225);
  private static final String KEY_SOURCE_ID = StringDecoder.decode(new byte[]{}, 207);
  private static final String KEY_DEVICE_ID = StringDecryptKt.decryptString(new byte[]{}, 241);
  /**
   * Shared instance, created on the first getInstance call.
   */
  public static DeviceIdManager instance;

  public String source;
  /**
   * Stays zero until getDeviceId first finds no stored id, then marks the start of the 1500 ms
   * wait.
   */
  public long firstAttemptTime;
  public String deviceId;
  /**
   * Once above zero, storeId proceeds even when its incoming id is empty.
   */
  public int retryCount;

  public static DeviceIdManager getInstance() {
    if (instance == null) {
      instance = new DeviceIdManager();
    }
    return instance;
  }

  public void setCustomId(String customId) {
    storeId(customId, false);
  }

  /**
   * An id is valid only when it is non-empty and does not fully match INVALID_ID_REGEX; matches()
   * tests the whole string, not a substring, and the pattern is recompiled on every call.
   */
  public boolean isValidId(String id) {
    return !TextUtils.isEmpty(id) && !Pattern.compile(INVALID_ID_REGEX).matcher(id).matches();
  }

  /**
   * Each call rereads the stored id and overwrites the in-memory value. Example with nothing
   * stored: a call at t=1000 only records firstAttemptTime. A call at t=2000 (1000 ms later) does
   * nothing more. A call at t=2600 (1600 ms later) raises retryCount and asks storeId to derive an
   * id. The return value is whatever deviceId holds afterwards, which may still be empty.
   */
  public String getDeviceId() {
    deviceId = KvStore.getString(KEY_CUSTOM_ID, "");
    if (TextUtils.isEmpty(deviceId) && TrackingManager.getInstance().getContext() != null) {
      long timeNow = System.currentTimeMillis();
      if (firstAttemptTime == 0) {
        firstAttemptTime = timeNow;
      } else if (timeNow - firstAttemptTime > 1500) {
        // Raised before storeId so that storeId passes its retry gate even when the Utils value is
        // empty.
        retryCount++;
        storeId(Utils.fvsZgKVMWHocnJnreXfj(), true);
      }
    }
    return deviceId;
  }

  public void storeId(String incomingId, boolean isRequested) {
    deviceId = KvStore.getString(StringDecryptKt.decryptString(new byte[]{}, 115), "");
    // Nothing happens when the stored id is already valid.
    if (!isValidId(deviceId)) {
      // An empty incoming id with no earlier attempt only bumps retryCount, so the work waits for
      // the next call.
      if (retryCount > 0 || !TextUtils.isEmpty(incomingId)) {
        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 134), StringDecryptKt.decryptString(new byte[]{}, 89) + incomingId);
        if (isValidId(incomingId)) {
          source = StringDecryptKt.decryptString(new byte[]{}, 5);
          // nameUUIDFromBytes yields a version 3 UUID, so the same input always gives the same id;
          // getBytes uses the platform default charset.
          deviceId = UUID.nameUUIDFromBytes(incomingId.getBytes()).toString();
          KvStore.putString(KEY_DEVICE_ID, deviceId);
          KvStore.putString(KEY_SOURCE_ID, source);
        } else {
          // Fallback generation needs a top activity, unless the caller passed isRequested as
          // true.
          if (TrackingManager.getInstance().getTopActivity() != null || isRequested) {
            generateId();
          }
        }
      } else {
        retryCount++;
      }
    }
  }

  /**
   * Source is resolved from the in-memory value, then the stored value, then a fixed default; the
   * result is Codec-encoded and logged on every call.
   */
  public String getSourceHash() {
    if (TextUtils.isEmpty(source)) {
      source = KvStore.getString(StringDecoder.decode(new byte[]{}, 122), "");
      if (TextUtils.isEmpty(source)) {
        source = StringDecryptKt.decryptString(new byte[]{}, 156);
      }
    }
    String hashedSourceId = Codec.encode(source.getBytes());
    Logger.log(StringDecryptKt.decryptString(new byte[]{}, 84), StringDecryptKt.decryptString(new byte[]{}, 154) + hashedSourceId);
    return hashedSourceId;
  }

  // Tries the device identifiers in turn until one yields a valid id, then persists it
  public final void generateId() {
    // Each later step runs only while deviceId is still invalid, so the first source that yields a
    // valid id wins. A step whose value is empty leaves deviceId and source unchanged.
    if (Build.VERSION.SDK_INT < 26) {
      String key1 = Utils.frAmRHdg() + Utils.lrmIoERDkXOsP();
      if (!TextUtils.isEmpty(key1)) {
        source = Utils.lrmIoERDkXOsP() + StringDecryptKt.decryptString(new byte[]{}, 92);
        deviceId = UUID.nameUUIDFromBytes(key1.getBytes()).toString();
      }
      Logger.log(StringDecryptKt.decryptString(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 76) + key1);
    }

    if (!isValidId(deviceId)) {
      String key2 = Utils.RsWMtmsTHfxYtbLOY();
      if (!TextUtils.isEmpty(key2)) {
        source = key2 + StringDecoder.decode(new byte[]{}, 112);
        deviceId = UUID.nameUUIDFromBytes(key2.getBytes()).toString();
      }
      Logger.log(StringDecoder.decode(new byte[]{}, 204), StringDecryptKt.decryptString(new byte[]{}, 183) + key2);
    }

    if (!isValidId(deviceId)) {
      String key3 = Utils.KJUjXDzqFOQ();
      if (!TextUtils.isEmpty(key3)) {
        source = key3 + StringDecoder.decode(new byte[]{}, 223);
        deviceId = UUID.nameUUIDFromBytes(key3.getBytes()).toString();
      }
      Logger.log(StringDecryptKt.decryptString(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 117) + key3);
    }

    if (!isValidId(deviceId)) {
      String key5 = Utils.cUvkRtXSCFetW();
      // This step runs only when the lowercased Utils value equals one of two fixed strings.
      if (!TextUtils.isEmpty(key5)
          && (key5.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 179))
          || key5.toLowerCase().equals(
          StringDecryptKt.decryptString(new byte[]{}, 74)))) {
        String key6 = Utils.LCwrVoiwuVmHAug("") + Utils.lrmIoERDkXOsP();
        if (!TextUtils.isEmpty(key6)) {
          source =
              Utils.lrmIoERDkXOsP() + StringDecoder.decode(new byte[]{}, 162);
          deviceId = UUID.nameUUIDFromBytes(key6.getBytes()).toString();
        }
        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 203) + key6);
      }
    }

    // This step is limited to API 26 and above, the opposite of the first step's condition.
    if (!isValidId(deviceId) && Build.VERSION.SDK_INT >= 26) {
      String key7 = Utils.SuxzoS();
      if (!TextUtils.isEmpty(key7) && !key7.equals(StringDecoder.decode(new byte[]{}, 104))) {
        String key8 = Utils.SuxzoS() + Utils.VrFZK();
        if (!TextUtils.isEmpty(key8)) {
          source = Utils.VrFZK() + StringDecoder.decode(new byte[]{}, 174);
          deviceId = UUID.nameUUIDFromBytes(key8.getBytes()).toString();
        }
        Logger.log(StringDecoder.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 159) + key8);
      }
    }

    if (!isValidId(deviceId)) {
      String key9 = Utils.wERzwCDheUEbJsMX() + Utils.lrmIoERDkXOsP();
      if (!TextUtils.isEmpty(key9)) {
        source = Utils.lrmIoERDkXOsP() + StringDecryptKt.decryptString(
            new byte[]{}, 153);
        deviceId = UUID.nameUUIDFromBytes(key9.getBytes()).toString();
      }
      Logger.log(StringDecryptKt.decryptString(new byte[]{}, 109), StringDecryptKt.decryptString(new byte[]{}, 212) + key9);
    }

    if (!isValidId(deviceId)) {
      Logger.log(StringDecryptKt.decryptString(new byte[]{}, 146), StringDecryptKt.decryptString(new byte[]{}, 23));
      // When every source fails, a fixed fallback string is assigned, so deviceId is not left
      // invalid for the check below.
      deviceId = StringDecoder.decode(new byte[]{}, 43);
    }

    // Persisting is skipped when deviceId equals one fixed string, so that value is never written
    // as the id.
    if (!deviceId.equals(StringDecoder.decode(new byte[]{}, 13))) {
      KvStore.putString(StringDecryptKt.decryptString(new byte[]{}, 21), deviceId);
      KvStore.putString(StringDecryptKt.decryptString(new byte[]{}, 43), source);
    }
  }
}
