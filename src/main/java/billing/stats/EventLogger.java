/*
 * Sends named events with string parameters; isStub marks a logger that drops events, as the
 * nested StubEventLogger does.
 */
package billing.stats;

import java.util.Map;

public interface EventLogger {
	boolean isStub();

	void logEvent(String eventName, Map<String, String> params);

	/**
	 * Заглушка, события не логирует.
	 */
	class StubEventLogger implements EventLogger {
		@Override
		public boolean isStub() {
			return true;
		}

		@Override
		public void logEvent(String eventName, Map<String, String> params) {
			// ignore
		}
	}
}
