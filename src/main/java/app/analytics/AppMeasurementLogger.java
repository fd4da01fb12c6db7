/*
 * Finds a measurement class by name through reflection and wraps an instance of it together with
 * its logEventInternal method, so events can be forwarded without a compile-time dependency.
 * create returns null whenever the class, the instance from its static getInstance(Context), or
 * the method cannot be obtained, so callers must check for null. logEvent passes origin, name and
 * parameters to the stored method.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Method;

public class AppMeasurementLogger {

    public final Object target;
    public final Method logEventMethod;

    public AppMeasurementLogger(Object target, Method logEventMethod) {
        this.target = target;
        this.logEventMethod = logEventMethod;
    }

    public static AppMeasurementLogger create(Context context) {
        Class loadedClass =
            null;
        try {
            // The context's class loader is used, so the class is found only if it is present in
            // the app.
            ClassLoader classLoader = context.getClassLoader();
            loadedClass =
                classLoader.loadClass("com.google.android.gms.measurement.AppMeasurement");
        } catch (Exception ignored) {}
        Object target = null;
        if (loadedClass == null) {
            return null;
        } else {
            Class appMeasurementClass = loadedClass;
            try {
                Method getInstanceMethod = appMeasurementClass.getDeclaredMethod("getInstance", new Class[]{Context.class});
                // Because getInstance is static, invoke ignores the receiver; a null result is
                // handled like a lookup failure.
                target =
                    getInstanceMethod.invoke(appMeasurementClass, new Object[]{context});
            } catch (Exception ignored) {}
            if (target == null) {
                return null;
            } else {
                Method logEventMethod = null;
                try {
                    logEventMethod =
                        appMeasurementClass.
                            getDeclaredMethod("logEventInternal", new Class[]{String.class, String.class, Bundle.class});
                } catch (Exception ignored) {}
                if (logEventMethod == null) {
                    return null;
                } else {
                    AppMeasurementLogger logger =
                        new AppMeasurementLogger(target, logEventMethod);
                    return
                        logger;
                }
            }
        }
    }

    public void logEvent(String origin, String event, Bundle parameters) {
        try {
            // Any exception from reflection or from the invoked method is swallowed, so a failed
            // log leaves no trace.
            logEventMethod.invoke(this.target, new Object[]{origin, event, parameters});
        } catch (Exception ignored) {}
    }
}
