package com.garnolio.icommunity.repository.profile

import app.mapper.ResponseMapper
import com.garnolio.icommunity.domain.common.ContactDetailsData
import com.garnolio.icommunity.domain.common.EmailsData
import com.garnolio.icommunity.domain.common.PhonesData
import com.garnolio.icommunity.domain.profile.ProfileDataModel
import com.garnolio.icommunity.domain.profile.ProfileUserDataModel
import com.garnolio.icommunity.network.response.profile.ProfileResponseModel

/**
 * Maps the profile answer to the model the profile screens and the stored session use.
 */
internal fun ResponseMapper.toProfileDataModel(response: ProfileResponseModel): ProfileDataModel =
    ProfileDataModel(
        profileUserDataModel = response.user?.let { user ->
            ProfileUserDataModel(
                firstname = user.firstname,
                lastname = user.lastname,
                description = user.description,
                dob = user.dob,
                communityId = user.communityId,
                verified = user.verified,
                blockSocial = user.blockSocial,
                imagesDataModel = user.images?.let { ResponseMapper.toImagesObject(it) },
                contactDetailsDataModel = user.contactDetails?.let { contact ->
                    ContactDetailsData(
                        emails = contact.emails?.let { EmailsData(primaryEmail = it.primaryEmail, secondaryEmails = it.secondaryEmails) },
                        phones = contact.phones?.let { PhonesData(telephone = it.telephone, mobile = it.mobile) }
                    )
                },
                propertiesDataModel = user.properties?.let { ResponseMapper.toPropertiesData(it) }
            )
        },
        communities = response.communities?.let { ArrayList(ResponseMapper.toCommunityItems(it)) }
    )
