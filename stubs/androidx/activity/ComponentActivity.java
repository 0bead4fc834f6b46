// Stand-in for androidx.activity's ComponentActivity: the result registry the activity base uses.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.List;

public class ComponentActivity extends Activity {
    private static final int FIRST_REQUEST_CODE = 0x10000;
    private final List<ActivityResultContract<?, ?>> contracts = new ArrayList<>();
    private final List<ActivityResultCallback<?>> callbacks = new ArrayList<>();

    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract,
                                                                           ActivityResultCallback<? super O> callback) {
        final int requestCode = FIRST_REQUEST_CODE + contracts.size();
        contracts.add(contract);
        callbacks.add(callback);
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                startActivityForResult(contract.createIntent(ComponentActivity.this, input), requestCode);
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = requestCode - FIRST_REQUEST_CODE;
        if (index >= 0 && index < contracts.size()) {
            ActivityResultContract<?, Object> contract = (ActivityResultContract<?, Object>) contracts.get(index);
            ((ActivityResultCallback<Object>) callbacks.get(index)).onActivityResult(contract.parseResult(resultCode, data));
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
