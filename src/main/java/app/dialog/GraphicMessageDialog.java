/*
 * Shows the graphic element of the session message as an image dialog. onCreateDialog inflates the
 * layout, keeps the close button and creative view in fields, routes clicks on them and on the
 * root to onClick, and starts loadCreative. CreativeLoadListener then reacts to the load result
 * through those same fields. onClick sends a tap on the creative to the click action, and a tap on
 * the close button or background to the hover action, both handled by the host MessageActivity.
 */
package app.dialog;

import a.a.b.AppHelpers;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.attribution.DeepLinkUrl;
import app.ids.LayoutIds;
import app.ids.ViewIds;
import ads.session.AdsSdk;
import app.spot.model.SpotMetadata;
import ad.action.AdAction;
import ad.element.GraphicElement;
import com.brivirel.write.on.photo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.brivirel.am3.ui.MessageActivity;

public class GraphicMessageDialog extends MessageDialogFragment implements View.OnClickListener {

    public ImageButton closeButton;
    public ImageView creativeView;

    public static ImageButton getCloseButton(GraphicMessageDialog dialog) {
        return dialog.closeButton;
    }

    public static ImageView getCreativeView(GraphicMessageDialog dialog) {
        return dialog.creativeView;
    }

    /**
     * Picks a creative for the current orientation, passing the smaller display side, sizes the
     * view to the fitted size, and loads the image through Glide at exactly that size.
     */
    public final void loadCreative(ImageView creative) {
        GraphicElement message = getGraphic();
        int orientation = getResources().getConfiguration().orientation;
        CreativeLoadListener loadListener = new CreativeLoadListener(this);
        Point displaySize = AppHelpers.displaySize(orientation);
        SpotMetadata creativeRes  = AppHelpers.pickCreative(
                message, orientation, Math.min(displaySize.x, displaySize.y));
        // When no creative is picked, the failure path closes the host activity, just as a failed
        // download does.
        if (creativeRes == null) {
            loadListener.onLoadFailed(null, null, null, false);
        } else {
            Point creativeSize = AppHelpers.fitToDisplay(creativeRes, displaySize);
            // The layout size and Glide's override use the same fitted point, so the decoded image
            // matches the space it fills, and fitCenter keeps its aspect ratio.
            ViewGroup.LayoutParams params = creative.getLayoutParams();
            params.width = creativeSize.x;
            params.height = creativeSize.y;
            creative.setLayoutParams(params);
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .override(creativeSize.x, creativeSize.y)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(AdsSdk.context)
                    .load(new DeepLinkUrl(creativeRes.getName()))
                    .apply(options)
                    .listener(loadListener)
                    .into(creative);
        }
    }

    @Override
    public void onClick(View v) {
        MessageActivity activity = (MessageActivity) getActivity();
        int id = v.getId();
        if (id == ViewIds.creative) {
            // The creative gets its click listener only after the image has loaded, so this branch
            // cannot fire before then.
            activity.handleAction(getGraphic().clickAction);
        } else if (id == ViewIds.closeBtn || id == ViewIds.root) {
            AdAction hover = getGraphic().hoverAction;
            // With no hover action, taps on the close button or background do nothing.
            if (hover != null) activity.handleAction(hover);
        }
    }

    public GraphicElement getGraphic() {
        return (GraphicElement) (message == null ? null : message.descriptor);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        GraphicElement message = getGraphic();
        if (message == null) {
            setShowsDialog(false);
            dismiss();
            return null;
        }
        // Back presses and outside touches do not cancel the dialog.
        setCancelable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AM3G_GraphicDialog);
        View v = View.inflate(getActivity(), LayoutIds.am3g_fragment_graphic_message, null);
        closeButton = v.findViewById(ViewIds.closeBtn);
        closeButton.setOnClickListener(this);
        creativeView = v.findViewById(ViewIds.creative);
        v.findViewById(ViewIds.root).setOnClickListener(this);
        // Only the load listener makes the close button visible.
        loadCreative(creativeView);
        builder.setView(v);
        return builder.create();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation may have changed, so the creative is picked, sized and loaded again.
        loadCreative(creativeView);
    }
}
