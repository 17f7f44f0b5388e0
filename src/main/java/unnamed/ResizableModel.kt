package unnamed

/**
 * A picture that the resizing loader shrinks to the requested width, never upscaled: an article's
 * main picture ([Article2]).
 */
typealias ResizableModel = ArticleMedia
