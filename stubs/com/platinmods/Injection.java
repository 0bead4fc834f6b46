// Stand-in for an injected hook class that AppActivity calls first; it is not ours and does nothing.
package com.platinmods;

import android.app.Activity;

public class Injection {
    public static void Start(Activity activity) {
    }
}
