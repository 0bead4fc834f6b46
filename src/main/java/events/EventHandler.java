package events;

import com.ixrilin.event.IxriLinStarEvent;

/**
 * A tracker registered on an event-hub channel; it receives each event pushed to that channel.
 */
public interface EventHandler {
    void handleEvent(IxriLinStarEvent event);
}
