/*
 * Supplies new empty Rects; the shared instance initializes the lazy hit-test rectangle.
 */
package app.layers

import android.graphics.Rect

class ViewHitRectFactory : () -> Rect {
    override fun invoke(): Rect = Rect()

    companion object {
        val instance: ViewHitRectFactory = ViewHitRectFactory()
    }
}
