package app.testing;

import app.levelpicker.config.flavor.FlavorConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/** The usage events that the app posts on its default EventBus from the moment this is made. */
public final class PostedEvents {
    public final List<FlavorConfig> all = new ArrayList<>();

    public PostedEvents() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(FlavorConfig event) {
        all.add(event);
    }

    /** The last posted event of this kind, or null. */
    public <T> T last(Class<T> kind) {
        T found = null;
        for (FlavorConfig event : all) {
            if (kind.isInstance(event)) found = kind.cast(event);
        }
        return found;
    }
}
