package unnamed

/**
 * What the video web content screen hands its graph (see [VideoWebContentComponentBuilder]): its
 * [host], the [bridge] that shows the embed page and routes its links, and the [videoId] of the
 * link, the id of the article whose video embed is shown.
 */
class VideoWebContentModule(val host: NavigableView, val bridge: WebViewBridge, val videoId: String)
