/*
 * Describes a piece of content with optional link, media, title, time window and resources.
 */
package tv.zenbetix.people.data.network.pojo

import java.time.OffsetDateTime

interface Content {
    val url: String?
    val media: Media?
    val title: String?

    val startTime: OffsetDateTime?

    val endTime: OffsetDateTime?

    val resource: Resource?

    val innerResource: InnerResource?

    companion object ContentUtil {

        // True when a start time exists but no end time does.
        fun Content.isScheduled(): Boolean {
            return this.startTime != null && this.endTime == null
        }
    }
}
