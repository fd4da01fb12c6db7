/*
 * Reports the outcome of a purchase check as one "Verification result" analytics event per
 * instance. getLogger picks an EventLogger on first use: a reflectively built one when the Answers
 * module is available, otherwise a stub, and isLoggerEnabled is false for the stub. The log
 * methods turn their inputs into a reason and detail and all end in logResult, which sets the
 * reported flag so later calls send nothing.
 */
package billing.stats;

import android.text.TextUtils;

import app.config2.module.ModuleChecker;
import app.config2.module.ModuleType;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class VerificationLogger {
	public static class InstanceHolder {
		/**
		 * Shared instance, created when this holder class is first used; the constructor argument
		 * is ignored.
		 */
		public static final VerificationLogger instance = new VerificationLogger(null);
	}

	public EventLogger logger;
	/**
	 * Set once logResult has sent its event; after that no method here sends anything.
	 */
	public boolean reported;

	public VerificationLogger(StatsPlaceholder statsPlaceholder) {
	}

	public final EventLogger getLogger() {
		if (logger == null) {
			boolean available = true;
			// Every listed module, here just Answers, must be available before the reflective
			// logger is tried.
			for (final ModuleType m : Collections.singletonList(ModuleType.Answers)) {
				if (!ModuleChecker.Holder.instance.isAvailable(m)) {
					available = false;
					break;
				}
			}

			Object newLogger;
			if (available) {
				// stays null if the implementation cannot be created
				newLogger = null;
				try {
					// Calls the first declared constructor with no arguments; any error, including
					// a missing class, is caught below.
					final Constructor<?> constructor = Class.forName("com.brivirel.billing.stats.AnswersLoggerImpl")
							.getDeclaredConstructors()[0];
					if (!constructor.isAccessible()) {
						constructor.setAccessible(true);
					}
					newLogger = constructor.newInstance();
				} catch (Throwable e) {
					// ignore
				}
			} else {
				// remains of a stripped log call
				(new Object[1])[0] = "com.brivirel.billing.stats.AnswersLoggerImpl";
				newLogger = new EventLogger.StubEventLogger();
			}
			// Cached once non-null, so later calls skip the module check and reflection.
			logger = (EventLogger) newLogger;
		}
		return logger;
	}

	public final boolean isLoggerEnabled() {
		return !getLogger().isStub();
	}

	public void logRejected(int responseCode, String purchaseToken) {
		if (!reported && isLoggerEnabled()) {
			try {
				// Buckets the token by length, e.g. a 30-character token is sent as "<50" and a
				// 60-character one as "normal"; only 15 and 24 get exact labels.
				String tokenLength;
				if (purchaseToken == null) {
					tokenLength = "null";
				} else if (purchaseToken.length() == 15) {
					tokenLength = "15 characters";
				} else if (purchaseToken.length() == 24) {
					tokenLength = "24 characters";
				} else if (purchaseToken.length() < 50) {
					tokenLength = "<50";
				} else {
					tokenLength = "normal";
				}

				Map<String, String> p = new HashMap<>();
				p.put("Purchase token length", tokenLength);
				getLogger().logEvent("Hacking attempt", p);
			} catch (Exception e) {
				// Ignore
			}
		}

		// Runs whether or not the extra event was sent, so the result is still reported if nothing
		// was yet.
		logResult(responseCode, "rejected_by_server", null);
	}

	/**
	 * Проверка завершилась исключением.
	 *
	 * @param responseCode краткий код ответа
	 * @param exception    возникшее исключение
	 */
	public void logException(int responseCode, Exception exception) {
		// The exception's simple class name, e.g. IOException, becomes fail_details; exception
		// must not be null.
		logResult(responseCode, "exception", exception.getClass().getSimpleName());
	}

	public void logHttpError(int responseCode, Response response) {
		// The HTTP status, e.g. 503, is sent as text in fail_details.
		logResult(responseCode, "http_error", String.valueOf(response.code()));
	}

	public final void logResult(int responseCode, String failReason, String failDetails) {
		// The flag is set before sending, so a send that throws still counts as reported.
		if (reported || !isLoggerEnabled()) {
			return;
		} else {
			reported = true;
		}
		String validResult;
		// Codes 1, 2 and 0 map to valid, invalid and cant_verify; e.g. responseCode 5 gives
		// unknown.
		switch (responseCode) {
			case 1:
				validResult = "valid";
				break;
			case 2:
				validResult = "invalid";
				break;
			case 0:
				validResult = "cant_verify";
				break;
			default:
				validResult = "unknown";
				break;
		}

		try {
			Map<String, String> p = new HashMap<>();
			p.put("result", validResult);
			// Null or empty reason and detail are left out of the parameters.
			if (!TextUtils.isEmpty(failReason)) {
				p.put("fail_reason", failReason);
			}
			if (!TextUtils.isEmpty(failDetails)) {
				p.put("fail_details", failDetails);
			}

			getLogger().logEvent("Verification result", p);
		} catch (Exception e) {
			// Ignore
		}
	}
}
