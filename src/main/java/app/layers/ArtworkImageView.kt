/*
 * An AppCompatImageView subclass with no added behaviour, so artwork layer views have their own
 * type.
 */
package app.layers

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

class ArtworkImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
}
