// Stand-in for the ad SDK's charset holder: the text charset of its files and settings, UTF-8.
package app.sdk.core.base.ads.text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CharsetHolder {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
