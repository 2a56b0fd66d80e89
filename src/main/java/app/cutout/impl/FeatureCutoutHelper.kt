/*
 * Reports a cutout when the package manager lists one decoded system feature; insets come from the
 * base class.
 */
package app.cutout.impl

import android.content.Context
import app.util.crypto.StringDecoder

class FeatureCutoutHelper : CutoutHelper() {
    override fun hasCutout(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(StringDecoder.decrypt(byteArrayOf(), 61))
    }
}
