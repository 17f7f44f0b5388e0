package unnamed

import com.bumptech.glide.request.RequestOptions

/** The picture style of a list (transformations, placeholder) applied to Glide requests. */
typealias ListStyleBuilder = RequestOptions
