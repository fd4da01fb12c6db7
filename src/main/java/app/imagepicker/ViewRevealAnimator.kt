package app.imagepicker

import android.app.ActivityManager
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator

class ViewRevealAnimator(val view: View) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        if (view.height > 0) {
            // We don't want to continue getting called for every draw.
            view.viewTreeObserver.removeOnPreDrawListener(this)

            // Prepare the view so that it will not be immediately visible.
            val context = view.context
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // disable on low ram devices
            if (manager.isLowRamDevice) return false

            view.apply {
                // First, make it invisible.
                alpha = 0f

                scaleX = 0f
                scaleY = 0f

                val parent = view.parent as View
                translationX = parent.width / 2 - x
                translationY = parent.bottom - top.toFloat()
            }

            val resources = view.resources
            val appearStartDelay = resources.getInteger(android.R.integer.config_mediumAnimTime)
            val appearDuration = resources.getInteger(android.R.integer.config_shortAnimTime)

            // Start an animation to bring the view in.
            view.animate()
                    .setStartDelay(appearStartDelay.toLong())
                    .setInterpolator(DecelerateInterpolator())
                    .setDuration(appearDuration.toLong()).run {
                    translationX(0f)
                    translationY(0f)

                    scaleX(1f)
                    scaleY(1f)

                    alpha(1f)
                }
        }
        // Cancels the draw of the current frame
        return false
    }
}
