package com.garnolio.icommunity.network.request.authentication

/**
 * The body of the invite-family-member call. Its fields come with the screen that fills them;
 * the built code only passes it through.
 */
class InviteSecondaryMemberRequestModel
