package unnamed

/**
 * The picture quality that [ImageUrlBuilder] asks of the image service, chosen by the picture
 * loaders from the device: [LOW] for a phone in landscape, [HIGH] for a tablet in portrait and for
 * the resized pictures, [MEDIUM] otherwise. The builder reads the declaration order (35, 45, 80).
 */
enum class ImageQuality {
    LOW,
    MEDIUM,
    HIGH
}
