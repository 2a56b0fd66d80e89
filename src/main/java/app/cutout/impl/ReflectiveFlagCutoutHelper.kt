/*
 * Reports a cutout when a reflectively called static int-to-Boolean method returns true for flag
 * 32 or flag 8.
 */
package app.cutout.impl

import android.annotation.SuppressLint
import android.content.Context
import app.util.crypto.StringDecoder
import app.util.crypto.decryptString

class ReflectiveFlagCutoutHelper : CutoutHelper() {
    @SuppressLint("PrivateApi")
    private fun isFlagEnabled(flag: Int): Boolean {
        try {
            val c = Class.forName(StringDecoder.decrypt(byteArrayOf(), 97))
            val get = decryptString(byteArrayOf(), 99)
            val m = c.getMethod(get, Int::class.javaPrimitiveType)
            return m.invoke(c, flag) as Boolean
        } catch (e1: ClassNotFoundException) {
            e1.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
        return false
    }

    override fun hasCutout(context: Context): Boolean {
        // Non-short-circuit or queries both flags every time.
        return isFlagEnabled(32) or isFlagEnabled(8)
    }
}
