/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma;

import android.app.AlertDialog;
import android.content.Context;

/** A banner shown in an alert dialog; b is its banner view. */
public abstract class AbstractAlertView {
    public static final String TAG = "AlertBanner";

    public final BaseView b;
    private Context context;
    private AlertDialog alertDialog;

    protected AbstractAlertView(Context context) {
        this.context = context;
        this.b = new BaseView(context);
    }

    public static Context a(AbstractAlertView view) { return view.context; }

    public void a(Context context) { this.context = context; }

    public AlertDialog a() { return alertDialog; }

    public void a(AlertDialog alertDialog) { this.alertDialog = alertDialog; }

    /** One-time SDK set-up. */
    public void c() { b.c(); }
}
