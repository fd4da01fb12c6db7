package app.nativead;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.smaato.soma.ActivityIntentHandler;

import java.util.List;

public class SnapScrollListener extends GestureDetector.SimpleOnGestureListener {

    public final List<ImageView> imageViews;
    public final HorizontalScrollView scrollView;
    public final Context context;

    public String clickUrl;

    public SnapScrollListener(Context context, HorizontalScrollView scrollView, List<ImageView> imageViews) {
        this.context = context;
        this.scrollView = scrollView;
        this.imageViews = imageViews;
    }


    // "left": first visible image; "right": second visible image, else the last visible one
    public final int findEdgeIndex(String direction) {
        Rect scrollBounds = new Rect();
        int lastIndexInView = 0;
        int bigViewCounter = 0;

        for (int i = 0; imageViews != null && i < imageViews.size(); i++) {
            if (imageViews.get(i).getLocalVisibleRect(scrollBounds)) {
                if (direction.equals("left")) {
                    lastIndexInView = i;
                    break;
                } else {
                    if (direction.equals("right")) {
                        bigViewCounter++;

                        if (bigViewCounter == 2) {
                            lastIndexInView = i;
                            break;
                        } else {
                            lastIndexInView = i;
                        }
                    }
                }
            }
        }

        return lastIndexInView;
    }


    // When image is flinged scroll to the last or first image in the horizontal scroll view depending on the fling direction when this happens.
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int lastItem;
        if (e1.getX() < e2.getX()) {
            lastItem = findEdgeIndex("left");
        } else {
            lastItem = findEdgeIndex("right");
        }


        if (scrollView != null && imageViews != null) {
            scrollView.smoothScrollTo(imageViews.get(lastItem).getLeft(), 0);
        }


        return true;
    }

    // if the image is tapped then open the click URL in a browser
    @Override
    public boolean onSingleTapUp(MotionEvent event) {

        if (clickUrl != null) {
            ActivityIntentHandler.openBrowserApp(clickUrl, context);
        }
        return false;
    }


}
