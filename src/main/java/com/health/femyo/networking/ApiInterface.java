/*
 * Declares the backend's HTTP endpoints for Retrofit, which ApiClient turns into an implementation
 * with create and calls one method at a time. Each method annotation fixes the HTTP verb and a
 * path relative to the base URL. The parameter annotations decide where an argument goes: @Body is
 * serialized to JSON by the Gson converter, @Query is appended to the URL, @Path replaces a {name}
 * segment, @HeaderMap adds headers and @Part fills a multipart body. Each method returns an
 * unexecuted Call typed with the shape Gson parses the reply into, or ResponseBody for raw
 * content.
 */
package com.health.femyo.networking;

import com.health.femyo.networking.requests.BookMarketplace;
import com.health.femyo.networking.requests.DoctorReviewRequest;
import com.health.femyo.networking.requests.NamesRequestModel;
import com.health.femyo.networking.requests.PatientProfile;
import com.health.femyo.networking.requests.SendMessage;
import com.health.femyo.networking.responses.ActiveSubscription;
import com.health.femyo.networking.responses.Article;
import com.health.femyo.networking.responses.ArticleResponse;
import com.health.femyo.networking.responses.ChatLastConvResponse;
import com.health.femyo.networking.responses.CheckInvitationCodeResponse;
import com.health.femyo.networking.responses.CheckListItem;
import com.health.femyo.networking.responses.DoctorInfoResponse;
import com.health.femyo.networking.responses.DoctorProfile;
import com.health.femyo.networking.responses.DoctorsListResponse;
import com.health.femyo.networking.responses.FavoriteName;
import com.health.femyo.networking.responses.ForbiddenItem;
import com.health.femyo.networking.responses.HomeDoctor;
import com.health.femyo.networking.responses.HomePatient;
import com.health.femyo.networking.responses.LiveSessions;
import com.health.femyo.networking.responses.LoginResponse;
import com.health.femyo.networking.responses.PerformanceMonth;
import com.health.femyo.networking.responses.ReferralResponse;
import com.health.femyo.networking.responses.ReferredUsersResponse;
import com.health.femyo.networking.responses.ServicesItem;
import com.health.femyo.networking.responses.SubscriptionType;
import com.health.femyo.networking.responses.TimelineResponse;
import com.health.femyo.networking.responses.VouchersResponse;
import com.health.femyo.networking.responses.WeightData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {
    /**
     * Method posts the token to the backend for push notifications
     * for patients.
     *
     * @param pushToken String
     * @return Retrofit Call
     */
    @POST("api/patient/profile/addDevice")
    Call<ResponseBody> sendTokenPatient(@Body String pushToken);

    /**
     * Method posts the token to the backend for push notifications
     * for doctors.
     *
     * @param pushToken String
     * @return Retrofit Call
     */
    @POST("api/doctor/profile/addDevice")
    Call<ResponseBody> sendTokenDoctor(@Body String pushToken);

    /**
     * The sign-up endpoints take no body; the request carries identity only in the header map,
     * which holds X-AUTH-TOKEN and possibly AUTH-PROVIDER, and the reply is read as a
     * LoginResponse.
     */
    @GET("auth/patient")
    Call<LoginResponse> patientSignUp(@HeaderMap Map<String, String> header);

    @GET("auth/doctor")
    Call<LoginResponse> doctorSignUp(@HeaderMap Map<String, String> header);

    @POST("api/patient/profile/update")
    Call<ResponseBody> updateProfile(@Body PatientProfile patientProfile);

    /**
     * The trailing slash is part of the relative path, so the request goes to home/ under the base
     * URL.
     */
    @GET("home/")
    Call<HomePatient> getHomeDetails();

    @GET("api/patient/profile")
    Call<PatientProfile> getProfile();

    /**
     * Shares its path with getCheckList: POST sends the whole list as a JSON array body, and GET
     * reads the list back.
     */
    @POST("api/patient/profile/checklist")
    Call<ResponseBody> updateCheckList(@Body List<CheckListItem> checkList);

    @GET("api/patient/profile/checklist")
    Call<List<CheckListItem>> getCheckList();

    /**
     * The day number fills the path, e.g. 14 requests article/14.
     */
    @GET("article/{day}")
    Call<Article> getArticleByDay(@Path("day") int day);

    @GET("api/patient/articles/week")
    Call<List<Article>> getArticlesForCurrentWeek();

    @GET("api/patient/articles/paginated")
    Call<ArticleResponse> getArticles(@Query("index") int index, @Query("size") int size);

    @POST("api/doctor/update")
    Call<ResponseBody> updateDoctorProfile(@Body DoctorProfile doctorProfile);

    @Multipart
    @POST("api/doctor/profilePhoto")
    Call<ResponseBody> uploadDoctorProfilePhoto(@Part MultipartBody.Part profilePhoto);

    @Multipart
    @POST("api/doctor/upload")
    Call<ResponseBody> uploadPhotos(@Part MultipartBody.Part selfiePhoto, @Part MultipartBody.Part idCardPhoto);

    @GET("doctor/home")
    Call<HomeDoctor> getHomeDoctor();

    @GET("api/doctor/profile")
    Call<DoctorProfile> getDoctorProfile();

    /**
     * The chat endpoints pass ids and paging values as query parameters, e.g. getChatPatient(7, 0,
     * 20) requests api/patient/chat?doctorId=7&index=0&size=20.
     */
    @GET("api/patient/chat/doctor")
    Call<DoctorInfoResponse> getDoctorProfileChat(@Query("doctorId") long doctorId);

    @GET("api/patient/myDoctors")
    Call<ArrayList<ChatLastConvResponse>> getLatestConvDoctors();

    /**
     * A null searchDoctor is left out of the query string, so only index and size are sent.
     */
    @GET("api/patient/chat/doctorsList")
    Call<DoctorsListResponse> getDoctors(@Query("search") String searchDoctor, @Query("index") int pageIndex, @Query("size") int pageSize);

    @GET("api/doctor/chat/list")
    Call<ArrayList<LiveSessions>> getPatients(@Query("index") int pageIndex, @Query("size") int pageSize);

    /**
     * POST with no body; doctorId travels in the query string.
     */
    @POST("api/patient/chat/request")
    Call<ResponseBody> requestChatWithDoctor(@Query("doctorId") long doctorId);

    @GET("api/patient/chat")
    Call<LiveSessions> getChatPatient(@Query("doctorId") long doctorId, @Query("index") int index, @Query("size") int size);

    @GET("api/doctor/chat")
    Call<LiveSessions> getChatDoctor(@Query("patientId") long patientId, @Query("index") int index, @Query("size") int size);

    @POST("api/patient/chat/sendMessage")
    Call<ResponseBody> sendPatientMessage(@Body SendMessage body);

    @POST("api/doctor/chat/sendMessage")
    Call<ResponseBody> sendDoctorMessage(@Body SendMessage body);

    /**
     * The reply to an uploaded chat file is parsed into the same SendMessage type that
     * sendPatientMessage posts.
     */
    @Multipart
    @POST("api/patient/chat/file")
    Call<SendMessage> uploadChatFile(@Part MultipartBody.Part requestMultipart);

    @POST("api/doctor/chat/finish")
    Call<ResponseBody> finishConversation(@Query("patientId") long patientId);

    /**
     * POST with no body that passes doctorId in the query string to the patient accept endpoint.
     */
    @POST("api/patient/chat/accept")
    Call<ResponseBody> openConversation(@Query("doctorId") long doctorId);

    /**
     * Gson writes the Boolean body as a bare true or false.
     */
    @POST("api/doctor/update/chatFlag")
    Call<ResponseBody> sendAvailabilityRequest(@Body Boolean isAvailable);

    @Multipart
    @POST("api/patient/profilePhoto")
    Call<ResponseBody> uploadPatientProfilePhoto(@Part MultipartBody.Part photo);

    @GET("specialty/all")
    Call<ArrayList<String>> getDoctorsSpecialties();

    @GET("common/referral")
    Call<ReferralResponse> getReferral();

    @GET("common/referredUsers")
    Call<ReferredUsersResponse> getReferredUsers();

    @GET("payment/voucher")
    Call<ArrayList<VouchersResponse>> getUsersVouchers(@Query("doctorId") long doctorId);

    @GET("api/tools/weighttool")
    Call<WeightData> getWeightData();

    /**
     * Weight and height are query parameters, not JSON bodies, and a float goes out in its string
     * form, e.g. 70.5f as weight=70.5.
     */
    @POST("api/tools/weight")
    Call<ResponseBody> sendWeightValue(@Query("weight") float weight);

    @POST("api/tools/height")
    Call<ResponseBody> updateHeightValue(@Query("height") float height);

    /**
     * Same path as sendWeightValue; only the DELETE verb tells the server to remove an entry.
     */
    @DELETE("api/tools/weight")
    Call<ResponseBody> deleteLastWeightEntry();

    /**
     * Both are query parameters; Retrofit omits a null value, so passing null for tag sends only
     * searchField.
     */
    @GET("api/tools/forbidden")
    Call<ArrayList<ForbiddenItem>> getForbiddenList(@Query("searchField") String searchField,
                                                    @Query("tag") String tag);

    @POST("api/patient/chat/rate")
    Call<ResponseBody> sendNewDoctorReview(@Query("doctorId") long doctorId,
                                           @Body DoctorReviewRequest doctorReviewRequest);

    /**
     * The reply is a JSON object, read as a map from each key to a list of strings.
     */
    @POST("api/tools/names")
    Call<Map<String, ArrayList<String>>> getNames(@Body NamesRequestModel request);

    @GET("api/tools/names/fav")
    Call<ArrayList<FavoriteName>> getFavNames();

    @POST("api/tools/namesLetter")
    Call<ArrayList<FavoriteName>> getNamesLetter(@Body NamesRequestModel request);

    /**
     * Removing and adding a favorite differ only in the path; the name goes in the query string
     * for both.
     */
    @POST("api/tools/names/fav/remove")
    Call<ResponseBody> removeFavName(@Query("name") String name);

    @POST("api/tools/names/fav/add")
    Call<ResponseBody> addFavName(@Query("name") String name);

    /**
     * The country fills the last path segment, e.g. "DE" posts to api/doctor/profile/DE, and
     * Retrofit percent-encodes characters such as spaces or slashes in it.
     */
    @POST("api/doctor/profile/{country}")
    Call<ResponseBody> setDoctorCountry(@Path("country") String country);

    @POST("api/patient/profile/{country}")
    Call<ResponseBody> setPatientCountry(@Path("country") String country);

    @DELETE("api/patient/account")
    Call<ResponseBody> deleteAccount();

    @GET("api/doctor/paymentHistory/months")
    Call<List<String>> getPaymentHistoryMonths();

    @GET("api/doctor/performance/{month}")
    Call<PerformanceMonth> getPerformance(@Path("month") String month);

    /**
     * Free text goes into the path here, so Retrofit percent-encodes it: "Good app" becomes
     * common/feedback/Good%20app.
     */
    @POST("common/feedback/{feedback}")
    Call<ResponseBody> sendFeedback(@Path("feedback") String feedback);

    @POST("common/support/{number}")
    Call<ResponseBody> updateContactPhoneNo(@Path("number") String phoneNumber);

    @GET("marketplace")
    Call<ArrayList<ServicesItem>> getMarketplaceServicesList(@Query("index") int index, @Query("size") int size);

    @POST("marketplace/book")
    Call<ResponseBody> bookMarketplaceService(@Body BookMarketplace body);

    @GET("common/openApp")
    Call<ResponseBody> openApp();

    @GET("subscription/current")
    Call<ActiveSubscription> getActiveSubscription();

    @GET("subscription/all")
    Call<List<SubscriptionType>> getSubscriptionType();

    @GET("subscription/reactivate")
    Call<ActiveSubscription> reactivateSubscription();

    /**
     * The numeric id becomes the path segment, e.g. 3 posts to subscription/3.
     */
    @POST("subscription/{subscriptionId}")
    Call<ActiveSubscription> subscribe(@Path("subscriptionId") int id);

    /**
     * The invitation code is sent as a path segment, and the reply is parsed into
     * CheckInvitationCodeResponse.
     */
    @POST("api/patient/referrer/{invitationCode}")
    Call<CheckInvitationCodeResponse> checkInvitationCode(@Path("invitationCode") String invitationCode);

    @DELETE("subscription/unsubscribe")
    Call<ResponseBody> unsubscribe();

    @GET("api/patient/timeline")
    Call<TimelineResponse> getMyTimeline();

    /**
     * Add and remove take the same eventCode query parameter and differ only in their path.
     */
    @POST("api/tools/timeline/add")
    Call<ResponseBody> checkTimelineEvent(@Query("eventCode") String eventCode);

    @POST("api/tools/timeline/remove")
    Call<ResponseBody> uncheckTimelineEvent(@Query("eventCode") String eventCode);
}
