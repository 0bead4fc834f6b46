/*
 * Reads a bundled JSON asset into one string, and builds a Bootstrap as a side effect when the
 * class is first loaded.
 */
package app.util;

import com.live.tile.star.light.beauty.MyApplication;

import bootstrap.Bootstrap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public abstract class AssetJsonReader {
    static {
        new Bootstrap();
    }

    /**
     * Lines are joined without line breaks, which keeps JSON intact. The reader is closed on both
     * paths, and a read failure is rethrown as an unchecked RuntimeException carrying the original
     * message.
     */
    public static String readAssetJson(MyApplication fApplication) throws IOException {
        StringBuilder string = new StringBuilder();
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(fApplication.getAssets().open("ixrilin_gp_assets.json"), StandardCharsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(reader);
            while (true) {
                String line = bufferedReader.readLine();
                if (line != null) {
                    string.append(line);
                } else {
                    reader.close();
                    return string.toString();
                }
            }
        } catch (IOException e) {
            if (reader != null) {
                reader.close();
            }
            throw new RuntimeException("readAssetConfigJson error:" + e);
        }
    }
}
