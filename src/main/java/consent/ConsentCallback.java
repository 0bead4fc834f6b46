package consent;

import android.app.Activity;

import app.ixrilin.applovin.MaxAdapter;
import listener.PublisherContentLambda;

/**
 * Told how a consent request ended: 1 consent obtained, 2 consent not required, 3 the request
 * failed. The one the game's start creates, with its activity, goes on to start the ads.
 */
public class ConsentCallback {
    public final Activity activity;

    public ConsentCallback() {
        this(null);
    }

    public ConsentCallback(Activity activity) {
        this.activity = activity;
    }

    /** Ads start whatever the outcome; the CMP's state decides only how they are personalised. */
    public void onCallBack(int state, String message) {
        if (activity != null) {
            MaxAdapter.initWithListener(new PublisherContentLambda());
        }
    }
}
