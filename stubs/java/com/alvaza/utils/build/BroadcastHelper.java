// Stand-in for the media SDK's in-process broadcasts (the SDK can't be had): a receiver registered for
// an action gets each intent posted with that action at once, on the poster's thread, so the poster
// can read what the receiver answered in the intent.
package com.alvaza.utils.build;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BroadcastHelper {
    private static final BroadcastHelper INSTANCE = new BroadcastHelper();
    private final Map<BroadcastReceiver, List<IntentFilter>> receivers = new LinkedHashMap<>();

    public static BroadcastHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void register(BroadcastReceiver receiver, IntentFilter filter) {
        List<IntentFilter> filters = receivers.get(receiver);
        if (filters == null) {
            filters = new ArrayList<>();
            receivers.put(receiver, filters);
        }
        filters.add(filter);
    }

    public synchronized void unregister(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    public void post(Intent intent) {
        List<BroadcastReceiver> matching = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<BroadcastReceiver, List<IntentFilter>> entry : receivers.entrySet()) {
                for (IntentFilter filter : entry.getValue()) {
                    if (filter.hasAction(intent.getAction())) {
                        matching.add(entry.getKey());
                        break;
                    }
                }
            }
        }
        for (BroadcastReceiver receiver : matching) {
            receiver.onReceive(null, intent);
        }
    }
}
