/*
 * Completion callback for an in-app review info request: on success it starts the review flow over
 * the home activity, using the manager it was given.
 */
package app.ui.home;

import com.solletor.scanner.ui.main.HomeActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public class ReviewCompleteListener implements OnCompleteListener<ReviewInfo> {
    public final HomeActivity activity;
    public final ReviewManager manager;

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        // A failed request ends here without notice; getResult is read only after this check,
        // because a failed task has no result.
        if (task.isSuccessful()) {
            // Review Task completed successfully
            ReviewInfo reviewInfo = task.getResult();
            manager.launchReviewFlow(activity, reviewInfo);
        }
    }

    public ReviewCompleteListener(HomeActivity activity, ReviewManager manager) {
        this.activity = activity;
        this.manager = manager;
    }
}
