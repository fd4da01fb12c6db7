/*
 * Hosts one of two child pickers, preset or custom, in a container, chosen by a compound button,
 * and wires the confirm view to SetColorClickListener. Its color field is the shared value:
 * children write it through notifyColorChanged, and CustomToggleListener pushes it into whichever
 * child it shows. The parent fragment must implement Listener. RecentColors is set up in onAttach,
 * before any child can read it.
 */
package app.color.picker

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.color.R
import android.widget.CompoundButton

class ColorPickerFragment : Fragment(), BaseColorPickerFragment.Listener {

    interface Listener {
    }

    var listener: Listener? = null
    var color: Int = 0

    override fun onAttach(context: Context) {
        // Runs before super.onAttach, so recent colors are ready before any child attaches.
        RecentColors.init(context)
        super.onAttach(context)

        val fragment = parentFragment
        // Throws IllegalArgumentException when the parent does not implement Listener.
        require(fragment is Listener)
        listener = fragment as Listener

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read only from the arguments set by newInstance; this class never saves the color to
        // instance state.
        color = checkNotNull(arguments).getInt("color")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_color_picker, container, false)!!

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.setColorView).setOnClickListener(SetColorClickListener(this))
        val customColorPickerView = view.findViewById<CompoundButton>(R.id.customColorPickerView)

        val manager = childFragmentManager
        // After recreation the fragment manager has already restored a child here, so adding
        // another would stack a duplicate.
        if (manager.findFragmentById(R.id.colorPickerFragmentContainerView) == null) {
            val customSwitch = customColorPickerView
            val fragment: BaseColorPickerFragment
            val tag: String

            if (customSwitch.isChecked) {
                // These tags are the ones CustomToggleListener looks up to reattach an existing
                // child.
                tag = "custom"
                fragment = ColorPickerCustomFragment.newInstance(color)
            } else {
                tag = "preset"
                fragment = ColorPresetsFragment.newInstance(color)
            }

            manager.beginTransaction()
                .add(R.id.colorPickerFragmentContainerView, fragment, tag)
                .commit()
        }

        // Attached after the initial child is added, so only later toggles swap the child.
        customColorPickerView.setOnCheckedChangeListener(CustomToggleListener(this))
    }

    companion object {
        fun newInstance(color: Int): ColorPickerFragment {
            val fragment = ColorPickerFragment()
            fragment.arguments = Bundle(1).apply {
                putInt("color", color)
            }

            return fragment
        }
    }
}
