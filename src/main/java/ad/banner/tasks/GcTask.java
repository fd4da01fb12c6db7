/*
 * CrashReportTemplate subclass that requests a JVM garbage collection only when its GcRunnable's
 * flag is true, returning null either way.
 */
package ad.banner.tasks;

import com.smaato.soma.CrashReportTemplate;

public class GcTask extends CrashReportTemplate {

    public final GcRunnable request;

    public GcTask(final GcRunnable request) {
        this.request = request;
    }

    @Override
	public Object process() throws Exception {
        if (request.gcNeeded) {
            Runtime.getRuntime().gc();
        }
		return null;
    }

}
