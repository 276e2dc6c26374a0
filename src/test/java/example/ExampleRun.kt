package example

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testutil.Host

/** Runs the example host under Robolectric: `mvn -B test -Dtest=example.ExampleRun -Dsurefire.failIfNoSpecifiedTests=false`. */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        activity.play()
        // callbacks come on the main looper; the review flow answers from another thread
        repeat(40) { activity.job("main looper") { Host.idle() }; Thread.sleep(50) }
    }
}
