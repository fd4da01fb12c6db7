/*
 * Shows a seek bar for picking an integer up to a maximum, configured through the factory's
 * argument bundle. The current value is kept in a field that onCreate restores from saved state or
 * arguments and that onViewCreated pushes into the seek bar. Every progress change updates the
 * field and is forwarded to the listener. Submit reports directly, while close pops the back stack
 * and onDetach then reports. An optional default value is shown as a marker placed along the bar.
 */
package app.levelpicker

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar

class ValuePickerFragment : Fragment() {
    companion object ValuePickerFactory {
        /**
         * Throws IllegalArgumentException when value or defaultValue exceeds max. A defaultValue
         * of -1 or below stores no key, so the marker is later hidden.
         */
        fun create(value: Int = 0, max: Int = 100, defaultValue: Int = -1) = ValuePickerFragment().apply {
            require(value <= max && defaultValue <= max)
            arguments = Bundle(3).apply {
                putInt("value", value)
                if (defaultValue > -1) putInt("defaultValue", defaultValue)
                putInt("max", max)
            }
        }
    }

    var listener: ValuePickerListener? = null

    /**
     * Stays -1 until onCreate; while it is negative, onViewCreated leaves the bar's progress
     * untouched.
     */
    private var value = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence over arguments, so the last picked value survives
        // recreation instead of reverting to the factory's initial value.
        value = (savedInstanceState ?: arguments!!).getInt("value")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = arguments!!
        // Falls back to 100 when the key is absent, although the factory always stores it.
        val max = args.getInt("max", 100)
        view.findViewById<SeekBar>(ViewIds.valuePickerView).also { pickerView ->
            if (max > -1) pickerView.max = max
            // Progress is set before the listener is attached, so this initial value is not
            // reported to onValueChanged.
            if (value > -1) pickerView.progress = value
            pickerView.setOnSeekBarChangeListener(SeekListener())
        }
        // Closing removes the picker; onDetach then tells the listener.
        view.findViewById<ImageButton>(ViewIds.closeView).setOnClickListener { fragmentManager?.popBackStack() }
        // Submit only notifies the listener; the picker stays on screen.
        view.findViewById<ImageButton>(ViewIds.submitView).setOnClickListener { listener?.onSubmit() }
        // The layout may lack the marker view; findViewById then returns null and the marker setup
        // is skipped.
        view.findViewById<ImageView>(ViewIds.defaultValueMarkerView)?.also { defaultValueMarkerView ->
            val defaultValue = args.getInt("defaultValue", -1)
            // Also hides the marker when it would fall past the end of the bar.
            if (defaultValue < 0 || max < defaultValue) {
                defaultValueMarkerView.visibility = View.GONE
            } else {
                val lp = defaultValueMarkerView.layoutParams as ConstraintLayout.LayoutParams
                // Places the marker proportionally: defaultValue 25 with max 100 gives a bias of
                // 0.25, a quarter of the way across.
                lp.horizontalBias = (defaultValue.toFloat() / max.toFloat())
                view.requestLayout()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()

        // isRemoving is true only during an actual removal, so a detach during recreation sends no
        // onClose.
        if (isRemoving) {
            listener?.onClose()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.fragment_value_picker, container, false)!!
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the value is saved; max and defaultValue come back from the arguments.
        outState.putInt("value", value)
    }

    private inner class SeekListener : SeekBarAdapter() {
        override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
            // Keeps the field in step so onSaveInstanceState captures drags; fromUser separates
            // drags from changes made in code.
            value = progress
            listener?.onValueChanged(progress, fromUser)
        }
    }

    interface ValuePickerListener {
        fun onSubmit()
        fun onClose()
        fun onValueChanged(value: Int, fromUser: Boolean)
    }
}
