package unnamed

/**
 * A picture that the cropping loader sizes to the requested width and height, cropped from the
 * top: a person's picture ([PersonInfo]), so that faces stay in the frame.
 */
typealias CroppableModel = ImageInfo
