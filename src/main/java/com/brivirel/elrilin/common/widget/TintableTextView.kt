/*
 * A TextView whose compound drawables, absolute and relative, all get one color taken from a
 * ColorStateList for the view's current drawable state. Each setter override wraps and tints
 * drawables as they come in. The color is picked again and reapplied whenever the drawable state
 * or the tint list changes.
 */
package com.brivirel.elrilin.common.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import app.levelpicker.R

class TintableTextView @JvmOverloads constructor(context: Context,
                                                              attrs: AttributeSet? = null,
                                                              defStyleAttr: Int =
                                                                      android.R.attr.textViewStyle) :
        AppCompatTextView(context, attrs, defStyleAttr) {


    /**
     * Reapplies tints only when the new list differs from the old one. Setting null leaves
     * drawables with the tint they already have.
     */
    var compoundDrawableTintListCompat: ColorStateList? = null
        set(value) {
            if (field != value) {
                field = value
                applyCompoundDrawableTints()
            }
        }

    /**
     * The superclass constructor may set drawables before this property is initialized, while the
     * list is still null. Assigning the attribute value here through the setter then tints them; a
     * missing attribute gives null and changes nothing.
     */
    init {
        context.obtainStyledAttributes(attrs,
                R.styleable.TintableTextView,
                defStyleAttr, 0).apply {

            compoundDrawableTintListCompat = getColorStateList(
                    R.styleable.TintableTextView_compoundDrawableTint)

            recycle()
        }
    }

    /**
     * Returns the wrapper from DrawableCompat.wrap, and the overrides pass that wrapper on, so the
     * stored drawable is the one tinted later. The color is the list's entry for the current
     * drawable state, or 0 when no state matches; with no tint list the drawable is wrapped but
     * left untinted.
     */
    fun tintDrawable(drawable: Drawable) : Drawable {
        val wrapped = DrawableCompat.wrap(drawable)
        compoundDrawableTintListCompat?.run {
            DrawableCompat.setTint(wrapped, getColorForState(drawableState, 0))
        }
        return wrapped
    }

    fun applyCompoundDrawableTints() {
        compoundDrawableTintListCompat?.run {
            val color = getColorForState(drawableState, 0)
            getCompoundDrawables().forEach {
                it?.run { DrawableCompat.setTint(it, color) }
            }
            // Relative drawables exist only from API 17, and they are tinted too because they can
            // be set apart from the absolute ones.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                getCompoundDrawablesRelative().forEach {
                    it?.run { DrawableCompat.setTint(it, color) }
                }
            }
        }
    }

    /**
     * A change such as pressed or focused picks a new color from the list.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged();
        applyCompoundDrawableTints()
    }

    override fun setCompoundDrawables(left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?) {
        super.setCompoundDrawables(left?.run { tintDrawable(this) }, top?.run { tintDrawable(this) }, right?.run { tintDrawable(this) }, bottom?.run { tintDrawable(this) })
    }

    override fun setCompoundDrawablesRelative(start: Drawable?, top: Drawable?, end: Drawable?, bottom: Drawable?) {
        super.setCompoundDrawablesRelative(start?.run { tintDrawable(this) }, top?.run { tintDrawable(this) }, end?.run { tintDrawable(this) }, bottom?.run { tintDrawable(this) })
    }

    override fun setCompoundDrawablesRelativeWithIntrinsicBounds(start: Drawable?, top: Drawable?, end: Drawable?, bottom: Drawable?) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start?.run { tintDrawable(this) }, top?.run { tintDrawable(this) }, end?.run { tintDrawable(this) }, bottom?.run { tintDrawable(this) })
    }

    override fun setCompoundDrawablesWithIntrinsicBounds(left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?) {
        super.setCompoundDrawablesWithIntrinsicBounds(left?.run { tintDrawable(this) }, top?.run { tintDrawable(this) }, right?.run { tintDrawable(this) }, bottom?.run { tintDrawable(this) })
    }

}
