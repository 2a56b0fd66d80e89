/*
 * Decides whether the device has a display cutout and computes safe insets by calling static
 * methods on classes loaded by reflection. getSafeInsets passes the top cutout height to
 * getRotationInsets. Lookup failures fall back to false or a zero top inset.
 */
package app.cutout.impl

import android.content.Context
import android.graphics.Rect
import app.util.crypto.StringDecoder
import app.util.crypto.decryptString
import java.lang.reflect.InvocationTargetException

class ReflectCutoutHelper : CutoutHelper() {

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun hasCutout(context: Context): Boolean {
        return getBooleanFlag(context)
    }

    override fun getSafeInsets(context: Context): Rect {
        // This stays 0 if reflection fails or the flag is false.
        var topCutout = 0
        try {
            // Both values come from static methods of a class loaded by reflection;
            // the size array is read even when the flag is off.
            context.classLoader.loadClass(StringDecoder.decryptString(byteArrayOf(), 187)).run {
                val ownWindow: Boolean = getMethod(StringDecoder.decryptString(byteArrayOf(), 250)).invoke(this) as Boolean?
                    ?: throw NullPointerException(decryptString(byteArrayOf(), 212))
                val sizes: IntArray = getMethod(decryptString(byteArrayOf(), 66)).invoke(this) as IntArray?
                    ?: throw NullPointerException(decryptString(byteArrayOf(), 169))
                if (ownWindow) {
                    // Index 1 is taken as the top height. A shorter array throws, and the catch
                    // below leaves 0.
                    topCutout = sizes[1].toString().toInt()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return getRotationInsets(context, topCutout)
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun getBooleanFlag(context: Context): Boolean {
        var ownWindow = false
        try {
            // Passing the Class object as receiver works because a static method ignores it.
            ownWindow = context.classLoader.loadClass(StringDecoder.decryptString(byteArrayOf(), 141)).let {
                it.getMethod(decryptString(byteArrayOf(), 253)).invoke(it) as Boolean?
                    ?: throw NullPointerException(StringDecoder.decryptString(byteArrayOf(), 137))
            }
        } catch (e: ClassNotFoundException) {
            // Only these two failures are caught. Access, invocation and null-result exceptions
            // still reach the caller.
            e.printStackTrace()
        } catch (e2: NoSuchMethodException) {
            e2.printStackTrace()
        }
        return ownWindow
    }
}
