/*
 * Reads a system string through a reflectively found static method and reports a cutout when it
 * equals a decoded value. Insets come from a named dimension resource, placed by rotation; a
 * missing or zero resource defers to the base lookup.
 */
package app.cutout.impl

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import app.util.crypto.StringDecoder
import app.util.crypto.decryptString

class ReflectiveCutoutHelper : CutoutHelper() {
    private val targetClassName: String = decryptString(byteArrayOf(), 55)

    @SuppressLint("PrivateApi")
    fun invokeStringMethod(key: String, def: String): String {
        // Exceptions are printed and other Throwables dropped; every failure returns def.
        try {
            try {
                val c = Class.forName(targetClassName)
                val get = decryptString(byteArrayOf(), 72)
                val m = c.getMethod(get, String::class.java, String::class.java)
                // Passing the class as receiver works only for a static method, whose receiver
                // invoke ignores; a non-String result throws and yields def.
                return m.invoke(c, key, def) as String
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (ignored: Throwable) {
        }
        return def
    }

    override fun hasCutout(context: Context): Boolean {
        val hasNotch = invokeStringMethod(StringDecoder.decrypt(byteArrayOf(), 2), decryptString(byteArrayOf(), 8))

        return decryptString(byteArrayOf(), 238) == hasNotch
    }

    override fun getSafeInsets(context: Context): Rect {
        val resources: android.content.res.Resources = context.resources
        val resId = resources.getIdentifier(
            decryptString(byteArrayOf(), 132),
            decryptString(byteArrayOf(), 239),
            decryptString(byteArrayOf(), 64)
        )

        val notchHeight = if (resId > 0) {
            resources.getDimensionPixelSize(resId)
        } else {
            0
        }

        return if (notchHeight == 0) super.getSafeInsets(context) else getRotationInsets(
            context,
            notchHeight
        )
    }
}
