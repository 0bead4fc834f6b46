package com.applovin.impl;

import app.log.AdLog;
import app.main.IxriLinController;

/**
 * Main-thread task of the controller, chosen by kind: 5 switches debug logging on or off.
 */
public final class DebugModeTask implements Runnable {
    public final IxriLinController controller;
    public final boolean value;
    public final int kind;

    public DebugModeTask(IxriLinController controller, boolean value, int kind) {
        this.controller = controller;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            AdLog.enabled = value;
        }
    }
}
