/*
 * Reads a JSON file bundled in the app's assets as UTF-8 text and returns its contents as one
 * string.
 */
package app.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public abstract class AssetConfigReader {
    static {
        new ConfigMap();
    }

    public static String readAssetConfig(Context context) throws IOException {
        StringBuilder sb = new StringBuilder();
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(context.getAssets().open("ixrilin_gp_assets.json"), StandardCharsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(isr);
            String line = null;
            while ((line = bufferedReader.readLine()) != null) { sb.append(line);
            }
            isr.close();
        } catch (IOException e) {
            if (isr != null) {
                isr.close();
            }
            // A failed open or read closes the reader if it exists and is rethrown unchecked, with
            // the cause in the message.
            throw new RuntimeException("readAssetConfigJson error:" + e);
        }
        return sb.toString();
    }
}
