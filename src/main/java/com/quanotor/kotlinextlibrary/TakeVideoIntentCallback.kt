/*
 * Starts the system video capture screen from a fragment when it is invoked, provided the device
 * reports some camera. Default quality and duration extras are put in a map keyed by extra name,
 * caller extras are merged over them, and the capture intent is passed to flyBack. Any exception,
 * or a device without a camera, ends in a short toast instead.
 */
package com.quanotor.kotlinextlibrary

import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import androidx.fragment.app.Fragment

internal class TakeVideoIntentCallback(private val fragment: Fragment,
                               private val extras: Array<out Pair<String, Any?>>,
                               private val requestCode: Int?) : (Boolean) -> Unit {
    override operator fun invoke(p1: Boolean) {
        // Returns silently when the fragment has no activity, so no toast appears either.
        val context = fragment.activity ?: return
        val packageManager = context.packageManager ?: return
        packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
            .yes {
                try {
                    // Keyed by extra name so caller-supplied extras replace the defaults
                    val map = hashMapOf<String, Pair<String, Any?>>(
                        MediaStore.EXTRA_VIDEO_QUALITY to (MediaStore.EXTRA_VIDEO_QUALITY to 1),
                        MediaStore.EXTRA_DURATION_LIMIT to (MediaStore.EXTRA_DURATION_LIMIT to 60)
                    )
                    extras.forEach {
                        // A later pair with an existing name wins, so passing EXTRA_DURATION_LIMIT
                        // to 30 replaces the default 60.
                        map.put(it.first, it)
                    }

                    // Without a caller request code, 10001 is used.
                    fragment.flyBack(
                        Intent(MediaStore.ACTION_VIDEO_CAPTURE), requestCode ?: 10001
                    ) {
                        map.values.toTypedArray().forEach {
                            this.putExtraEx(it)
                        }
                    }
                } catch (e: Exception) {
                    // This catch covers both the merging of extras and the flyBack call.
                    getTextRes(R.string.enable_camera_failure).shortToast()
                }
            }
            .elseLet {
                getTextRes(R.string.enable_camera_somewhere).shortToast()
            }
    }
}
