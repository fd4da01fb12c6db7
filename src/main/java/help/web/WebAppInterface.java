/*
 * Exposes device facts to page JavaScript through @JavascriptInterface methods: orientation, a
 * screen-size bucket and the manufacturer, plus a sink for script errors. setContext must be
 * called first, because the methods that read the context would otherwise dereference null.
 * setContext also sets interfaceName.
 */
package help.web;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

public class WebAppInterface {

    public Context context;

    public String interfaceName;

    public void setContext(Context context) {
        this.context = context;
        interfaceName = "AndroidFunction";
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public String getAdditional() {
        return "stub";
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public String getOrientation() {
        // Any orientation other than landscape, including an undefined one, reports "port".
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return "land";
        } else {
            return "port";
        }
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public String getSize() {
        int resource;
        WindowManager windowManager =  (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        // getRealSize includes the system bars, so the size is that of the whole display and not
        // the app window.
        display.getRealSize(point);
        int height = point.y;
        int width = point.x;
        // The shorter side in pixels is divided by density to get dp, then truncated. For example,
        // 1080x2340 px at density 3.0 gives 360 dp, which lies in the 301 to 600 band and returns
        // "res2"; up to 300 dp gives "res1" and above 600 gives "res3".
        int smallestSize = (int) ((height < width ? height:width) / context.getResources().getDisplayMetrics().density);
        if (smallestSize <= 300) {
            resource = 1;
        } else if (smallestSize <= 600) {
            resource = 2;
        } else {
            resource = 3;
        }
        return "res" + resource;
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public void logException(String message) {
        // Script errors are written only while logging is enabled, like all other HelpLogger
        // output.
        HelpLogger.logError("Error in JS: " + message);
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
