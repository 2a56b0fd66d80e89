/*
 * Reads an XML pull-parser stream into an AppManifest in one pass, with decoded constant strings
 * as every tag and attribute name. Each start tag is matched against those names in turn.
 * Component-like tags create an entry that becomes the current holder, and the filter tag and its
 * children build an IntentFilter attached to that holder. Later tags depend on state left by
 * earlier ones: filters go to the latest holder, and filter children go into the latest filter. An
 * exception stops parsing and is logged, and the entries gathered so far are returned.
 */
package com.vivo.unionsdk.plugin2;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.xmlpull.v1.XmlPullParser;

public class IntentFilterParser {

  /**
   * Returns null only for a null stream; otherwise it always returns a manifest, which may be
   * partial. The host context supplies the package name substituted into names and the resources
   * used to resolve theme ids.
   */
  public static AppManifest parseComponents(Context hostContext, InputStream binaryXmlStream) {
    if (binaryXmlStream == null) {
      return null;
    }
    AppManifest result = new AppManifest();
    XmlPullParser parser = null;
    // Parse state shared across loop iterations: the filter and the holder opened by the most
    // recent matching tags.
    IntentFilter currentFilter = null;
    ComponentEntry currentHolder = null;
    try {
      parser = Xml.newPullParser();
      parser.setInput(binaryXmlStream, StringDecoder.decryptString(new byte[] {}, 241));
      String tagName;
      for (int eventType = parser.getEventType();
          eventType != XmlPullParser.END_DOCUMENT;
          eventType = parser.next()) {
        tagName = parser.getName();
        String componentName;
        // 2 is XmlPullParser.START_TAG; end tags and text are skipped, so nesting is inferred only
        // from the order of tags.
        if (eventType == 2) {
          if (StringDecryptKt.decryptString(new byte[] {}, 231).equals(tagName)) {
            componentName =
                parser.getAttributeValue(null, StringDecryptKt.decryptString(new byte[] {}, 35));
            // A decoded placeholder token in the name is replaced by the host package name; an
            // empty or missing name is kept as it is.
            if (!TextUtils.isEmpty(componentName)) {
              componentName =
                  componentName.replace(
                      StringDecoder.decryptString(new byte[] {}, 159), hostContext.getPackageName());
            }
            currentHolder = new ActivityEntry(componentName);
            // The flag attribute goes through Helpers.stringToBoolean with a default of true. A
            // false value files the entry with addReceiver; otherwise it is filed with addActivity
            // and given a resolved theme.
            if (!Helpers.stringToBoolean(
                parser.getAttributeValue(
                    null, StringDecoder.decryptString(new byte[] {}, 86)),
                true)) {
              result.addReceiver((ActivityEntry) currentHolder);
            } else {
              result.addActivity((ActivityEntry) currentHolder);
              String themeRef =
                  parser.getAttributeValue(null, StringDecoder.decryptString(new byte[] {}, 210));
              int themeResId = 0;
              if (!TextUtils.isEmpty(themeRef)) {
                // Keeps the text after the last decoded separator. If the separator is absent,
                // lastIndexOf gives -1, so the start index is 0 and the whole reference is used.
                String resourceName =
                    themeRef.substring(
                        themeRef.lastIndexOf(StringDecoder.decryptString(new byte[] {}, 191)) + 1,
                        themeRef.length());
                if (!TextUtils.isEmpty(resourceName)) {
                  // getIdentifier yields 0 when no resource matches, so an unresolved theme stores
                  // 0, the same as a missing theme attribute.
                  themeResId =
                      hostContext
                          .getResources()
                          .getIdentifier(
                              resourceName,
                              StringDecryptKt.decryptString(new byte[] {}, 199),
                              StringDecryptKt.decryptString(new byte[] {}, 230));
                }
              }
              ((ActivityEntry) currentHolder).setTheme(themeResId);
            }
          } else if (StringDecoder.decryptString(new byte[] {}, 124).equals(tagName)) {
            componentName =
                parser.getAttributeValue(null, StringDecryptKt.decryptString(new byte[] {}, 150));
            currentHolder = new ActivityEntry(componentName);
            // The entry is added only when the flag is false, but the holder is set either way, so
            // a following filter tag still attaches to it.
            if (!Helpers.stringToBoolean(
                parser.getAttributeValue(
                    null, StringDecryptKt.decryptString(new byte[] {}, 56)),
                true)) {
              result.addProvider((ActivityEntry) currentHolder);
            }
          } else if (StringDecoder.decryptString(new byte[] {}, 57).equals(tagName)) {
            componentName =
                parser.getAttributeValue(null, StringDecoder.decryptString(new byte[] {}, 78));
            // A plain ComponentEntry is not an ActivityEntry, so filter tags that follow it are
            // built but attached to nothing.
            currentHolder = new ComponentEntry(componentName);
            if (!Helpers.stringToBoolean(
                parser.getAttributeValue(null, StringDecryptKt.decryptString(new byte[] {}, 105)),
                true)) {
              result.addComponent((ComponentEntry) currentHolder);
            }
          } else if (StringDecoder.decryptString(new byte[] {}, 111).equals(tagName)) {
            currentFilter = new IntentFilter();
            // Only an ActivityEntry holder receives the filter; after any other holder, the filter
            // is still filled by its child tags but is not stored anywhere.
            if (currentHolder instanceof ActivityEntry) {
              ActivityEntry componentHolder = (ActivityEntry) currentHolder;
              componentHolder.addIntentFilter(currentFilter);
            }
          } else if (StringDecoder.decryptString(new byte[] {}, 229).equals(tagName)) {
            componentName =
                parser.getAttributeValue(null, StringDecryptKt.decryptString(new byte[] {}, 141));
            // Action, category and data tags assume a filter tag came before them. With none,
            // currentFilter is null, the call throws, and parsing ends through the catch below.
            currentFilter.addAction(componentName);
          } else if (StringDecryptKt.decryptString(new byte[] {}, 128).equals(tagName)) {
            componentName =
                parser.getAttributeValue(null, StringDecoder.decryptString(new byte[] {}, 210));
            currentFilter.addCategory(componentName);
          } else if (StringDecoder.decryptString(new byte[] {}, 116).equals(tagName)) {
            componentName =
                parser.getAttributeValue(null, StringDecryptKt.decryptString(new byte[] {}, 93));
            if (!TextUtils.isEmpty(componentName)) {
              componentName =
                  componentName.replace(
                      StringDecryptKt.decryptString(new byte[] {}, 91),
                      hostContext.getPackageName());
              // Scheme, authority and path are each added only when their attribute is non-empty,
              // and only the scheme gets the package-name substitution.
              currentFilter.addDataScheme(componentName);
            }
            componentName =
                parser.getAttributeValue(null, StringDecoder.decryptString(new byte[] {}, 208));
            if (!TextUtils.isEmpty(componentName)) {
              // A null port lets this authority match any port.
              currentFilter.addDataAuthority(componentName, null);
            }
            componentName =
                parser.getAttributeValue(null, StringDecoder.decryptString(new byte[] {}, 9));
            if (!TextUtils.isEmpty(componentName)) {
              // Pattern type 0 is PatternMatcher.PATTERN_LITERAL, so the path must match exactly.
              currentFilter.addDataPath(componentName, 0);
            }
          } else if (StringDecoder.decryptString(new byte[] {}, 168).equals(tagName)) {
            componentName =
                parser.getAttributeValue(null, StringDecoder.decryptString(new byte[] {}, 47));
            currentHolder = new ComponentEntry(componentName);
            // Service entries are added with no flag check and also become the holder.
            result.addService((ComponentEntry) currentHolder);
          } else if (StringDecryptKt.decryptString(new byte[] {}, 225).equals(tagName)) {
            String metaKey =
                parser.getAttributeValue(null, StringDecoder.decryptString(new byte[] {}, 146));
            String metaValue =
                parser.getAttributeValue(null, StringDecryptKt.decryptString(new byte[] {}, 138));
            // For one decoded key, the declared value is replaced by a fixed decoded value before
            // it is stored.
            if (StringDecoder.decryptString(new byte[] {}, 17).equals(metaKey)) {
              metaValue = StringDecryptKt.decryptString(new byte[] {}, 233);
            }
            currentHolder = new MetaDataItem(metaKey, metaValue);
            result.addMetaData((MetaDataItem) currentHolder);
          } else if (StringDecoder.decryptString(new byte[] {}, 13).equals(tagName)) {
            boolean isRequired =
                Helpers.stringToBoolean(
                    parser.getAttributeValue(
                        null, StringDecoder.decryptString(new byte[] {}, 191)),
                    true);
            // As with the other flag attributes, the name is recorded only when the attribute
            // reads false; the default passed for a missing value is true.
            if (!isRequired) {
              componentName =
                  parser.getAttributeValue(null, StringDecryptKt.decryptString(new byte[] {}, 225));
              result.addPermission(componentName);
            }
          } else if (StringDecryptKt.decryptString(new byte[] {}, 180).equals(tagName)) {
            boolean isRequired =
                Helpers.stringToBoolean(
                    parser.getAttributeValue(
                        null, StringDecoder.decryptString(new byte[] {}, 212)),
                    true);
            if (!isRequired) {
              componentName =
                  parser.getAttributeValue(null, StringDecoder.decryptString(new byte[] {}, 30));
              result.addLibrary(componentName);
            }
          } else if (StringDecryptKt.decryptString(new byte[] {}, 4).equals(tagName)) {
            boolean isRequired =
                Helpers.stringToBoolean(
                    parser.getAttributeValue(
                        null, StringDecryptKt.decryptString(new byte[] {}, 226)),
                    true);
            if (!isRequired) {
              componentName =
                  parser.getAttributeValue(null, StringDecoder.decryptString(new byte[] {}, 251));
              result.addFeature(componentName);
            }
          }
        }
      }
    } catch (Exception e) {
      // Any failure, including a malformed stream, is only logged; the loop stops and the entries
      // added so far are returned.
      LOG.d(
          StringDecryptKt.decryptString(new byte[] {}, 229),
          StringDecryptKt.decryptString(new byte[] {}, 83),
          e);
    } finally {
      if (binaryXmlStream != null) {
        try {
          // Close failures are ignored so they cannot replace the returned result.
          binaryXmlStream.close();
        } catch (IOException e) {
        }
      }
    }
    return result;
  }
}
