/*
 * Supplies EventBus with a prebuilt subscriber index so handlers can be found without scanning
 * classes. A static map, filled once when the class loads, links MultiBindingHolder to its
 * onAnalyticsEvent handler for Flavors events, and getSubscriberInfo answers lookups from it.
 */
package app.application;

import app.di.providers.MultiBindingHolder;
import app.levelpicker.config.flavor.Flavors;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventSubscriberIndex implements SubscriberInfoIndex {
	public static final Map<Class<?>, SubscriberInfo> subscriberInfoIndex;

	static {
		subscriberInfoIndex = new HashMap<Class<?>, SubscriberInfo>();

		// The true flag lets EventBus also check MultiBindingHolder's superclasses for subscriber
		// methods.
		SimpleSubscriberInfo info = new SimpleSubscriberInfo(MultiBindingHolder.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onAnalyticsEvent", Flavors.class),

		});
		subscriberInfoIndex.put(info.getSubscriberClass(), info);

	}

	@Override
	public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
		// A class not in the map yields null, which lets EventBus fall back to its own lookup.
		SubscriberInfo info = subscriberInfoIndex.get(subscriberClass);
		if (info != null) {
			return info;
		} else {
			return null;
		}
	}
}
