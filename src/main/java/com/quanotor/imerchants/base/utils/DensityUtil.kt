/*
 * Rescales display density so that 375 dp span the screen width, on both the application and the
 * activity metrics. On the first call, the lazily created singleton records the original density
 * values and registers a callback that refreshes the scaled density when the font scale changes.
 */
package com.quanotor.imerchants.base.utils

import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import com.quanotor.imerchants.base.activity.BaseActivity

class DensityUtil private constructor() {

    private val sResolutionParam: Float = 375f
    private var sNoncompatDensity: Float? = null
    private var sNoncompatScaledDensity:Float? = null

    companion object {
        val instance: DensityUtil by lazy { DensityUtil() }
    }

    fun setCustomDensity(activity: BaseActivity, application: Application) {
        val appDisplayMetrics = application.resources.displayMetrics
        // Originals are captured only once, because later calls would otherwise read values this
        // method has already overwritten.
        if (sNoncompatDensity == null) {
            sNoncompatDensity = appDisplayMetrics.density
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity
            application.registerComponentCallbacks(object : ComponentCallbacks {
                override fun onConfigurationChanged(newConfig: Configuration) {
                    if (newConfig.fontScale > 0) {
                        sNoncompatScaledDensity = application.resources.displayMetrics.scaledDensity
                    }
                }

                override fun onLowMemory() {}
            })
        }

        // For example, a width of 1080 px gives 1080 / 375 = 2.88 px per dp.
        val targetDensity = appDisplayMetrics.widthPixels / sResolutionParam // 1dp = ** widthPixels
        // Keeps the user's font ratio: originals of 3.3/3.0 give 2.88 × 1.1 = 3.168.
        val targetScaledDensity = targetDensity * (sNoncompatScaledDensity!! / sNoncompatDensity!!)
        // 160 dpi corresponds to density 1, so 2.88 gives 460.
        val targetDensityDpi = (160 * targetDensity).toInt()

        appDisplayMetrics.scaledDensity = targetDensity
        appDisplayMetrics.density = targetDensity

        val activityDisplayMetrics = activity.resources.displayMetrics

        activityDisplayMetrics.scaledDensity = targetDensity
        activityDisplayMetrics.density = targetDensity
        activityDisplayMetrics.scaledDensity = targetScaledDensity
        activityDisplayMetrics.densityDpi = targetDensityDpi
    }

}
