/*
 * EditText that lets exactly one watcher, set through setTextWatcher, see text changes, and can
 * change its text without that watcher noticing. The public add and remove methods do nothing.
 * That leaves a single EventForwarder, registered through super in init, as the only listener. It
 * passes events on unless setTextFromCode has turned forwarding off.
 */
package app.layers

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet

internal class LayerEditText: AppCompatEditText {
    /**
     * Cleared by setTextFromCode and set again by the next afterTextChanged, so exactly the one
     * setText call goes unreported.
     */
    private var forwardEvents = true
    private var changeWatcher: TextWatcher? = null

    internal constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr)

    public override fun addTextChangedListener(watcher: TextWatcher?) {}

    public override fun removeTextChangedListener(watcher: TextWatcher?) {}

    // The change caused by this call is not reported to the watcher
    fun setTextFromCode(text: CharSequence?) {
        forwardEvents = false
        setText(text)
        if (text != null) {
            // Puts the cursor after the new text.
            setSelection(text.length)
        }
    }

    internal fun setTextWatcher(watcher: TextWatcher?) {
        changeWatcher = watcher
    }

    private inner class EventForwarder : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (forwardEvents) {
                changeWatcher?.afterTextChanged(s)
            } else {
                forwardEvents = true
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            if (forwardEvents) {
                changeWatcher?.beforeTextChanged(s, start, count, after)
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (forwardEvents) {
                changeWatcher?.onTextChanged(s, start, before, count)
            }
        }
    }

    init {
        // Goes through super because this class's own addTextChangedListener discards its
        // argument.
        super.addTextChangedListener(EventForwarder())
    }
}
