/*
 * requestReviewFlow completes asynchronously. On success, its result launches the review on the
 * same activity; on failure, the exception message, possibly null, goes to AdManager.callBack when
 * set.
 */
package review

import ad.control.AdManager
import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory

/** Google Play's in-app review: request the flow, then launch it. */
object InAppReviewHelper {
    fun requestReview(activity: Activity) {
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                manager.launchReviewFlow(activity, task.result)
            } else {
                AdManager.callBack?.onReviewTriggerFail(task.exception?.message)
            }
        }
    }
}
