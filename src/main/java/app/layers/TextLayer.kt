/*
 * Text layer whose view is an editable LayerEditText. The layer holds text, font, color, alpha,
 * shadow and alignment, pushes each change onto the view while attached, and createView applies
 * them all when the view is built. Typing flows back through TextChangeWatcher into text. Text
 * written by code goes through setTextFromCode and never reaches text, including the hint shown on
 * an empty unfocused field. Focus drives the keyboard and rotatable, and saveState and
 * restoreState carry color, alpha and shadow size.
 */
package app.layers

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.common.extensions.inputMethodManager
import app.common.extensions.readTypeface
import app.common.extensions.withAlpha
import app.resources.strings.StringResources
import com.brivirel.imator.Font

class TextLayer(var text: String, var font: Font): Layer() {
    /**
     * LEFT and RIGHT keep the text vertically centered, while CENTER centers it on both axes.
     */
    enum class Alignment(val gravity: Int) {
        LEFT(Gravity.CENTER_VERTICAL or Gravity.LEFT), RIGHT(Gravity.CENTER_VERTICAL or Gravity.RIGHT), CENTER(Gravity.CENTER)
    }

    override var color: Int
        get() = super.color
        set(color) {
            super.color = color
            if (isAttached) {
                val textView = view as TextView
                // The layer alpha is the view's alpha, as for artwork; the hint gets 60% of the color.
                textView.setTextColor(color)
                textView.setHintTextColor(color.withAlpha(0.6f))
            }
        }

    override var alpha: Float
        get() = super.alpha
        set(alpha) {
            super.alpha = alpha
            if (isAttached) {
                view.alpha = this.alpha
            }
        }

    /**
     * Interactive only while visible is true.
     */
    override val isInteractive: Boolean get() = visible
    /**
     * Text made only of whitespace counts as hidden: for example, "  " gives true and " a" gives
     * false.
     */
    override val isHidden: Boolean get() = text.isEmpty() || text.all { it.isWhitespace()  } || text.trim().isEmpty()

    var visible: Boolean = true

    /**
     * A back press while the text is being typed only ends the typing.
     */
    override val releasesFocusOnBack: Boolean get() = isAttached && view.isFocused

    private var shadow: Float = 0f
    val shadowSize: Float get() = shadow
    private var alignment: Alignment = Alignment.CENTER

    override fun createView(): View {
        val view = LayerEditText(checkNotNull(context))
        view.gravity = alignment.gravity
        view.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

        // In pixels, as setPadding takes them; the padding sits on the right and bottom only.
        val padding = 40
        view.setPadding(0, 0, padding, padding)

        // 2dp converted to pixels and truncated. At density 3.0 it is 6, making the minimum width
        // 46.
        val extraPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, view.resources.displayMetrics).toInt()
        view.minimumWidth = padding + extraPadding

        view.minimumHeight = padding
        view.isFocusable = true
        view.isFocusableInTouchMode = true

        val color = this.color
        view.setTextColor(color)
        view.setHintTextColor(color.withAlpha(0.6f))

        // The same value is the blur radius and both offsets, so a size of 4 blurs by 4 and shifts
        // the shadow 4 pixels right and down.
        view.setShadowLayer(shadowSize, shadowSize, shadowSize, Color.BLACK)

        // Set before the watcher is attached, and through setTextFromCode, so the initial hint is
        // never copied into text.
        view.setTextFromCode(computeText(view))

        view.setTextWatcher(TextChangeWatcher())
        view.setOnClickListener(RequestFocusClickListener)
        view.onFocusChangeListener = FocusChangeListener()
        view.textSize = font.size
        view.alpha = alpha
        applyFont(view, view.context, font)

        return view
    }

    override fun saveState(bundle: Bundle) {
        bundle.putInt("color", color)
        bundle.putFloat("alpha", alpha)
        bundle.putFloat("shadowSize", shadowSize)
    }

    override fun restoreState(bundle: Bundle) {
        // The color goes to the text and the alpha to the view, so the order does not matter.
        color = bundle.getInt("color")
        alpha = bundle.getFloat("alpha")
        setShadowSize(bundle.getFloat("shadowSize"))
    }

    fun setShadowSize(shadowSize: Float) {
        // Stored even while detached, so that createView can apply it later.
        this.shadow = shadowSize
        if (isAttached) {
            (view as TextView).setShadowLayer(shadowSize, shadowSize, shadowSize, Color.BLACK)
        }
    }

    fun setAlignment(alignment: Alignment) {
        this.alignment = alignment
        if (isAttached) {
            (view as TextView).gravity = alignment.gravity
        }
    }

    fun applyFont(view: TextView, context: Context, font: Font) {
        // A font whose file cannot be read throws LayerException and leaves the view's typeface
        // unchanged.
        val typeface = context.readTypeface(font.fontFileName)
                ?: throw LayerException("Font=$font not found")
        view.typeface = typeface
    }

    private inner class FocusChangeListener: View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            // The layer can be rotated only while its text has focus.
            rotatable = hasFocus
            if (hasFocus) {
                val imm = v.context.inputMethodManager
                imm.showSoftInput(v, 0)
            } else {
                val imm = v.context.inputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
            val target = v as LayerEditText
            // Rewrites the field on every focus change: an empty layer swaps the hint out on focus
            // and back in on blur. This goes unreported, so text stays empty.
            val text = computeText(target)
            target.setTextFromCode(text)
        }
    }

    // An empty field shows a hint only while it is not focused
    private fun computeText(target: LayerEditText): CharSequence {
        // Only the layer's text decides the result. For example, with text empty and the field
        // unfocused, it returns the hint string.
        return if (text.isEmpty()) {
            if (target.isFocused) "" else target.resources.getText(StringResources.text_layer_hint_unselected)
        } else {
            text
        }
    }

    private inner class TextChangeWatcher: TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // A null Editable is stored as an empty string.
            text = (s?.toString() ?: "")
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }
}
