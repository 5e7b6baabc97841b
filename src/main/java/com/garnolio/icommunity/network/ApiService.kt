/*
 * Declares every backend call as a Retrofit suspend function, so each must be called from a
 * coroutine and suspends until the answer arrives. The HTTP method annotation gives the path.
 * @Path values are URL-encoded into it, @Query values become query parameters and @Body objects
 * are serialised by the converter. The key sent is always the annotation's string, whatever the
 * Kotlin parameter is called. @Multipart methods send each named @Part RequestBody as a form
 * field, and each unnamed MultipartBody.Part, or each element of a list of them, exactly as the
 * caller built it. A null @Query or @Part is left out of the request, while a null @Path or @Body
 * makes Retrofit throw before anything is sent.
 */
package com.garnolio.icommunity.network

import com.garnolio.icommunity.network.request.authentication.InviteSecondaryMemberRequestModel
import com.garnolio.icommunity.network.request.authentication.RefreshTokenRequestModel
import com.garnolio.icommunity.network.request.authentication.SignInRequestModel
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.icommunity.network.request.contact_us.ContactUsRequestModel
import com.garnolio.icommunity.network.response.authentication.CommunitiesResponseModel
import com.garnolio.icommunity.network.response.authentication.CommunityDetailsResponseModel
import com.garnolio.icommunity.network.response.authentication.DistrictsResponseModel
import com.garnolio.icommunity.network.response.authentication.DorraCheckIdResponseModel
import com.garnolio.icommunity.network.response.authentication.EmaarCheckEmailResponseModel
import com.garnolio.icommunity.network.response.authentication.SignInResponseModel
import com.garnolio.icommunity.network.response.common.StatusResponseModel
import com.garnolio.icommunity.network.response.notifications.NotificationsHomeResponseModel
import com.garnolio.icommunity.network.response.version.AppInformationResponseModel
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The iCommunity backend. Paths are relative to the base URL (see NetworkModule). Each call
 * returns the answer body; an HTTP error answer throws retrofit2.HttpException, which
 * HandleApiError reads.
 */
interface ApiService {

    // ---- authentication ----

    @POST("auth/login")
    suspend fun login(@Body body: SignInRequestModel): SignInResponseModel

    /**
     * Takes the same RefreshTokenRequestModel as revokeToken but answers with a
     * SignInResponseModel, the type that login and switchCommunity also return.
     */
    @POST("auth/token/refresh")
    suspend fun refreshToken(@Body body: RefreshTokenRequestModel): SignInResponseModel

    /**
     * Revoking answers with only a StatusResponseModel, although it shares its request type with
     * refreshToken.
     */
    @POST("auth/token/revoke")
    suspend fun revokeToken(@Body body: RefreshTokenRequestModel): StatusResponseModel

    /**
     * Reuses SignInRequestModel as the body, so the fields sent are whatever that model
     * serialises.
     */
    @POST("auth/forgot-password")
    suspend fun forgetPassword(@Body body: SignInRequestModel): StatusResponseModel

    /**
     * Both values travel as query parameters of a GET, so code and phone appear in the request URL
     * rather than in a body.
     */
    @GET("auth/forgot-email")
    suspend fun forgotEmail(@Query("code") code: String, @Query("phone") phone: String): StatusResponseModel

    /**
     * The code is URL-encoded into the path, so a code containing "/" is sent as %2F rather than
     * as an extra path segment; app_id goes as a query parameter.
     */
    @GET("auth/codes/{code}")
    suspend fun verifyAuthenticationCode(@Path("code") code: String, @Query("app_id") appId: String): StatusResponseModel

    /**
     * The four auth/register calls post the same SignUpRequestModel and differ only in path, so
     * the caller picks the register by choosing the method.
     */
    @POST("auth/register")
    suspend fun registerPrimary(@Body body: SignUpRequestModel): StatusResponseModel

    @POST("auth/register/dorra")
    suspend fun registerDorraPrimary(@Body body: SignUpRequestModel): StatusResponseModel

    @POST("auth/register/emaar")
    suspend fun registerEmaarPrimary(@Body body: SignUpRequestModel): StatusResponseModel

    /**
     * Invited registration uses the same body type; which SignUpRequestModel fields each path
     * needs is not set by this interface.
     */
    @POST("auth/register/invited")
    suspend fun registerInvited(@Body body: SignUpRequestModel): StatusResponseModel

    @GET("app/version")
    suspend fun appVersion(): AppInformationResponseModel

    // ---- communities ----

    @GET("districts")
    suspend fun districts(@Query("app_id") appId: String): DistrictsResponseModel

    /**
     * Both ids are path segments, so each must be non-null and is URL-encoded: a communityId of "a
     * b" is sent as a%20b.
     */
    @GET("communities/{communityId}/details/{detailsKey}")
    suspend fun communityDetails(
        @Path("communityId") communityId: String,
        @Path("detailsKey") detailsKey: String
    ): CommunityDetailsResponseModel

    /**
     * Switching answers with a SignInResponseModel, so its answer is read with the same model as a
     * login.
     */
    @POST("communities/{communityId}/switch")
    suspend fun switchCommunity(@Path("communityId") communityId: String): SignInResponseModel

    /**
     * Sends the first argument under the code query key, then email and app_id, all in the URL of
     * a GET.
     */
    @GET("communities/verify")
    suspend fun verifyCommunity(
        @Query("code") kod: String,
        @Query("email") email: String,
        @Query("app_id") appId: String
    ): StatusResponseModel

    /**
     * The form content goes as a serialised ContactUsRequestModel body, and the answer is only a
     * status.
     */
    @POST("contact-us")
    suspend fun contactUs(@Body body: ContactUsRequestModel): StatusResponseModel

    // ---- members ----

    @Multipart
    @POST("users/{userId}/picture")
    suspend fun updateProfilePicture(
        @Path("userId") userId: String,
        @Part picture: MultipartBody.Part
    ): StatusResponseModel

    /**
     * The invite goes in the body as an InviteSecondaryMemberRequestModel, and the answer is only
     * a status.
     */
    @POST("members/secondary/invite")
    suspend fun inviteSecondaryMember(@Body body: InviteSecondaryMemberRequestModel): StatusResponseModel

    /**
     * Takes no parameters and answers with its own home model, unlike getNotifications, which
     * pages with a page query.
     */
    @GET("notifications/home")
    suspend fun notifications(): NotificationsHomeResponseModel

    // ---- Emaar / Dorra registers ----

    @GET("emaar/communities")
    suspend fun emaarCommunities(@Query("app_id") appId: String): CommunitiesResponseModel

    /**
     * All four values go as query parameters of a GET, access_token included, so all of them
     * appear in the request URL.
     */
    @GET("emaar/check-email")
    suspend fun checkEmailEmaar(
        @Query("app_id") appId: String,
        @Query("email") email: String,
        @Query("phone") phone: String,
        @Query("access_token") accessToken: String
    ): EmaarCheckEmailResponseModel

    /**
     * Sends every element of images as its own part, then the single ehsanImage part, then
     * ehsan_number as a named form field; none of them is nullable here, so all are always sent.
     */
    @Multipart
    @POST("emaar/account-setup")
    suspend fun setupEmaarAccount(
        @Part images: ArrayList<MultipartBody.Part>,
        @Part ehsanImage: MultipartBody.Part,
        @Part("ehsan_number") ehsanNumber: RequestBody
    ): StatusResponseModel

    /**
     * Like the check-email call above, all four values travel as query parameters, access_token
     * included, with address in place of email.
     */
    @GET("dorra/check-id")
    suspend fun checkIdDorra(
        @Query("app_id") appId: String,
        @Query("address") address: String,
        @Query("phone") phone: String,
        @Query("access_token") accessToken: String
    ): DorraCheckIdResponseModel

    // ---- social (helper-6) ----

    @Multipart
    @POST("posts")
    suspend fun createPost(
        @Part("title") title: okhttp3.RequestBody?,
        @Part images: ArrayList<MultipartBody.Part>?,
        @Part("description") description: okhttp3.RequestBody?,
        @Part("discussion_type") discussionType: okhttp3.RequestBody?,
        @Part("post_cost") postCost: okhttp3.RequestBody?
    ): StatusResponseModel

    /**
     * Takes no cursor or filter; timeline below pages with both and answers with the same
     * PostsResponseModel.
     */
    @GET("timeline/home")
    suspend fun homeTimeline(): com.garnolio.icommunity.network.response.social.PostsResponseModel

    /**
     * Both parameters are non-null, so cursor and filter are always present in the query, even
     * when empty.
     */
    @GET("timeline")
    suspend fun timeline(
        @Query("cursor") cursor: String,
        @Query("filter") filter: String
    ): com.garnolio.icommunity.network.response.social.PostsResponseModel

    /**
     * id is nullable in Kotlin but fills a path segment, so passing null throws before sending; a
     * null type, flag or index is simply left out of the query.
     */
    @GET("posts/{id}")
    suspend fun postDetails(
        @Path("id") id: String?,
        @Query("type") type: String?,
        @Query("flag") flag: String?,
        @Query("index") index: String?
    ): com.garnolio.icommunity.network.response.social.PostsResponseModel

    /**
     * Same parameters and answer model as postDetails, differing only by the /comments path; the
     * same null rules apply.
     */
    @GET("posts/{id}/comments")
    suspend fun loadComments(
        @Path("id") id: String?,
        @Query("type") type: String?,
        @Query("flag") flag: String?,
        @Query("index") index: String?
    ): com.garnolio.icommunity.network.response.social.PostsResponseModel

    /**
     * Both ids must be non-null path segments; the PostActionRequestModel body travels alongside
     * them.
     */
    @POST("posts/{postId}/comments/{commentId}")
    suspend fun addComment(
        @Path("postId") postId: String,
        @Path("commentId") commentId: String,
        @Body body: com.garnolio.icommunity.network.request.social.PostActionRequestModel
    ): StatusResponseModel

    /**
     * Unlike addComment, nothing goes in the path: the whole request is a PostActionRequestModel
     * body, the same type deletePost, like, report and the service rating calls post.
     */
    @POST("posts/comments/delete")
    suspend fun deleteComment(@Body body: com.garnolio.icommunity.network.request.social.PostActionRequestModel): StatusResponseModel

    @POST("posts/delete")
    suspend fun deletePost(@Body body: com.garnolio.icommunity.network.request.social.PostActionRequestModel): StatusResponseModel

    /**
     * Like and report share their body type with the delete calls, so only the path tells the
     * backend which action is meant.
     */
    @POST("posts/like")
    suspend fun like(@Body body: com.garnolio.icommunity.network.request.social.PostActionRequestModel): StatusResponseModel

    @POST("posts/report")
    suspend fun report(@Body body: com.garnolio.icommunity.network.request.social.PostActionRequestModel): StatusResponseModel

    /**
     * Names the event through postId in the path, while the body carries the same
     * PostActionRequestModel as the post actions.
     */
    @POST("events/{postId}/join")
    suspend fun joinEvent(
        @Path("postId") postId: String,
        @Body body: com.garnolio.icommunity.network.request.social.PostActionRequestModel
    ): StatusResponseModel

    /**
     * The first argument fills the userId path segment and the second the key query parameter.
     */
    @GET("users/{userId}/images")
    suspend fun getProfileImage(
        @Path("userId") imageDetails: String,
        @Query("key") imageSizes: String
    ): com.garnolio.icommunity.network.response.profile.ProfileImageResponseModel

    // ---- units (helper-6) ----

    @GET("units/{propertyId}")
    suspend fun getUnits(@Path("propertyId") propertyId: String): com.garnolio.icommunity.network.response.services.UnitsResponseModel

    // ---- profile (helper-6) ----

    @GET("users/{userId}/profile")
    suspend fun getProfile(@Path("userId") userId: String?): com.garnolio.icommunity.network.response.profile.ProfileResponseModel

    /**
     * changePassword, editAbout and editContacts post the same ProfileRequest to different
     * users/{userId} paths. userId is nullable in Kotlin, but a null path value throws.
     */
    @POST("users/{userId}/password")
    suspend fun changePassword(
        @Path("userId") userId: String?,
        @Body body: com.garnolio.icommunity.network.request.ProfileRequest
    ): StatusResponseModel

    @POST("users/{userId}/about")
    suspend fun editAbout(
        @Path("userId") userId: String?,
        @Body body: com.garnolio.icommunity.network.request.ProfileRequest
    ): StatusResponseModel

    @POST("users/{userId}/contacts")
    suspend fun editContacts(
        @Path("userId") userId: String?,
        @Body body: com.garnolio.icommunity.network.request.ProfileRequest
    ): StatusResponseModel

    /**
     * Unlike the calls above, language and address changes carry no userId in the path; the whole
     * request is the ProfileRequest body.
     */
    @POST("users/language")
    suspend fun changeLanguage(@Body body: com.garnolio.icommunity.network.request.ProfileRequest): StatusResponseModel

    @POST("users/address")
    suspend fun changeAddress(@Body body: com.garnolio.icommunity.network.request.ProfileRequest): StatusResponseModel

    // ---- bills (helper-6) ----

    @GET("invoices/due")
    suspend fun getDueInvoices(
        @Query("user_id") userId: String,
        @Query("lang") lang: String
    ): com.garnolio.icommunity.network.response.bills.InvoicesResponseModel

    /**
     * Mirrors getDueInvoices: the same user_id and lang query keys and the same answer model, with
     * only the path differing.
     */
    @GET("invoices/paid")
    suspend fun getPaidInvoices(
        @Query("user_id") userId: String,
        @Query("lang") lang: String
    ): com.garnolio.icommunity.network.response.bills.InvoicesResponseModel

    /**
     * invoiceId must be non-null and is URL-encoded into the path.
     */
    @GET("invoices/{invoiceId}")
    suspend fun getInvoiceDetails(@Path("invoiceId") invoiceId: String): com.garnolio.icommunity.network.response.bills.InvoiceDetailsResponseModel

    /**
     * The only invoice call with a body; it answers with a PaymentKeyResponseModel rather than a
     * status.
     */
    @POST("invoices/payment-key")
    suspend fun getPaymentKey(
        @Body body: com.garnolio.icommunity.network.request.bills.OnlinePaymentRequestModel
    ): com.garnolio.icommunity.network.response.bills.PaymentKeyResponseModel

    // ---- community info (helper-6) ----

    @GET("communities/info")
    suspend fun getCommunityInfo(
        @Query("community_id") kod: String,
        @Query("type") email: String
    ): com.garnolio.icommunity.network.response.community_info.CommunityInfoResponseModel

    // ---- payment plans (helper-6) ----

    @GET("payment-plans/dorra")
    suspend fun getDorraPaymentPlan(
        @Query("property_id") propertyId: String?
    ): com.garnolio.icommunity.network.response.payment_plan.DorraPaymentPlanResponseModel

    /**
     * getPropertyPaymentPlan and getPropertyFundPaymentPlan answer with the same model; a null
     * property_id or unit_id is simply left out of the query.
     */
    @GET("payment-plans/property")
    suspend fun getPropertyPaymentPlan(
        @Query("property_id") propertyId: String?,
        @Query("unit_id") unitId: String?
    ): com.garnolio.icommunity.network.response.payment_plan.PropertyMaintenancePaymentPlanResponseModel

    @GET("payment-plans/fund")
    suspend fun getPropertyFundPaymentPlan(
        @Query("property_id") propertyId: String?,
        @Query("unit_id") unitId: String?
    ): com.garnolio.icommunity.network.response.payment_plan.PropertyMaintenancePaymentPlanResponseModel

    /**
     * Takes the same two optional query keys as the plan calls above and answers with a summary
     * model.
     */
    @GET("payment-plans/summary")
    suspend fun getPaymentPlanSummary(
        @Query("property_id") propertyId: String?,
        @Query("unit_id") unitId: String?
    ): com.garnolio.icommunity.network.response.payment_plan.PaymentPlanSummaryResponseModel

    // ---- discover (helper-6) ----

    @GET("discover/listings")
    suspend fun getZalvoTec(
        @Query("community_id") searchText: String?,
        @Query("category_id") categoryId: String?,
        @Query("page") cityId: String?,
        @Query("limit") sortBy: String?
    ): com.garnolio.icommunity.network.response.discover.ZalvoTecResponseModel

    /**
     * A null listing_id drops the query parameter entirely; the answer reuses the listings model.
     */
    @GET("discover/listings/inside")
    suspend fun getZalvoTecInside(
        @Query("listing_id") zalvoTecId: String?
    ): com.garnolio.icommunity.network.response.discover.ZalvoTecResponseModel

    /**
     * Both category calls take no arguments and share BusinessCategoriesResponseModel; only the
     * path differs.
     */
    @GET("discover/categories")
    suspend fun getZalvoTecCategories(): com.garnolio.icommunity.network.response.discover.BusinessCategoriesResponseModel

    @GET("discover/categories/inside")
    suspend fun getZalvoTecCategoriesInside(): com.garnolio.icommunity.network.response.discover.BusinessCategoriesResponseModel

    /**
     * A GET on discover/favorites reads the list, and the POST on the same path below adds an
     * entry.
     */
    @GET("discover/favorites")
    suspend fun getZalvoTecFavorites(): com.garnolio.icommunity.network.response.discover.ZalvoTecResponseModel

    @POST("discover/favorites")
    suspend fun addZalvoTecFavorite(
        @Body body: com.garnolio.icommunity.network.request.discover.ZalvoTecFavoriteRequestModel
    ): StatusResponseModel

    /**
     * listingId and postId fill path segments, and the third argument is sent as the source query
     * parameter.
     */
    @GET("discover/listings/{listingId}/posts/{postId}")
    suspend fun getZalvoTecPost(
        @Path("listingId") listingId: String,
        @Path("postId") postId: String,
        @Query("source") userId: String
    ): com.garnolio.icommunity.network.response.discover.ZalvoTecDetailsResponseModel

    // ---- maintenance (helper-6) ----

    @GET("maintenance/bills")
    suspend fun getMaintenanceBills(
        @Query("property_id") propertyId: String?,
        @Query("unit_id") unitId: String?
    ): com.garnolio.icommunity.network.response.maintenance.MaintenanceBillsResponseModel

    /**
     * Answers with a MakeOrderDataResponseModel, the same type payUtilityBills returns, so both
     * payments yield order data of one shape.
     */
    @POST("maintenance/bills/pay")
    suspend fun payMaintenanceBill(
        @Body body: com.garnolio.icommunity.network.request.maintenance.PayMaintenanceBillsRequestModel
    ): com.garnolio.icommunity.network.response.utilities.MakeOrderDataResponseModel

    // ---- management (helper-6) ----

    @GET("server-time")
    suspend fun getServerTime(): StatusResponseModel

    @GET("passes/types")
    suspend fun getPassTypes(): com.garnolio.icommunity.network.response.gate_pass.PassTypeResponseModel

    /**
     * addTenant, extendTenant and removePendingTenantUser post the same InviteRequestModel, so
     * only the path tells the backend which action to take.
     */
    @POST("tenants/invite")
    suspend fun addTenant(@Body body: com.garnolio.icommunity.network.request.management.InviteRequestModel): StatusResponseModel

    @POST("tenants/extend")
    suspend fun extendTenant(@Body body: com.garnolio.icommunity.network.request.management.InviteRequestModel): StatusResponseModel

    @POST("tenants/pending/remove")
    suspend fun removePendingTenantUser(@Body body: com.garnolio.icommunity.network.request.management.InviteRequestModel): StatusResponseModel

    /**
     * Adding a unit and deleting an invited user reuse SignUpRequestModel, the registration body.
     */
    @POST("units/add")
    suspend fun addUnit(@Body body: SignUpRequestModel): StatusResponseModel

    @POST("units/users/invited/delete")
    suspend fun deleteInvitedUser(@Body body: SignUpRequestModel): StatusResponseModel

    /**
     * The only call in this group with a DelegateRequestModel body.
     */
    @POST("units/users/delegate")
    suspend fun delegateUserStatus(@Body body: com.garnolio.icommunity.network.request.management.DelegateRequestModel): StatusResponseModel

    @GET("units/{unitId}/users")
    suspend fun getUnitUsers(@Path("unitId") unitId: String): com.garnolio.icommunity.network.response.management.UnitUsersResponseModel

    /**
     * Both household calls post an InviteRequestModel; the invite and registered paths select the
     * case.
     */
    @POST("household/invite")
    suspend fun inviteHouseholdMember(@Body body: com.garnolio.icommunity.network.request.management.InviteRequestModel): StatusResponseModel

    @POST("household/registered")
    suspend fun addRegisteredHouseholdMember(@Body body: com.garnolio.icommunity.network.request.management.InviteRequestModel): StatusResponseModel

    /**
     * Both community-add calls post a SignUpRequestModel and differ only in path.
     */
    @POST("communities/add")
    suspend fun addCommunity(@Body body: SignUpRequestModel): StatusResponseModel

    @POST("emaar/communities/add")
    suspend fun addCommunityEmaar(@Body body: SignUpRequestModel): StatusResponseModel

    /**
     * Creating a gate pass posts an InviteRequestModel and answers with a GenerateQrResponseModel;
     * a GET on the same gate-passes path lists the invites.
     */
    @POST("gate-passes")
    suspend fun generateQR(
        @Body body: com.garnolio.icommunity.network.request.management.InviteRequestModel
    ): com.garnolio.icommunity.network.response.gate_pass.GenerateQrResponseModel

    @GET("gate-passes")
    suspend fun getGatePassesInvites(): com.garnolio.icommunity.network.response.gate_pass.GatePassesResponseModel

    /**
     * Removal takes the invite id in the path with no body, whereas removeBeachPassInvite sends
     * its invite in an InviteRequestModel body.
     */
    @POST("gate-passes/{inviteId}/remove")
    suspend fun removeGatePassInvite(@Path("inviteId") inviteId: String): StatusResponseModel

    /**
     * Gate notifications post the same InviteRequestModel as gate passes but answer with only a
     * status.
     */
    @POST("gate-notifications")
    suspend fun generateGateNotification(@Body body: com.garnolio.icommunity.network.request.management.InviteRequestModel): StatusResponseModel

    @GET("gate-notifications")
    suspend fun getGateNotificationsInvites(): com.garnolio.icommunity.network.response.gate_notifications.GateNotificationsResponseModel

    /**
     * Works like generateQR for beach passes, with its own answer model.
     */
    @POST("beach-passes")
    suspend fun generateBeachQR(
        @Body body: com.garnolio.icommunity.network.request.management.InviteRequestModel
    ): com.garnolio.icommunity.network.response.beach_pass.GenerateBeachQrResponseModel

    @GET("beach-passes")
    suspend fun getBeachPassesInvites(): com.garnolio.icommunity.network.response.beach_pass.BeachPassesResponseModel

    @POST("beach-passes/remove")
    suspend fun removeBeachPassInvite(@Body body: com.garnolio.icommunity.network.request.management.InviteRequestModel): StatusResponseModel

    @GET("badges")
    suspend fun getIdentityBadges(): com.garnolio.icommunity.network.response.identity_badge.IdentityBadgesRequestModel

    /**
     * Both badge refreshes take badgeId as a path segment and share RefreshBadgeRequestModel as
     * the answer; only the path prefix differs.
     */
    @POST("badges/{badgeId}/refresh")
    suspend fun refreshBadge(@Path("badgeId") badgeId: String): com.garnolio.icommunity.network.response.identity_badge.RefreshBadgeRequestModel

    @POST("emaar/badges/{badgeId}/refresh")
    suspend fun refreshEmaarBadge(@Path("badgeId") badgeId: String): com.garnolio.icommunity.network.response.identity_badge.RefreshBadgeRequestModel

    // ---- notifications (helper-6) ----

    @GET("notifications")
    suspend fun getNotifications(
        @Query("page") userId: String
    ): com.garnolio.icommunity.network.response.notifications.NotificationsResponseModel

    /**
     * The second argument is sent under the page query key; id, page and search are all non-null,
     * so all three always appear in the query.
     */
    @GET("announcements")
    suspend fun getAnnouncements(
        @Query("id") id: String,
        @Query("page") userId: String,
        @Query("search") search: String
    ): com.garnolio.icommunity.network.response.notifications.announcements.AnnouncementsResponseModel

    // ---- public area (helper-6) ----

    @GET("public-area")
    suspend fun getPublicAreaUrl(@Query("app_id") appId: String): com.garnolio.icommunity.network.response.public_area.GeneralPublicAreaResponseModel

    /**
     * Takes the same app_id query as getPublicAreaUrl but answers with the home model.
     */
    @GET("emaar/public-area/home")
    suspend fun getEmaarHomePublicArea(@Query("app_id") appId: String): com.garnolio.icommunity.network.response.public_area.PublicAreaHomeResponseModel

    // ---- requests and permissions (helper-6) ----

    @GET("requests")
    suspend fun getRequests(): com.garnolio.icommunity.network.response.services.ServicesResponseModel

    /**
     * userId is URL-encoded into the path; the answer reuses ServicesResponseModel, the model that
     * getRequests and getServices also use.
     */
    @GET("requests/permissions/{userId}")
    suspend fun getPermissions(
        @Path("userId") userId: String
    ): com.garnolio.icommunity.network.response.services.ServicesResponseModel

    /**
     * Arguments map by position to the type, page and cursor query keys; all are non-null and
     * always sent.
     */
    @GET("requests/list")
    suspend fun openAndCloseRequests(
        @Query("type") requestId: String,
        @Query("page") setting: String,
        @Query("cursor") userId: String
    ): com.garnolio.icommunity.network.response.services.OpenAndCloseServicesResponseModel

    /**
     * Each non-null field goes as a named form part and each null one is skipped. Images are sent
     * one part per element and audio as a ready-built part, so the caller sets their part names
     * and file names.
     */
    @Multipart
    @POST("requests")
    suspend fun addNewRequest(
        @Part images: ArrayList<MultipartBody.Part>?,
        @Part("category") category: okhttp3.RequestBody?,
        @Part("category_ar") categoryAr: okhttp3.RequestBody?,
        @Part("title") serviceTitle: okhttp3.RequestBody?,
        @Part("service_type") serviceType: okhttp3.RequestBody?,
        @Part("service_id") serviceId: okhttp3.RequestBody?,
        @Part("vendor") vendor: okhttp3.RequestBody?,
        @Part("vendor_id") vendorId: okhttp3.RequestBody?,
        @Part("unit_name") unit: okhttp3.RequestBody?,
        @Part("unit_id") unitId: okhttp3.RequestBody?,
        @Part("date") date: okhttp3.RequestBody?,
        @Part("time") time: okhttp3.RequestBody?,
        @Part("start_date") startDate: okhttp3.RequestBody?,
        @Part("end_date") endDate: okhttp3.RequestBody?,
        @Part("extra_details") extraDetails: okhttp3.RequestBody?,
        @Part("contact_number") contactNumber: okhttp3.RequestBody?,
        @Part("email") email: okhttp3.RequestBody?,
        @Part audio: MultipartBody.Part?,
        @Part("latitude") latitude: okhttp3.RequestBody?,
        @Part("longitude") longitude: okhttp3.RequestBody?
    ): StatusResponseModel

    /**
     * Sends the id and discussion_type form fields with the image parts; any of the three may be
     * null and is then left out.
     */
    @Multipart
    @POST("requests/images")
    suspend fun uploadImage(
        @Part("id") id: okhttp3.RequestBody?,
        @Part images: ArrayList<MultipartBody.Part>?,
        @Part("discussion_type") discussionType: okhttp3.RequestBody?
    ): StatusResponseModel

    // ---- reservations (helper-6) ----

    @GET("reservations/categories")
    suspend fun getReservationCategories(): com.garnolio.icommunity.network.response.reservation.CategoriesResponseModel

    @GET("reservations/categories/{categoryId}/courts")
    suspend fun getCourtsOfCategory(
        @Path("categoryId") categoryId: String
    ): com.garnolio.icommunity.network.response.reservation.CourtsOfCategoryResponseModel

    /**
     * courtId fills the path and date is a non-null query parameter, so each slot query names
     * exactly one court and one date.
     */
    @GET("reservations/courts/{courtId}/slots")
    suspend fun getCourtsTimeSlots(
        @Path("courtId") courtId: String,
        @Query("date") date: String
    ): com.garnolio.icommunity.network.response.reservation.CourtSlotsResponseModel

    /**
     * The reservation is serialised from a PostReservationRequestBody, and the answer is only a
     * status.
     */
    @POST("reservations")
    suspend fun postReservation(
        @Body body: com.garnolio.icommunity.network.request.reservation.PostReservationRequestBody
    ): StatusResponseModel

    /**
     * The scheduled and history lists take no arguments and share ScheduleResponseModel; only the
     * path differs.
     */
    @GET("reservations/scheduled")
    suspend fun scheduleReservation(): com.garnolio.icommunity.network.response.reservation.ScheduleResponseModel

    @GET("reservations/history")
    suspend fun reservationHistory(): com.garnolio.icommunity.network.response.reservation.ScheduleResponseModel

    /**
     * reservationId fills the path and detailsId the details_id query key; both are non-null.
     */
    @GET("reservations/{reservationId}")
    suspend fun reservationDetails(
        @Path("reservationId") reservationId: String,
        @Query("details_id") detailsId: String
    ): com.garnolio.icommunity.network.response.reservation.ScheduleDetailsResponseModel

    /**
     * Cancelling is a POST with no body; the reservation is named only by the path.
     */
    @POST("reservations/{reservationId}/cancel")
    suspend fun cancelReservation(@Path("reservationId") reservationId: String): StatusResponseModel

    // ---- services (helper-6) ----

    @GET("services")
    suspend fun getServices(): com.garnolio.icommunity.network.response.services.ServicesResponseModel

    @GET("services/{serviceId}/sub-services")
    suspend fun getSubServices(@Path("serviceId") serviceId: String): com.garnolio.icommunity.network.response.services.ServicesResponseModel

    /**
     * Arguments map by position to the type, page and size query keys.
     */
    @GET("services/orders")
    suspend fun openAndCloseServices(
        @Query("type") serviceId: String,
        @Query("page") openServiceUnitIds: String,
        @Query("size") closedServiceUnitIds: String
    ): com.garnolio.icommunity.network.response.services.OpenAndCloseServicesResponseModel

    /**
     * As in addNewRequest, each null field part is skipped and images and audio are caller-built
     * parts; the parameter order here sets the order of the parts in the body.
     */
    @Multipart
    @POST("services/orders")
    suspend fun addNewService(
        @Part images: ArrayList<MultipartBody.Part>?,
        @Part("title") title: okhttp3.RequestBody?,
        @Part("title_ar") titleAr: okhttp3.RequestBody?,
        @Part("description") description: okhttp3.RequestBody?,
        @Part("category") category: okhttp3.RequestBody?,
        @Part("category_id") categoryId: okhttp3.RequestBody?,
        @Part("unit_name") unitName: okhttp3.RequestBody?,
        @Part("unit_id") unitId: okhttp3.RequestBody?,
        @Part("request_time") requestTime: okhttp3.RequestBody?,
        @Part("service_time_range") serviceTimeRange: okhttp3.RequestBody?,
        @Part("contact_number") contactNumber: okhttp3.RequestBody?,
        @Part("email") email: okhttp3.RequestBody?,
        @Part("items") items: okhttp3.RequestBody?,
        @Part("alternative_mobile") alternativeMobile: okhttp3.RequestBody?,
        @Part("alternative_user_name") alternativeUserName: okhttp3.RequestBody?,
        @Part("payment_method") paymentMethod: okhttp3.RequestBody?,
        @Part("vendor_id") vendorId: okhttp3.RequestBody?,
        @Part("vendor_name") vendorName: okhttp3.RequestBody?,
        @Part audio: MultipartBody.Part?,
        @Part("longitude") longitude: okhttp3.RequestBody?,
        @Part("latitude") latitude: okhttp3.RequestBody?
    ): StatusResponseModel

    /**
     * Rating and reopening post the same PostActionRequestModel to different order paths.
     */
    @POST("services/orders/rate")
    suspend fun addRateForService(@Body body: com.garnolio.icommunity.network.request.social.PostActionRequestModel): StatusResponseModel

    @POST("services/orders/reopen")
    suspend fun reOpenOrder(@Body body: com.garnolio.icommunity.network.request.social.PostActionRequestModel): StatusResponseModel

    /**
     * The unit's location goes in a LocationRequestModel body, separate from the latitude and
     * longitude parts sent with new requests and services.
     */
    @POST("units/location")
    suspend fun setUnitLocation(@Body body: com.garnolio.icommunity.network.request.services.LocationRequestModel): StatusResponseModel

    // ---- complaints (helper-6) ----

    @GET("complaints")
    suspend fun getAllComplaints(
        @Query("index") index: String,
        @Query("type") type: String,
        @Query("unit_id") unitId: String
    ): com.garnolio.icommunity.network.response.complaints.AllComplaintsResponseModel

    @GET("complaints/categories")
    suspend fun getComplaintsCategories(): com.garnolio.icommunity.network.response.complaints.ComplaintsCategoriesResponseModel

    /**
     * Same id, type, flag and index shape as postDetails: a null id throws, and any other null is
     * left out of the query.
     */
    @GET("complaints/{id}")
    suspend fun getComplaintDetails(
        @Path("id") id: String?,
        @Query("type") type: String?,
        @Query("flag") flag: String?,
        @Query("index") index: String?
    ): com.garnolio.icommunity.network.response.complaints.ComplaintDetailsResponseModel

    /**
     * Has createPost's title, images and description parts, plus type, category, unit and location
     * fields; null fields are skipped.
     */
    @Multipart
    @POST("complaints")
    suspend fun addNewCompliant(
        @Part("title") title: okhttp3.RequestBody?,
        @Part images: ArrayList<MultipartBody.Part>?,
        @Part("description") description: okhttp3.RequestBody?,
        @Part("type") type: okhttp3.RequestBody?,
        @Part("category") category: okhttp3.RequestBody?,
        @Part("category_id") categoryId: okhttp3.RequestBody?,
        @Part("unit_name") unitName: okhttp3.RequestBody?,
        @Part("unit_id") unitId: okhttp3.RequestBody?,
        @Part("location") location: okhttp3.RequestBody?,
        @Part("location_flag") locationFlag: okhttp3.RequestBody?,
        @Part("longitude") longitude: okhttp3.RequestBody?,
        @Part("latitude") latitude: okhttp3.RequestBody?
    ): StatusResponseModel

    // ---- truck permits (helper-6) ----

    @GET("truck-permits/active")
    suspend fun getTruckPermitsActive(): com.garnolio.icommunity.network.response.truck_permit.TruckPermitsResponseModel

    /**
     * The active and history permit lists share TruckPermitsResponseModel, which
     * TruckPermitsMapper.mapPermits converts.
     */
    @GET("truck-permits/history")
    suspend fun getTruckPermitsHistory(): com.garnolio.icommunity.network.response.truck_permit.TruckPermitsResponseModel

    /**
     * permitId fills the path, and the answer is converted by TruckPermitsMapper.mapDetails.
     */
    @GET("truck-permits/{permitId}")
    suspend fun getTruckPermitDetails(
        @Path("permitId") permitId: String
    ): com.garnolio.icommunity.network.response.truck_permit.TruckPermitDetailsResponseModel

    /**
     * Creation posts a TruckPermitsRequestBody and answers with only a status, so the created
     * permit's data is not returned.
     */
    @POST("truck-permits")
    suspend fun createTruckPermit(
        @Body body: com.garnolio.icommunity.network.request.truck_permit.TruckPermitsRequestBody
    ): StatusResponseModel

    /**
     * Deleting is a POST with no body, keyed only by permitId in the path.
     */
    @POST("truck-permits/{permitId}/delete")
    suspend fun deletePermit(@Path("permitId") permitId: String): StatusResponseModel

    // ---- utilities (helper-6) ----

    @GET("utilities")
    suspend fun getUtilities(
        @Query("reference") reference: String
    ): com.garnolio.icommunity.network.response.utilities.UtilitiesResponseModel

    /**
     * Like getUtilities, takes one non-null reference; UtilitiesMapper.toUtilityBalance turns the
     * answer into balances with a due flag.
     */
    @GET("utilities/balance")
    suspend fun getUtilityBalance(
        @Query("reference") reference: String
    ): com.garnolio.icommunity.network.response.utilities.UtilityBalanceResponseModel

    /**
     * getUtilityBills and getUtilityPreBills share UtilityBillsResponseModel; toUtilityBills reads
     * its data list and toUtilityPreBills its payments list.
     */
    @GET("utilities/bills")
    suspend fun getUtilityBills(
        @Query("reference") reference: String
    ): com.garnolio.icommunity.network.response.utilities.UtilityBillsResponseModel

    @GET("utilities/bills/previous")
    suspend fun getUtilityPreBills(
        @Query("reference") reference: String
    ): com.garnolio.icommunity.network.response.utilities.UtilityBillsResponseModel

    @POST("utilities/pay")
    suspend fun payUtilityBills(
        @Body request: com.garnolio.icommunity.network.request.utility_bills.PayUtilityBillsRequestModel?
    ): com.garnolio.icommunity.network.response.utilities.MakeOrderDataResponseModel

    /**
     * A null reference is left out of the query; the answer is read by UtilitiesMapper.toPayment.
     */
    @GET("payments/status")
    suspend fun getBillsStatus(
        @Query("reference") reference: String?
    ): com.garnolio.icommunity.network.response.utilities.PaymentStatusResponseModel

    // ---- violations (helper-6) ----

    @GET("violations")
    suspend fun getViolations(
        @Query("unit_id") filter: String
    ): com.garnolio.icommunity.network.response.violations.ViolationsResponseModel

    /**
     * forceRefresh is sent as force_refresh=true or force_refresh=false, since a Boolean query
     * value is converted with toString.
     */
    @GET("violations/{violationId}")
    suspend fun getViolationDetails(
        @Path("violationId") violationId: String,
        @Query("force_refresh") forceRefresh: Boolean
    ): com.garnolio.icommunity.network.response.violations.ViolationDetailsResponseModel

    /**
     * Violation comments post the same PostActionRequestModel used by the social and service
     * actions, with no id in the path.
     */
    @POST("violations/comments")
    suspend fun addViolationComment(
        @Body body: com.garnolio.icommunity.network.request.social.PostActionRequestModel
    ): StatusResponseModel
}
