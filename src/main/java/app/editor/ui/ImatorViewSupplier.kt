/*
 * Supplies an effects host by wrapping the activity's ImatorView.
 */
package app.editor.ui

import app.application.ViewIds
import com.brivirel.elrilin.ui.editor.ImageEditorActivity
import com.brivirel.imator.ImatorView

/**
 * A supplier to provide [ImatorViewWrapper] wrapping [com.brivirel.imator.ImatorView] object.
 */
internal class ImatorViewSupplier(private val activity: ImageEditorActivity) : () -> ImatorViewWrapper {

    /**
     * Finds the view again and wraps it on every call, so the layout must already be set.
     */
    override fun invoke(): ImatorViewWrapper =
        ImatorViewWrapper(activity.findViewById<ImatorView>(ViewIds.imatorView))
}
