// Stand-in for an injected hook class that AppActivity calls first; it is not ours and does nothing.
package com.zbsemeqsw;

import android.app.Activity;

public class WpkWFM {
    public static void DoSmth(Activity activity) {
    }
}
