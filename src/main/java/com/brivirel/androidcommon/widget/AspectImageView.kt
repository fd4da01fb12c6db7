/*
 * Image view whose height is its measured width times an aspect ratio, read once from the
 * aspectRatio attribute.
 */
package com.brivirel.androidcommon.widget

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import app.res.supportlayout.R

class AspectImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    val aspectRatio: Float

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.AspectImageView, defStyle, 0)
        try {
            val f = array.getString(R.styleable.AspectImageView_aspectRatio)
            // Without the attribute the ratio is 1.0, which gives a square view.
            aspectRatio = if (f != null) a.a.b.AppHelpers.aspectRatio(f) else 1.0f
        } finally {
            array.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The height spec is ignored, so width 400 with ratio 0.5 gives height 200.
        setMeasuredDimension(measuredWidth, (measuredWidth * aspectRatio).toInt())
    }
}
