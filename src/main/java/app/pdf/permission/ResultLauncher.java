/*
 * Wraps one Activity Result registration with a callback that can be replaced after registering.
 * The callback field is read when a result arrives, so the latest one assigned receives it, and a
 * result that arrives while it is null is dropped.
 */
package app.pdf.permission;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

public class ResultLauncher<Input, Result> {

    public final ActivityResultLauncher<Input> launcher;
    public ResultCallback<Result> callback;

    public ResultLauncher(ActivityResultCaller caller, ActivityResultContract<Input, Result> contract, ResultCallback<Result> callback) {
        this.callback = callback;
        this.launcher = caller.registerForActivityResult(contract, new ActivityResultCallback<Result>() {
            @Override
            public void onActivityResult(Result result) {
                if(ResultLauncher.this.callback != null)
                    ResultLauncher.this.callback.onResult(result);
            }
        });
    }

    public interface ResultCallback<O> {
        void onResult(O result);
    }
}
