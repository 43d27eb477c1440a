package app.pdf.permission;

import b.a.e.b_2;
import b.a.e.c_2;
import b.a.e.d_2;
import b.a.e.g.a_2;

/**
 * Wraps a launcher whose result is passed to a callback that can be replaced after construction.
 */
public class ResultLauncher<Input, Result> {

    public final d_2<Input> launcher;
    public ResultCallback<Result> callback;

    public ResultLauncher(c_2 caller, a_2<Input, Result> contract, ResultCallback<Result> callback) {
        this.callback = callback;
        this.launcher = caller.J(contract, new b_2<Result>() {
            @Override
            public void a(Result result) {
                // The callback is read when the result arrives, so the latest one set receives it.
                // A null callback drops the result.
                if(ResultLauncher.this.callback != null)
                    ResultLauncher.this.callback.onResult(result);
            }
        });
    }

    public interface ResultCallback<O> {
        void onResult(O result);
    }
}
