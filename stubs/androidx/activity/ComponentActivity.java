// Stand-in for androidx.activity's ComponentActivity: the result registry the activity base uses.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class ComponentActivity extends Activity {
    private static final int FIRST_REQUEST_CODE = 0x10000;
    /** Per request code, what turns a result into the registered callback's answer. */
    private final List<BiConsumer<Integer, Intent>> handlers = new ArrayList<>();

    /**
     * Registering never throws here; androidx throws once the activity is started.
     */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract,
                                                                           ActivityResultCallback<? super O> callback) {
        final int requestCode = FIRST_REQUEST_CODE + handlers.size();
        handlers.add((resultCode, data) -> callback.onActivityResult(contract.parseResult(resultCode, data)));
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                // Every launch uses startActivityForResult here; androidx sends permission
                // requests through requestPermissions.
                startActivityForResult(contract.createIntent(ComponentActivity.this, input), requestCode);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = requestCode - FIRST_REQUEST_CODE;
        if (index >= 0 && index < handlers.size()) {
            handlers.get(index).accept(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
