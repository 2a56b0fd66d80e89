package app.cutout.impl

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.Surface
import android.view.WindowManager
import app.util.crypto.decryptString

/**
 * A class for interacting with various device cutouts. The base implementation reports no cutout.
 */
open class CutoutHelper {
    /**
     * Checks if the device has a cutout.
     */
    open fun hasCutout(context: Context): Boolean {
        return false
    }

    /**
     * Gets the safe inset area of the device.
     */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    open fun getSafeInsets(context: Context): Rect {
        val resources = context.resources
        val resId = resources.getIdentifier(
            decryptString(byteArrayOf(), 42),
            decryptString(byteArrayOf(), 136),
            decryptString(byteArrayOf(), 249)
        )

        val notchHeight = if (resId > 0) {
            resources.getDimensionPixelOffset(resId)
        } else {
            0
        }

        return getRotationInsets(context, notchHeight)
    }

    /**
     * Gets the rotation insets for the display.
     */
    fun getRotationInsets(context: Context, notchHeight: Int): Rect {
        val windowManager = context.getSystemService(decryptString(byteArrayOf(), 90)) as WindowManager
        val display = windowManager.defaultDisplay

        return when (display.rotation) {
            Surface.ROTATION_90 -> {
                Rect(notchHeight, 0, 0, 0)
            }

            Surface.ROTATION_270 -> {
                Rect(0, 0, notchHeight, 0)
            }

            Surface.ROTATION_0 -> {
                Rect(0, notchHeight, 0, 0)
            }

            else -> {
                Rect(0, 0, 0, 0)
            }
        }
    }
}
