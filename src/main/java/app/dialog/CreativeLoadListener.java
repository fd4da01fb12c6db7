package app.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;

import c.g.a.d.a_2;
import c.g.a.d.b.A;
import c.g.a.h.a.h_2;
import c.g.a.h.g_2;

import com.brivirel.am3.ui.MessageActivity;

public class CreativeLoadListener implements g_2 {
    public final GraphicMessageDialog dialog;

    public CreativeLoadListener(GraphicMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean a(A exception, Object model, h_2 target, boolean isFirstResource) {
        MessageActivity ma = (MessageActivity) dialog.getActivity();
        if (ma != null) {
            ma.closeActivity();
        }
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, h_2 target, a_2 dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        if (dialog.getGraphic().getHoverAction() != null) {
            GraphicMessageDialog.getCloseButton(dialog).setVisibility(View.VISIBLE);
        }
        GraphicMessageDialog.getCreativeView(dialog).setOnClickListener(dialog);
        return false;
    }
}
