package app.editor.ui

import a.a.b.x
import com.brivirel.elrilin.ui.editor.ImageEditorPresenter

/**
 * Looks up a state id in the image repository of the [ImageEditorPresenter] that owns [presenter].
 */
internal class ImageIdLookup(private val presenter: ImageEditorPresenter.IdSource) : (Any?) -> Any? {

    override fun invoke(stateId: Any?): Any? {
        // stateId must be a Number. Null or another type throws before the lookup.
        return x.b(ImageEditorPresenter.getImageRepository(presenter.owner), (stateId as Number).toLong())
    }
}
