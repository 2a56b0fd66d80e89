package app.cutout.impl

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.DisplayCutout
import androidx.annotation.RequiresApi
import app.util.crypto.StringDecoder
import app.util.crypto.decryptString
import java.util.Locale

/**
 * This utility class provides methods to determine if the user's device has a display cutout, as
 * well as the bounds of the safe area.
 */
object CutoutUtils {
    /**
     * Checks if the device has a display cutout.
     *
     * @param activity the current activity
     * @return true if the device has a display cutout
     */
    @JvmStatic
    fun hasDisplayCutout(activity: Activity): Boolean {
        return when {
            // On API 29 and above, check the cutout reported by the window insets.
            Build.VERSION.SDK_INT > Build.VERSION_CODES.P -> {
                getDisplayCutout(activity) != null
            }

            // For devices running API 26 to 28, use a helper for the device's brand
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                getHelperForBrand().hasCutout(activity)
            }

            else -> {
                // No cutout below API 26
                false
            }
        }
    }

    /**
     * Gets the safe area.
     *
     * @param activity the current activity
     * @return the safe area, given as Rect(left, top, right, bottom)
     */
    @JvmStatic
    fun getSafeAreaInsets(activity: Activity): Rect {
        val visibleBounds = getVisibleDisplayFrame(activity)
        val cutoutBounds = when {
            Build.VERSION.SDK_INT > Build.VERSION_CODES.P -> {
                getCutoutInsets(activity)
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                getVendorCutoutInsets(activity)
            }

            else -> {
                Rect(0, 0, 0, 0)
            }
        }
        visibleBounds.left += cutoutBounds.left
        visibleBounds.top += cutoutBounds.top
        visibleBounds.right -= cutoutBounds.right
        visibleBounds.bottom -= cutoutBounds.bottom
        return visibleBounds
    }

    @RequiresApi(Build.VERSION_CODES.P)
    private fun getDisplayCutout(activity: Activity): DisplayCutout? {
        val insets = activity.window.decorView.rootWindowInsets
            ?: throw NullPointerException(StringDecoder.decrypt(byteArrayOf(), 214))

        return insets.displayCutout
    }

    @RequiresApi(Build.VERSION_CODES.P)
    private fun getCutoutInsets(activity: Activity): Rect {
        val cutout = getDisplayCutout(activity) ?: return Rect()
        return Rect(
            cutout.safeInsetLeft,
            cutout.safeInsetTop,
            cutout.safeInsetRight,
            cutout.safeInsetBottom
        )
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun getVendorCutoutInsets(activity: Activity): Rect {
        val helper = getHelperForBrand()
        return if (helper.hasCutout(activity)) {
            helper.getSafeInsets(activity)
        } else {
            Rect()
        }
    }

    /**
     * Gets the bounds of the window that are visible to the user.
     */
    private fun getVisibleDisplayFrame(activity: Activity): Rect {
        val visibleBounds = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(visibleBounds)
        return visibleBounds
    }

    /**
     * Gets an instance of a CutoutHelper based on the device brand.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun getHelperForBrand(): CutoutHelper {
        return when (getBrand().uppercase(Locale.ROOT)) {
            StringDecoder.decrypt(byteArrayOf(), 48) -> {
                FeatureCutoutHelper()
            }

            StringDecoder.decrypt(byteArrayOf(), 163) -> {
                ReflectCutoutHelper()
            }

            decryptString(byteArrayOf(), 168) -> {
                ReflectiveCutoutHelper()
            }

            decryptString(byteArrayOf(), 49) -> {
                ReflectiveFlagCutoutHelper()
            }

            else -> {
                // On other devices, we default to the null implementation.
                CutoutHelper()
            }
        }
    }

    private fun getBrand(): String {
        return Build.BRAND
    }
}
