package unnamed

/**
 * The row constructor that the news list queries hand each row to, with the columns in the order
 * of their SELECT: id, apiId, title, titleSeo, category, publicationDate, subTitle, hasPictures,
 * hasVideo, hasSlideshow, liveInProgress, path, imageUrl, imageUrlTemplate, url, width, height,
 * videoProvider. [EntityFactory] is the default one, building [NewsItem2.Impl].
 */
typealias RowMapperFunction = (
    Long, String, String?, String?, String?, Long, String?, Boolean, Boolean, Boolean, Boolean,
    String?, String?, String?, String, Int, Int, String
) -> Any
