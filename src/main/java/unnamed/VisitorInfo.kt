package unnamed

/**
 * The Elnovel visitor as [ElnovelImpl] counts it: its id (the first session's id), the visits of
 * the month and of the day, the start of the counting period and the last visit (epoch millis as
 * text), and the current session's id. Older SDK files lacked the visitor id and began with the
 * session id.
 */
class VisitorInfo(
    var visitorId: String,
    var monthlyVisits: Int,
    var dailyVisits: Int,
    var periodStart: String,
    var lastVisit: String,
    var sessionId: String
)
