/*
 * Loads newsletter data from the repository and publishes brand groups to the view model's live
 * data. Newsletters are first filtered and sorted, then matched with the user's consents to build
 * items with a subscription flag. The items are grouped by brand, each group gets a logo drawable
 * where the brand is known, and the groups are sorted. If the view model's feed id names a group,
 * that group is moved to the front. All results are posted, so this may run off the main thread.
 */
package unnamed

import com.dev.voici.R

internal suspend fun loadNewsletters(viewModel: NewsletterListViewModel) {
    val repository = TorviToImpl.getInstance(viewModel.getApplication())
    val newsletterData = repository.getNewslettersData()
    // Newsletters of the brand "Listen" are left out; a null response leaves this null and the
    // item list empty.
    val extractedData = newsletterData?.info?.data
        ?.filterNot { it.brand == "Listen" }
        ?.sortedWith(NewsletterNameComparator())
    val list = newsletterData?.subscriptions?.consents
    val newsletterItems = ArrayList<NewsletterDataObject>()

    // With no consents at all, every newsletter is shown as not subscribed.
    if (list.isNullOrEmpty()) {
        extractedData?.forEach { info ->
            newsletterItems.add(NewsletterDataObject(info.id, info.name, info.advanced.description, info.brand, false))
        }
    } else {
        // If two consents share an id, associateBy keeps the last one.
        val consentById = list.associateBy { it.id }

        extractedData?.forEach { info ->
            val consent = consentById[info.id]
            // Once consents exist, a newsletter with no matching consent is dropped.
            if (consent != null) {
                newsletterItems.add(
                    NewsletterDataObject(
                        consent.id,
                        info.name,
                        info.advanced.description,
                        info.brand,
                        consent.status
                    )
                )
            }
        }

    }

    viewModel.hasSubscribed.postValue(newsletterItems.any { it.isSubscribed })
    // groupBy keeps brands in the order they first appear; the comparator below decides the final
    // order.
    val groupedByBrand = newsletterItems.groupBy { it.brand }

    // Brand names are normalized before lookup; an unknown brand gets a null logo.
    val rawGroups = groupedByBrand.entries
        .map { (brand, list) ->
            val logoRes = when (normalizeName(brand)) {
                "Voici" -> R.drawable.pmc_ic_brand_voici
                "Geo" -> R.drawable.pmc_ic_brand_geo
                "Gala" -> R.drawable.pmc_ic_brand_gala
                "Neon" -> R.drawable.pmc_ic_brand_neon
                "Tele Loisirs" -> R.drawable.pmc_ic_brand_tl
                "Tele 2 Semaines" -> R.drawable.pmc_ic_brand_t2sm
                "Femme Actuelle" -> R.drawable.pmc_ic_brand_fac
                "Harper's Bazaar" -> R.drawable.pmc_ic_brand_hbz
                "Ca m'interesse" -> R.drawable.pmc_ic_brand_cam
                "Cuisine Actuelle" -> R.drawable.pmc_ic_brand_cac
                "Business Insider" -> R.drawable.pmc_ic_brand_bi
                "Harvard Business Review" -> R.drawable.pmc_ic_brand_hbr
                "Capital" -> R.drawable.pmc_ic_brand_cap
                "Oh My Mag" -> R.drawable.pmc_ic_brand_omm
                "Gentside" -> R.drawable.pmc_ic_brand_gentside
                else -> null
            }
            BrandDataObject(brand, logoRes, list)
        }
        .sortedWith(BrandGroupComparator())

    val targetBrand = viewModel.feedId
    // True only when feedId is non-empty and equals the name of some group.
    val hasSubscription = targetBrand.isNullOrEmpty().not() &&
            rawGroups.map { it.name }.contains(targetBrand)

    val finalSortedGroups = rawGroups.toMutableList()
    if (finalSortedGroups.isNotEmpty() && hasSubscription) {
        val targetIndex =
            finalSortedGroups.indexOfFirst { group -> group.name == targetBrand }
        // The match is moved to index 0 and the rest keep their order, so groups [A, B, C] with
        // feedId "C" become [C, A, B].
        finalSortedGroups.add(0, finalSortedGroups.removeAt(targetIndex))
    }

    viewModel.feedPresent.postValue(hasSubscription)
    viewModel.brandGroups.postValue(finalSortedGroups)
}
