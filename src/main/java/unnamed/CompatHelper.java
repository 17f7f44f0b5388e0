/*
 * Static helpers that apply fixed values to a job builder and a view.
 */
package unnamed;

import android.app.job.JobInfo;
import android.view.View;

public final class CompatHelper {

    public static void setNetworkBytesEstimate(JobInfo.Builder builder) {
        // Estimates 0 bytes downloaded and 6144 bytes uploaded.
        builder.setEstimatedNetworkBytes(0L, 6144L);
    }

    public static void setAccessibilityHeading(View view) {
        view.setAccessibilityHeading(true);
    }
}
