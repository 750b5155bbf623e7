// Stand-in for EventBusActivityScope 1.1.x (me.yokeyword:eventbus-activity-scope), not served: one
// org.greenrobot.eventbus.EventBus per Activity, held weakly so it goes with the activity.
package me.yokeyword.eventbusactivityscope;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.WeakHashMap;

public class EventBusActivityScope {
    private static final Map<Activity, EventBus> sBuses = new WeakHashMap<>();

    public static synchronized EventBus getDefault(Activity activity) {
        if (activity == null) {
            return EventBus.getDefault();
        }
        EventBus bus = sBuses.get(activity);
        if (bus == null) {
            bus = new EventBus();
            sBuses.put(activity, bus);
        }
        return bus;
    }
}
