package com.garnolio.icommunity.domain.common

/**
 * The picture sizes of one profile, as the image lookup answers them.
 */
data class ProfileImage(
    var imagesObjects: ImagesObject? = null
)
