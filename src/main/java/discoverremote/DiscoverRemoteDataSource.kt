/*
 * Turns the discover network responses into domain models: business listings, categories with
 * deals, one listing's details, and plain status. Text pairs go through text and deals through
 * toDeal, and both read the selected language at mapping time. Anything mapped before a language
 * switch therefore keeps the old language. Image fields go through ResponseMapper.toImagesObject,
 * and status answers are handed to the injected ResponseMapper.
 */
package discoverremote

import app.mapper.ResponseMapper
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.discover.BusinessCategories
import com.garnolio.icommunity.domain.discover.CategoryItem
import com.garnolio.icommunity.domain.discover.Deal
import com.garnolio.icommunity.domain.discover.Deals
import com.garnolio.icommunity.domain.discover.ZalvoTec
import com.garnolio.icommunity.domain.discover.ZalvoTecData
import com.garnolio.icommunity.domain.discover.ZalvoTecDetails
import com.garnolio.icommunity.domain.discover.ZalvoTecDetailsData
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.network.response.common.StatusResponseModel
import com.garnolio.icommunity.network.response.discover.BusinessCategoriesResponseModel
import com.garnolio.icommunity.network.response.discover.DealResponseModel
import com.garnolio.icommunity.network.response.discover.ZalvoTecDetailsResponseModel
import com.garnolio.icommunity.network.response.discover.ZalvoTecItemResponseModel
import com.garnolio.icommunity.network.response.discover.ZalvoTecResponseModel
import com.garnolio.icommunity.utils.Language
import javax.inject.Inject
import kotlin.random.Random

/**
 * Maps the discover answers to their domain models, taking the Arabic texts when the app is in
 * Arabic and they are present.
 */
class DiscoverRemoteDataSource @Inject constructor(
    private val preferenceHelper: PreferenceHelper,
    private val responseMapper: ResponseMapper
) {

    /**
     * Arabic is used only when the language is Arabic and the Arabic text is non-empty. For
     * example, with English "Gym" and Arabic "" the result is "Gym". Otherwise English is
     * returned, even when it is null.
     */
    private fun text(english: String?, arabic: String?): String? =
        if (preferenceHelper.selectedLanguage == Language.ARABIC && !arabic.isNullOrEmpty()) arabic else english

    fun toStatus(response: StatusResponseModel): Status = responseMapper.toStatus(response)

    fun toZalvoTec(response: ZalvoTecResponseModel): ZalvoTec {
        // A null data list gives an empty list, never null.
        val listings = response.data?.mapTo(ArrayList()) { toZalvoTecData(it) } ?: ArrayList()
        // The same list object backs businessListings and data, so changing one changes the other.
        // The favourites are a separate copy holding only items whose favorite is true.
        return ZalvoTec(
            businessListings = listings,
            data = listings,
            businessListingsFavourite = ArrayList(listings.filter { it.favorite })
        )
    }

    /**
     * The inside argument is stamped on every category and every deal. Null categories or deals
     * give empty lists.
     */
    fun toBusinessCategories(response: BusinessCategoriesResponseModel, inside: Boolean): BusinessCategories =
        BusinessCategories(
            categoryItem = response.categories?.mapTo(ArrayList()) {
                CategoryItem(
                    id = it.id,
                    category = text(it.category, it.categoryAr),
                    images = it.images?.let { images -> ResponseMapper.toImagesObject(images) },
                    dealFlag = it.dealFlag,
                    newFlag = it.newFlag,
                    featuredFlag = it.featuredFlag,
                    inside = inside
                )
            } ?: arrayListOf(),
            deals = response.deals?.mapTo(ArrayList()) {
                Deals(id = it.id, category = text(it.category, it.category_ar), deal = it.deal?.let { deal -> toDeal(deal) }, inside = inside)
            } ?: arrayListOf()
        )

    /**
     * A null data block gives details whose zalvoTecData is null. A missing favorite becomes
     * false.
     */
    fun toZalvoTecDetails(response: ZalvoTecDetailsResponseModel): ZalvoTecDetails =
        ZalvoTecDetails(zalvoTecData = response.data?.let {
            ZalvoTecDetailsData(
                id = it.id,
                title = text(it.title, it.titleAr),
                category = text(it.category, it.categoryAr),
                description = text(it.description, it.descriptionAr),
                images = it.images?.let { images -> ResponseMapper.toImagesObject(images) },
                tempLogo = it.logo?.let { logo -> ResponseMapper.toImagesObject(logo) },
                contact_number = it.contactNumber,
                contact_number2 = it.contactNumber2,
                contact_number3 = it.contactNumber3,
                location = it.location,
                locationLink = it.locationLink,
                website = it.website,
                working_days = it.workingDays,
                working_hours = it.workingHours,
                favorite = it.favorite ?: false,
                deal = it.deal?.let { deal -> toDeal(deal) }
            )
        })

    /**
     * favoriteItemId falls back to id when absent, and inside falls back to false. postRandomID is
     * drawn anew on each mapping, from 0 up to but not including Int.MAX_VALUE / 2, so the same
     * item mapped twice gets two values. The logo is mapped separately into both logoImages and
     * tempLogo.
     */
    private fun toZalvoTecData(item: ZalvoTecItemResponseModel): ZalvoTecData = ZalvoTecData(
        id = item.id,
        favoriteItemId = item.favoriteItemId ?: item.id,
        title = text(item.title, item.titleAr),
        category = text(item.category, item.categoryAr),
        description = text(item.description, item.descriptionAr),
        images = item.images?.let { ResponseMapper.toImagesObject(it) },
        logoImages = item.logo?.let { ResponseMapper.toImagesObject(it) },
        img_size = item.imgSize,
        contact_number = item.contactNumber,
        contact_number2 = item.contactNumber2,
        contact_number3 = item.contactNumber3,
        location = item.location,
        locationLink = item.locationLink,
        website = item.website,
        working_days = item.workingDays,
        working_hours = item.workingHours,
        favorite = item.favorite ?: false,
        new_flag = item.newFlag,
        featured_flag = item.featuredFlag,
        deal = item.deal?.let { toDeal(it) },
        postRandomID = Random.nextInt(0, Int.MAX_VALUE / 2),
        tempLogo = item.logo?.let { ResponseMapper.toImagesObject(it) },
        category_id = item.categoryId,
        email = item.email,
        comm_id = item.commId,
        inside = item.inside ?: false
    )

    private fun toDeal(deal: DealResponseModel): Deal {
        val arabic = preferenceHelper.selectedLanguage == Language.ARABIC
        // The view images use the Arabic image when the language is Arabic, falling back to
        // English only when the Arabic image is null. The raw English and Arabic images are kept
        // as well.
        val front = (if (arabic) deal.frontImageAr else null) ?: deal.frontImage
        val detail = (if (arabic) deal.detailImageAr else null) ?: deal.detailImage
        return Deal(
            frontImage = deal.frontImage?.let { ResponseMapper.toImagesObject(it) },
            frontImageAr = deal.frontImageAr?.let { ResponseMapper.toImagesObject(it) },
            frontImageView = front?.let { ResponseMapper.toImagesObject(it) },
            detailImage = deal.detailImage?.let { ResponseMapper.toImagesObject(it) },
            detailImageAr = deal.detailImageAr?.let { ResponseMapper.toImagesObject(it) },
            detailImageView = detail?.let { ResponseMapper.toImagesObject(it) },
            status = deal.status,
            terms = text(deal.terms, deal.termsAr),
            title = text(deal.title, deal.titleAr),
            description = text(deal.description, deal.descriptionAr)
        )
    }
}
