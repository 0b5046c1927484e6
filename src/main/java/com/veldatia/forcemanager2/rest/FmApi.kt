/*
 * Declares the HTTP endpoints the app calls, which Retrofit turns into one request per method,
 * with each caller passing the session token as the Authorization header. Results come back in
 * four styles: a Call to execute or enqueue, an RxJava Single or Observable, a suspend function
 * returning the parsed body, or a suspend function returning the whole Response. Paths starting
 * with a slash resolve against the Retrofit base URL, while the full URLs go to their own host.
 * TokenAuthenticator runs getToken synchronously to replace a refused token.
 */
package com.veldatia.forcemanager2.rest

import com.veldatia.forcemanager.client.rest.EmailRequest
import com.veldatia.forcemanager.client.rest.ProvidersInfo
import com.veldatia.forcemanager.client.rest.ResponseEmail
import com.veldatia.forcemanager.client.rest.ResponseSingleId
import com.veldatia.forcemanager.client.rest.ResponseStartUrl
import com.veldatia.forcemanager.client.rest.ResponseTimelineUnreadMessages
import com.veldatia.forcemanager.client.rest.ResponseUrl
import com.veldatia.forcemanager.model.CustomValidation
import com.veldatia.forcemanager.model.EmailAttachmentUploadBody
import com.veldatia.forcemanager.model.IntercomNotification
import com.veldatia.forcemanager.model.VideoCallProvider
import com.veldatia.forcemanager.model.activity_timeline.TimelineMessage
import com.veldatia.forcemanager.model.activity_timeline.TimelineParticipant
import com.veldatia.forcemanager.model.analytics.AnalyticsResponse
import com.veldatia.forcemanager.model.campaigns.Campaign
import com.veldatia.forcemanager.model.campaigns.CampaignQuestionAnswer
import com.veldatia.forcemanager.model.dana.CopilotModel
import com.veldatia.forcemanager.model.dana.DanaAudioBody
import com.veldatia.forcemanager.model.dana.DanaAudioCardsSave
import com.veldatia.forcemanager.model.documents.FileCreationBody
import com.veldatia.forcemanager.model.goals.Drilldown
import com.veldatia.forcemanager.model.goals.Goal
import com.veldatia.forcemanager.model.goals.Kpi
import com.veldatia.forcemanager.model.limits.LimitInfo
import com.veldatia.forcemanager.model.mailing.MailingTemplate
import com.veldatia.forcemanager.model.nylas_sync.NylasRequestBody
import com.veldatia.forcemanager.model.online_meeting.MeetingRoom
import com.veldatia.forcemanager.model.quickCreation.QuickCreationRequestBody
import com.veldatia.forcemanager.model.quickCreation.QuickCreationResponse
import com.veldatia.forcemanager.model.sync.SyncConfigFields
import com.veldatia.forcemanager.model.sync.SyncConfigPermissions
import com.veldatia.forcemanager.model.sync.SyncConfigResponse
import com.veldatia.forcemanager.model.sync.SyncSageResponse
import com.veldatia.forcemanager.model.sync.SyncValueLists
import com.veldatia.forcemanager.model.users.UserAvailabilityEntity
import com.veldatia.forcemanager.model.users.UsersDatesAvailabilityEntity
import com.veldatia.forcemanager.model.workflow.models.WorkflowEntity
import com.veldatia.forcemanager2.rest.request.DeleteGoalsBody
import com.veldatia.forcemanager2.rest.request.LoginBody
import com.veldatia.forcemanager2.rest.request.SignUpData
import com.veldatia.forcemanager2.rest.request.UserAvailabilityDatesBody
import com.veldatia.forcemanager2.rest.response.CreateImplementationResponse
import com.veldatia.forcemanager2.rest.response.ErrorTagResponse
import com.veldatia.forcemanager2.rest.response.Token
import com.veldatia.forcemanager2.rest.response.dialer.ExternalAppInfo

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import java.util.concurrent.ConcurrentHashMap

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming

/**
 * Methods returning Single or Observable work only if the Retrofit instance has an RxJava3 call
 * adapter. Suspend methods that return a bare body throw HttpException on a non-2xx status.
 * Suspend methods returning Response hand that status back without throwing.
 */
interface FmApi {

    /**
     * Returns a Call so TokenAuthenticator can run it with execute() inside OkHttp's authenticate.
     * That class skips re-authentication by matching this exact path, so a change here must be
     * made there too.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/authenticate/v1/login")
    fun getToken(@Body user: LoginBody): Call<Token>

    /**
     * A full URL replaces the base URL, so this login goes to its own host whatever base the
     * Retrofit instance has.
     */
    @Headers("Content-Type: application/json")
    @POST("https://external.crm.example/api/authentication/external/v2/login")
    fun getExternalToken(@Body loginBody: LoginBody): Single<Token>

    /**
     * The caller supplies an already issued token. Both query values are appended to the URL, e.g.
     * deviceType=android&clientVersion=5.0.
     */
    @Headers("Content-Type: application/json")
    @POST("https://external.crm.example/api/v1/implementation")
    fun createLongTailUser(
        @Header("Authorization") existingToken: String,
        @Body signUpData: SignUpData,
        @Query("deviceType") device: String,
        @Query("clientVersion") number: String
    ): Single<ErrorTagResponse>

    /**
     * fieldValues is one string that Retrofit URL-encodes itself, so a caller that encodes it
     * first gets it encoded twice.
     */
    @GET("/api/workflows/v1/workflow")
    fun getWorkflows(
        @Header("Authorization") authorization: String,
        @Query("fieldValues") field_values: String
    ): Call<List<WorkflowEntity>>

    /**
     * Although it only reads data, this is a POST so the UserAvailabilityDatesBody can travel as
     * JSON.
     */
    @POST("/api/users/v1/areavailable")
    fun getUserAvailability(
        @Header("Authorization") authorization: String,
        @Body body: UserAvailabilityDatesBody
    ): Call<List<UserAvailabilityEntity>>

    /**
     * Sends the same body as getUserAvailability, with paging added as query values, e.g.
     * ?offset=40&limit=20.
     */
    @POST("/api/users/v1/availability")
    fun getUserAvailabilityDates(
        @Header("Authorization") authorization: String,
        @Body body: UserAvailabilityDatesBody,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Call<List<UsersDatesAvailabilityEntity>>

    /**
     * Has no body, so Retrofit sends an empty one. getStartUrl shares this path and differs only
     * by using GET.
     */
    @POST("/api/videocalls/v1/room/{providerId}")
    fun getMeetingRoom(
        @Header("Authorization") authorization: String,
        @Path("providerId") providerId: Long,
        @Query("startDate") startDate: String
    ): Single<MeetingRoom>

    @GET("/api/videocalls/v1/room/{providerId}")
    fun getStartUrl(
        @Header("Authorization") token: String,
        @Path("providerId") providerId: Long, @Query("meetingId") meetingId: String
    ): Single<ResponseStartUrl>

    @GET("/api/goals/v1")
    fun getGoals(
        @Header("Authorization") authorization: String,
        @Query("userId") userId: String
    ): Call<List<Goal>>

    @POST("/api/goals/v1")
    suspend fun createGoals(
        @Header("Authorization") authorization: String,
        @Body goalsList: List<@JvmSuppressWildcards Goal>
    ): List<Goal>

    /**
     * Each map is sent as a JSON object holding only its own keys. Response<Unit> lets the caller
     * check the status without parsing a body.
     */
    @PUT("/api/goals/v1")
    suspend fun updateGoals(
        @Header("Authorization") authorization: String,
        @Body body: List<@JvmSuppressWildcards HashMap<String, Any>>
    ): Response<Unit>

    /**
     * Deletion is a PUT to the /delete path carrying DeleteGoalsBody, not an HTTP DELETE. An error
     * status comes back in the Response rather than being thrown.
     */
    @PUT("/api/goals/v1/delete")
    suspend fun deleteGoals(
        @Header("Authorization") authorization: String,
        @Body body: DeleteGoalsBody,
    ): Response<Unit>

    /**
     * Response.body() is null on a non-2xx status, so callers check isSuccessful before reading
     * the list.
     */
    @GET("/api/kpis/v1")
    suspend fun getKpis(
        @Header("Authorization") authorization: String,
        @Query("kpiId") kpiId: Long
    ): Response<List<Kpi>>

    @GET("/api/goals/v1/drilldown")
    fun getDrilldown(
        @Header("Authorization") authorization: String,
        @Query("goalId") goalId: Long
    ): Observable<List<Drilldown>>

    @GET("/api/apps/v2/android/market")
    fun getExternalAppsInfo(@Header("Authorization") authorization: String): Observable<List<ExternalAppInfo>>

    @Headers("Content-Type: application/json")
    @GET("/api/mailing/v1/template")
    fun getMailingTemplates(@Header("Authorization") authorization: String): Call<ArrayList<MailingTemplate>>

    /**
     * implementation is percent-encoded as one path segment, so a value containing a slash becomes
     * %2F rather than a deeper path.
     */
    @GET("https://external.crm.example/api/v1/implementation/{implementation}")
    fun getNewImplementationInfo(
        @Header("Authorization") authorization: String,
        @Path("implementation") implementation: String
    ): Single<CreateImplementationResponse>

    /**
     * format=mobile is fixed in the path and each params entry is appended after it. For example,
     * {view=list} gives ?format=mobile&view=list. A null key or value in params makes Retrofit
     * throw.
     */
    @GET("/api/analytics/v1/configuration?format=mobile")
    fun getAnalytics(
        @Header("Authorization") authorization: String,
        @QueryMap params: Map<String, String>
    ): Call<AnalyticsResponse>

    @GET("/api/analytics/v1/dashboards/{id}/url")
    fun getAnalyticsDashboard(
        @Header("Authorization") authorization: String, @Path("id") dashboard_id: Long
    ): Single<ResponseUrl>

    /**
     * Uses the same path as getAnalyticsDashboard. domain and entity are left out of the URL when
     * null, but entityId is a non-null Long, so it is always sent.
     */
    @GET("/api/analytics/v1/dashboards/{id}/url")
    fun getAnalyticsDashboardURL(
        @Header("Authorization") authorization: String, @Path("id") dashboard_id: Long,
        @Query("domain") domainId: String?,
        @Query("entity") entityTypeName: String?,
        @Query("entityId") entityId: Long
    ): Single<ResponseUrl>


    /**
     * The list and its elements are declared nullable, so the caller must handle a null list as
     * well as null entries.
     */
    @GET("/api/limits/v1")
    fun getLimits(@Header("Authorization") authorization: String): Call<List<com.veldatia.forcemanager.managers.Limits?>?>

    @GET("/api/customvalidations/v1")
    fun getCustomValidations(@Header("Authorization") authorization: String): Single<List<CustomValidation>>

    /**
     * createUserUuid is sent as the show parameter and is left out when null. disableRead is sent
     * as true or false.
     */
    @GET("/api/messages/v2/{entity_type}/{entity_id}")
    suspend fun getTimelineMessages(
        @Header("Authorization") token: String,
        @Path("entity_type") entityType: Int,
        @Path("entity_id") entityId: Long,
        @Query("show") createUserUuid: String?,
        @Query("disableRead") disableRead: Boolean
    ): Response<ArrayList<TimelineMessage>>

    /**
     * Returns the body directly, so a non-2xx reply throws HttpException in the calling coroutine.
     */
    @GET("/api/messages/v2/unread")
    suspend fun getUnreadTimelineMessages(
        @Header("Authorization") token: String,
        @Query("time") timestamp: Long
    ): ResponseTimelineUnreadMessages

    @POST("/api/messages/v2")
    suspend fun createTimelineMessages(
        @Header("Authorization") token: String,
        @Body timelineMessageParams: List<TimelineMessage>
    ): Response<ArrayList<TimelineMessage>>

    /**
     * operation fills a single path segment, so a slash in it is encoded as %2F and does not split
     * the path.
     */
    @PUT("/api/messages/v2/{operation}")
    suspend fun modifyTimelineMessages(
        @Header("Authorization") authorization: String,
        @Path("operation") operation: String,
        @Body timelineMessageList: List<TimelineMessage>
    ): Response<ArrayList<TimelineMessage>>

    @DELETE("/api/messages/v2/{message_id}")
    suspend fun deleteTimelineMessages(
        @Header("Authorization") token: String,
        @Path("message_id") timelineMessageId: String
    ): Response<TimelineMessage>

    @GET("/api/messages/v2/{entity_type}/{entity_id}/participants")
    suspend fun getConversationParticipants(
        @Header("Authorization") token: String,
        @Path("entity_type") entityType: Int,
        @Path("entity_id") entityId: Long
    ): Response<ArrayList<TimelineParticipant>>

    /**
     * A PUT with no body, so Retrofit sends an empty one. The reply is read as an untyped map.
     */
    @PUT("/api/messages/v2/{entity_type}/{entity_id}/unread/{message_id}")
    suspend fun setUnreadMessages(
        @Header("Authorization") token: String,
        @Path("entity_type") entityType: Int,
        @Path("entity_id") entityId: Long,
        @Path("message_id") messageId: String
    ): Response<Map<String, Any>>

    @DELETE("/api/messages/v2/{entity_type}/{entity_id}/participants/{userId}")
    suspend fun deleteTimelineParticipant(
        @Header("Authorization") token: String,
        @Path("entity_type") entityType: Int,
        @Path("entity_id") entityId: Long,
        @Path("userId") userId: Long
    ): Response<Map<String, Any>>

    @GET("/api/activities/v1/email/{entity_id}/expand")
    suspend fun getEmailImagesExpand(
        @Header("Authorization") token: String,
        @Path("entity_id") emailId: String
    ): ResponseEmail

    @GET("/api/activities/v1/email/{entity_id}/attachment/{idAttachment}")
    fun getEmailAttachments(
        @Header("Authorization") authorization: String,
        @Path("entity_id") entityId: String,
        @Path("idAttachment") idAttachment: String
    ): Single<ResponseUrl>

    /**
     * Retrofit omits the Authorization header when the value is null. The return type is the app's
     * own ResponseBody, not OkHttp's, so the converter parses the reply.
     */
    @GET("/api/mailing/v1/signature")
    fun getMailingSignature(@Header("Authorization") authorization: String?): Single<com.veldatia.forcemanager.client.rest.ResponseBody>

    @POST("/api/mailing/v1/send")
    fun sendMail(
        @Header("Authorization") authorization: String,
        @Body mailBody: EmailRequest?
    ): Single<ResponseSingleId>

    /**
     * Returns OkHttp's raw ResponseBody, which the caller must read and then close.
     */
    @Headers("Content-Type: application/json", "Accept: */*")
    @POST("/api/documents/v1")
    fun getDocumentCreationUrl(
        @Header("Authorization") authorization: String,
        @Body fileCreationBody: FileCreationBody
    ): Call<ResponseBody>

    @Headers("Content-Type: application/json")
    @POST("/api/mailing/v1/attachment")
    fun getEmailAttachmentUploadUrl(
        @Header("Authorization") authorization: String,
        @Body emailAttachmentBody: EmailAttachmentUploadBody
    ): Call<ResponseBody>

    @GET("/api/providers/v1/info")
    fun getIntercomInfo(
        @Header("Authorization") authorization: String?
    ): Single<ProvidersInfo>

    /**
     * A PUT with no body for the limit named by key, so Retrofit sends an empty one.
     */
    @PUT("/api/limits/v1/{key}")
    fun setLimit(
        @Header("Authorization") token: String, @Path("key") key: String
    ): Call<ResponseBody>

    @PUT("/api/notifications/v1/intercom")
    fun sendIntercomNotification(
        @Header("Authorization") authorization: String?,
        @Body intercomNotification: IntercomNotification
    ): Single<ResponseSingleId>

    /**
     * Overloads the POST getNylasSyncUrl below, which carries a body; this GET sends none.
     */
    @GET("/api/synchronize/v1/auth")
    fun getNylasSyncUrl(@Header("Authorization") authorization: String): Single<ResponseUrl>

    @GET("/api/synchronize/v1/account")
    fun getNylasSyncStatus(
        @Header("Authorization") authorization: String?,
        @Query("email") userEmail: String?
    ): Single<NylasRequestBody>

    @POST("/api/synchronize/v1/auth")
    fun getNylasSyncUrl(
        @Header("Authorization") authorization: String?,
        @Body nylasSyncAuthBody: NylasRequestBody?
    ): Single<ResponseUrl>

    @GET("/api/videocalls/v1")
    fun getProviders(@Header("Authorization") authorization: String?): Single<List<VideoCallProvider>>


    @PUT("/api/campaigns/v1/campaign/questions/answers?format=mobile")
    fun putAnswers(
        @Header("Authorization") token: String?,
        @Body questionAnswerList: List<@JvmSuppressWildcards CampaignQuestionAnswer?>?
    ): Call<ResponseBody?>?

    @GET("/api/campaigns/v1/campaign/questions/answers?format=mobile")
    fun getAnswers(
        @Header("Authorization") token: String?, @Query("activityId") activityId: Int,
        @Query("accountId") accountId: Int
    ): Call<List<CampaignQuestionAnswer?>?>?

    @GET("/api/campaigns/v1/campaign/{id}?format=mobile")
    fun getCampaign(
        @Header("Authorization") token: String?,
        @Path("id") id: Long
    ): Call<Campaign?>?

    @GET("/api/campaigns/v1/campaign?format=mobile")
    fun getCampaigns(
        @Header("Authorization") authorization: String?,
        @QueryMap params: Map<String?, String?>?, @Query("statusId") statuses: List<Int?>?
    ): Call<List<Campaign?>?>?

    @POST("/api/analyzer/v1/textAnalyzer")
    fun getQuickCreationInfo(@Header("Authorization") auth: String, @Body quickCreationBody: QuickCreationRequestBody): Single<QuickCreationResponse>

    @Headers("Content-Type: application/json")
    @POST("/api/analyzer/v1/create/entity/init")
    fun getUrlAudio(@Header("Authorization") authorization: String, @Body entityBody: HashMap<String, String>): Call<ResponseBody>

    @Streaming
    @Headers("Content-Type: application/json", "Accept: text/event-stream", "Cache-Control: no-cache")
    @POST("/api/analyzer/v1/create/entity")
    fun getAudioResponse(@Header("Authorization") authorization: String, @Body body: DanaAudioBody): Call<ResponseBody>

    /**
     * Uses the same path as getAudioResponse but is not streaming, so the whole body is buffered
     * before it is returned.
     */
    @GET("/api/analyzer/v1/create/entity")
    @Headers("Content-Type: application/json")
    fun getAudioResponseDashboard(@Header("Authorization") authorization: String): Call<ResponseBody>

    @PUT("/api/analyzer/v1/create/entity/{conversationId}/{uuid}")
    @Headers("Content-Type: application/json")
    fun putDanaCardCrud(@Header("Authorization") authorization: String, @Path("conversationId") conversationId: String, @Path("uuid") uuid: String, @Body body: DanaAudioBody): Call<ResponseBody>

    /**
     * conversationId is a path value, so passing null makes Retrofit throw
     * IllegalArgumentException while building the request.
     */
    @PUT("/api/analyzer/v1/create/entity/{conversationId}")
    @Headers("Content-Type: application/json", "Accept: text/event-stream")
    fun saveDanaCreation(@Header("Authorization") authorization: String, @Path("conversationId") conversationId: String?, @Body body: DanaAudioCardsSave): Call<ResponseBody>

    /**
     * The same null rule for conversationId applies as in saveDanaCreation; this delete sends no
     * body.
     */
    @DELETE("/api/analyzer/v1/create/entity/{conversationId}")
    @Headers("Content-Type: application/json", "Accept: text/event-stream")
    fun discardDanaCreation(@Header("Authorization") authorization: String, @Path("conversationId") conversationId: String?): Call<ResponseBody>

    /**
     * Streams like getAudioResponse: the event-stream body arrives unbuffered and the caller must
     * read and then close it.
     */
    @Headers("Content-Type: application/json", "Accept: text/event-stream", "Cache-Control: no-cache")
    @POST("/api/analyzer/v1/copilot")
    @Streaming
    fun getAnalyzerCopilot(
        @Header("Authorization") authorization: String,
        @Body body: List<CopilotModel>
    ): Call<ResponseBody>

    @GET("/api/nps/v1/traits")
    fun getNpsTraits(@Header("Authorization") token: String): Single<HashMap<String, Any>>?

    @GET("/api/v1/sync/config")
    suspend fun getSyncConfig(@Header("Authorization") authorization: String?, @Query("lastSyncTime") lastUpdated: Long): Response<SyncConfigResponse>

    @GET("/api/v1/sync/permissions")
    suspend fun getSyncPermissions(@Header("Authorization") token: String): Response<SyncConfigPermissions>

    @GET("/api/v1/sync/addonSage50")
    @Headers("Content-Type: application/json")
    suspend fun getSyncSage(@Header("Authorization") token: String): Response<SyncSageResponse>

    @GET("/api/v1/sync/userdata")
    suspend fun getSyncUserData(@Header("Authorization") authorization: String?): Response<ConcurrentHashMap<String, Any>>

    /**
     * A null tableName throws while the request is built. The other values go in the query, e.g.
     * ?lastSyncTime=0&offset=100&count=100.
     */
    @GET("/api/v1/sync/valuelist/{table_name}")
    suspend fun getSyncValueList(
        @Header("Authorization")
        authorization: String?,
        @Path("table_name") tableName: String?,
        @Query("lastSyncTime") lastUpdated: Long,
        @Query("offset") offset: Int,
        @Query("count") count: Int
    ): Response<SyncValueLists>

    /**
     * Pages with offset and count like getSyncValueList, but covers all tables and sends no
     * lastSyncTime.
     */
    @GET("/api/v1/sync/fields")
    suspend fun getSyncAllFields(
        @Header("Authorization") authorization: String?,
        @Query("offset") offset: Int,
        @Query("count") count: Int
    ): Response<SyncConfigFields>

    @GET("/api/v1/sync/fields/{table_name}")
    suspend fun getSyncFields(
        @Header("Authorization") authorization: String?,
        @Path("table_name") tableName: String?,
        @Query("lastSyncTime") last_sync_time: Long,
        @Query("offset") offset: Int,
        @Query("count") count: Int
    ): Response<SyncConfigFields>
}
