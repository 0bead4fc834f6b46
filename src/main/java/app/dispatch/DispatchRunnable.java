package app.dispatch;

import android.content.Intent;
import android.net.Uri;

import app.main.IxriLinController;
import com.ixrilin.applovin.core.ad.IxriLinStarAdSplash;

/**
 * One runnable type for many unrelated calls: the opcode picks the call, and argument and context
 * must match the types that case casts to, or run throws ClassCastException. The built copy keeps
 * the opcodes the program uses; the others stay in src/unbuilt/java with the SDKs they need.
 */
public final class DispatchRunnable implements Runnable {

    public final int opcode;
    public final Object argument;
    public final Object context;

    public DispatchRunnable(int opcode, Object argument, Object context) {
        this.opcode = opcode;
        this.argument = argument;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 11: {
                // Open the given address in an external viewer
                IxriLinController controller = (IxriLinController) argument;
                String url = (String) context;
                // Uri.parse does not validate; a string no installed app can handle makes
                // startActivity throw ActivityNotFoundException.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                controller.getActivity().startActivity(intent);
                break;
            }
            case 12:
                ((IxriLinStarAdSplash) argument).appOpenAd.showAd(
                        (String) context);
                break;
            default:
                break;
        }
    }
}
