package app.analytics2;

import com.ixrilin.model.IxriLinStarAnalyticsConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.AppSettings;

public final class AnalyticsRegistry {
    public HashMap eventsByKey = new HashMap();
    public HashMap eventsByName = new HashMap();
    public boolean enabled;
    public ArrayList configs = new ArrayList();
    /**
     * 1 once the channel has been found in "lib_bi_channel", 0 while not found yet; any other value means no.
     * {@link AnalyticsRegistry#isBiChannel()}
     */
    public int biChannelStatus;
    public int revenueTimeMode;

    /**
     * Zeroes the four stored settings of every config, then empties the list. Does nothing when
     * configs is null.
     */
    public final void clearConfigs() {
        if (configs != null) {
            for (int i = 0; i < configs.size(); i++) {
                IxriLinStarAnalyticsConfig config = (IxriLinStarAnalyticsConfig) configs.get(i);
                // Reset before clear(), because these setting keys are reachable only through the
                // configs about to be dropped.
                AppSettings.putLongPref(config.EventKey, 0L);
                AppSettings.putLongPref(config.EventKeyIdx, 0L);
                AppSettings.putLongPref(config.EventSingularKey, 0L);
                AppSettings.putLongPref(config.EventSingularKeyIdx, 0L);
            }
            configs.clear();
        }
    }

    /**
     * @return - если просовывем какой то ключ для того чтобы получить по нему ивенты, то возращаем по этому ключу все ивенты
     */
    public final List getEvents(String key) {
        // Returns null, never an empty list, when the key is absent or mapped to null.
        return this.eventsByName.containsKey(key) ? (List) this.eventsByName.get(key) : null;
    }

    /**
     * Only a positive match is cached; while the status is 0 the check runs again on every call.
     */
    public final Boolean isBiChannel() {
        if (biChannelStatus == 1) {
            return true;
        } else if (biChannelStatus != 0) {
            return false;
        } else if (com.google.android.play.core.appupdate.ServiceRegistry.getRemoteConfig().getStringOrEmpty("lib_bi_channel")
                .contains(com.google.android.play.core.appupdate.ServiceRegistry.getRemoteConfig().getStringOrEmpty("BI_MI"))) {
            biChannelStatus = 1;
            return true;
        }
        return false;
    }
}
