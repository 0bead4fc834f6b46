/*
 * Implements both messaging interfaces; handling a message only prints a fixed "myHandleMessage"
 * line.
 */
package app.ads.callbacks;

import logging.Logger;
import messaging.MessageCallback;
import messaging.MessageReceiver;

public final class MessageHandler implements MessageCallback, MessageReceiver {
    public MessageHandler() {
    }

    @Override
    public void handleMessage() {
        Logger.print("myHandleMessage");
    }
}
