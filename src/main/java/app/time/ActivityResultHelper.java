/*
 * Wraps an AndroidX result launcher so the receiver of a result can be chosen at each launch. One
 * of the static factories registers the contract in the constructor, and the registered callback
 * forwards each result to whatever listener the field holds at delivery time. launch optionally
 * swaps that listener and then starts the contract.
 */
package app.time;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

public class ActivityResultHelper<Input, Result> {

    private final ActivityResultLauncher<Input> launcher;
    /**
     * Not final: launch replaces it with any non-null listener it is given. While it is null,
     * results are dropped by deliverResult.
     */
    private ResultListener<Result> listener;

    private ActivityResultHelper(ActivityResultCaller caller, ActivityResultContract<Input, Result> contract, ResultListener<Result> listener) {
        this.listener = listener;
        // The lambda reads the field when the result arrives, not at registration, so the listener
        // from the most recent launch receives it.
        launcher = caller.registerForActivityResult(contract, (Result result) -> {
            deliverResult(result);
        });
    }

    private void deliverResult(Result result) {
        if (listener != null) {
            listener.onActivityResult(result);
        }
    }

    /**
     * Registers a helper that starts an activity from an intent and delivers its result.
     */
    public static ActivityResultHelper<Intent, ActivityResult> registerIntent(ActivityResultCaller caller) {
        // StartActivityForResult takes an Intent and yields an ActivityResult. No listener is set
        // until launch provides one.
        return registerContract(caller, new ActivityResultContracts.StartActivityForResult());
    }

    public static <Input, Result> ActivityResultHelper<Input, Result> registerContract(ActivityResultCaller caller, ActivityResultContract<Input, Result> contract) {
        return registerContractWithListener(caller, contract, null);
    }

    public static <Input, Result> ActivityResultHelper<Input, Result> registerContractWithListener(ActivityResultCaller caller, ActivityResultContract<Input, Result> contract, ResultListener<Result> listener) {
        return new ActivityResultHelper<>(caller, contract, listener);
    }

    /**
     * Passing null keeps the listener from registration or from the previous launch.
     */
    public void launch(Input input, ResultListener<Result> listener) {
        if (listener != null) {
            this.listener = listener;
        }
        launcher.launch(input);
    }

    /**
     * Callback interface.
     *
     * @param <O> The type of the output of the activity result contract.
     */
    public interface ResultListener<O> {
        void onActivityResult(O result);
    }

}
