/*
 * Turns the public area home response into a PublicAreaHome in three lists: latest launches,
 * projects with their nested subprojects, and newsletters. Every display text goes through text(),
 * which reads the selected language from PreferenceHelper on each call, so the result depends on
 * the language at the moment of mapping. A missing section stays null rather than becoming an
 * empty list. Each present list is mapped into a new ArrayList.
 */
package publicareadata

import app.mapper.ResponseMapper
import com.garnolio.icommunity.domain.public_area.emaar.PublicAreaHome
import com.garnolio.icommunity.domain.public_area.emaar.PublicAreaHomeData
import com.garnolio.icommunity.domain.public_area.emaar.LatestLaunches
import com.garnolio.icommunity.domain.public_area.emaar.Newsletters
import com.garnolio.icommunity.domain.public_area.emaar.Projects
import com.garnolio.icommunity.domain.public_area.emaar.SubProjects
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.network.response.public_area.PublicAreaHomeResponseModel
import com.garnolio.icommunity.utils.Language
import javax.inject.Inject

/**
 * Maps the Emaar public area home, taking the Arabic texts when the app is in Arabic and they are
 * present.
 */
class PublicAreaDataSource @Inject constructor(private val preferenceHelper: PreferenceHelper) {

    /**
     * Returns arabic only when Arabic is selected and arabic is neither null nor empty; otherwise
     * it returns english, which may itself be null. Example: Arabic selected, title "Villa" and
     * titleAr null gives "Villa".
     */
    private fun text(english: String?, arabic: String?): String? =
        if (preferenceHelper.selectedLanguage == Language.ARABIC && !arabic.isNullOrEmpty()) arabic else english

    /**
     * When data is null the result is a PublicAreaHome with null data. Inside it, an absent list
     * stays null and an empty list maps to an empty ArrayList.
     */
    fun toPublicAreaHome(response: PublicAreaHomeResponseModel): PublicAreaHome =
        PublicAreaHome(data = response.data?.let { data ->
            PublicAreaHomeData(
                latest_launches = data.latestLaunches?.mapTo(ArrayList()) {
                    // Launch images arrive as one object passed whole to
                    // ResponseMapper.toImagesObject. Project images, by contrast, are a list
                    // mapped item by item.
                    LatestLaunches(
                        titleText = text(it.title, it.titleAr),
                        subtitleText = text(it.subtitle, it.subtitleAr),
                        descriptionText = text(it.description, it.descriptionAr),
                        images = it.images?.let { images -> ResponseMapper.toImagesObject(images) }
                    )
                },
                projects = data.projects?.mapTo(ArrayList()) { project ->
                    Projects(
                        titleText = text(project.title, project.titleAr),
                        subtitleText = text(project.subtitle, project.subtitleAr),
                        descriptionText = text(project.description, project.descriptionAr),
                        second_titleText = text(project.secondTitle, project.secondTitleAr),
                        second_descriptionText = text(project.secondDescription, project.secondDescriptionAr),
                        images = project.images?.mapTo(ArrayList()) { ResponseMapper.toImagesObject(it) },
                        subproject = project.subprojects?.mapTo(ArrayList()) {
                            // title keeps the raw English value, while titleText follows the
                            // selected language, so the two can differ.
                            SubProjects(
                                title = it.title,
                                titleText = text(it.title, it.titleAr),
                                images = it.images?.let { images -> ResponseMapper.toImagesObject(images) },
                                link = it.link
                            )
                        }
                    )
                },
                newsletters = data.newsletters?.mapTo(ArrayList()) {
                    // Newsletters map only a title, images and link; no subtitle or description is
                    // read.
                    Newsletters(
                        titleText = text(it.title, it.titleAr),
                        images = it.images?.let { images -> ResponseMapper.toImagesObject(images) },
                        link = it.link
                    )
                }
            )
        })
}
