/*
 * Runnable that calls one of two static TestSuiteActivity methods on the stored activity. Mode 0
 * runs c; any other mode runs d.
 */
package testsuite;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

public final class TestSuiteTask implements Runnable {
    public final TestSuiteActivity activity;
    public final int mode;

    public TestSuiteTask(TestSuiteActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        TestSuiteActivity activity;
        int mode = this.mode;
        activity = this.activity;
        // Any nonzero mode, including a negative one, takes the default branch.
        switch (mode) {
            case 0:
                TestSuiteActivity.c(activity);
                return;
            default:
                TestSuiteActivity.d(activity);
                return;
        }
    }
}
