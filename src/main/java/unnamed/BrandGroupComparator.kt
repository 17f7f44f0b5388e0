package unnamed

/**
 * Orders the brands of the newsletters list by name, accents aside, as the newsletters of a brand
 * are ordered (NewsletterNameComparator).
 */
class BrandGroupComparator : Comparator<BrandDataObject> {
    override fun compare(first: BrandDataObject, second: BrandDataObject): Int =
        normalizeName(first.name).compareTo(normalizeName(second.name))
}
