/*
 * Click handler that sends every click, whichever view it came from, to the presenter's watermark
 * check.
 */
package app.elrilin.share

import android.view.View
import com.brivirel.elrilin.ui.share.ShareImageActivity

class ShareImageActivityClickListener(private val activity: ShareImageActivity) :
  View.OnClickListener {

  override fun onClick(v: View) {
    activity.presenter.checkWatermarkState()
  }

}
