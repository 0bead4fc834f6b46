/*
 * An ad network load callback; handling a message only logs a fixed "myHandleMessage"
 * line.
 */
package app.ads.callbacks;

import app.log.AdLog;
import callbacks.MessageCallback;

public final class MessageHandler implements MessageCallback {
    public MessageHandler() {
    }

    @Override
    public void handleMessage() {
        AdLog.logDebug("myHandleMessage");
    }
}
