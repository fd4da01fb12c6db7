/*
 * Glide listener for a graphic dialog's creative image. A failed load closes the host message
 * activity. A finished load makes the creative clickable and, when the graphic has a hover action,
 * shows the close button.
 */
package app.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.brivirel.am3.ui.MessageActivity;

public class CreativeLoadListener implements RequestListener<Drawable> {
    public final GraphicMessageDialog dialog;

    public CreativeLoadListener(GraphicMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        // loadCreative also calls this directly with all-null arguments when no creative fits, and
        // none of them are read.
        MessageActivity ma = (MessageActivity) dialog.getActivity();
        if (ma != null) {
            ma.closeActivity();
        }
        // Returning false lets Glide go on with its own failure handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (dialog.getGraphic().getHoverAction() != null) {
            GraphicMessageDialog.getCloseButton(dialog).setVisibility(View.VISIBLE);
        }
        GraphicMessageDialog.getCreativeView(dialog).setOnClickListener(dialog);
        // Returning false lets Glide put the drawable into the target view.
        return false;
    }
}
