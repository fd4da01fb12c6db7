package app.common.extensions

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.support.v4.app.FragmentManager
import android.support.v4.content.res.ResourcesCompat
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

/**
 * Drops the levels put on the back stack, unless the state is already saved.
 */
fun FragmentManager.cancelPending() {
    if (!isStateSaved) popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
}

/**
 * The icon of an artwork category folder: drawable ic_artwork_category_<name>.
 */
fun Context.readDrawableRes(name: String): Int =
        resources.getIdentifier("ic_artwork_category_$name", "drawable", packageName)

/**
 * The title of an artwork category folder: string artwork_category_<name>, or the name itself.
 */
fun Context.readString(name: String): CharSequence {
    val id = resources.getIdentifier("artwork_category_$name", "string", packageName)
    return if (id != 0) resources.getText(id) else name
}

fun TextView.setIconDrawable(drawable: Drawable?) {
    setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
}

val Context.inputMethodManager: InputMethodManager
    get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

/**
 * The typeface of res/font/<file>, or null when there is none.
 */
fun Context.readTypeface(file: String): Typeface? {
    val id = resources.getIdentifier(file, "font", packageName)
    return if (id == 0) null else ResourcesCompat.getFont(this, id)
}

fun Int.withAlpha(alpha: Float): Int =
        Color.argb((Color.alpha(this) * alpha).toInt(), Color.red(this), Color.green(this), Color.blue(this))
