/*
 * Wraps one Retrofit-generated ApiInterface behind a lazily created shared instance, so all
 * callers share one OkHttp client, one cookie store and one stored auth token. On first use,
 * getApiClient runs the private constructor. The constructor asks getClient for a Retrofit with
 * Gson conversion, basic logging and a cookie jar, then creates the interface proxy. Most public
 * methods only forward their arguments to the matching ApiInterface method and return the
 * unexecuted Call, leaving enqueue or execute to the caller. A few pick a patient or doctor
 * endpoint from an AccountType. The two login methods attach headers built from the token given
 * earlier to setToken.
 */
package com.health.femyo.networking;

import android.support.annotation.NonNull;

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
import com.health.femyo.utils.AccountType;
import com.health.femyo.utils.LogUtils;

import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.JavaNetCookieJar;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Header names written by generateHeaderMap; FB is public, so a caller can pass it as the
     * provider argument of the login methods.
     */
    private static final String HEADER_X_AUTH_TOKEN = "X-AUTH-TOKEN";
    public static final String AUTH_PROVIDER = "AUTH-PROVIDER";
    public static final String FB = "FB";
    private static String TAG = "ApiClient";
    /**
     * Created by the first getApiClient call and returned unchanged by every later one.
     */
    private static ApiClient sApiClient;

    private ApiInterface mApiInterface;
    /**
     * Put into the X-AUTH-TOKEN header of login requests; it stays null until setToken runs, and
     * each login call reads whatever value is stored at that moment.
     */
    private String token;


    /**
     * Private so that instances come only from getApiClient; create returns a proxy whose methods
     * build Calls from ApiInterface's annotations.
     */
    private ApiClient() {
        mApiInterface = getClient().create(ApiInterface.class);
    }

    private static Retrofit getClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Only request/response lines are logged, so the auth token header stays out of the logs
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // The CookieManager is made here and kept only inside this client, so a cookie set by one
        // response is sent back on later requests through the same ApiClient, held in memory only
        // and gone when the process ends.
        CookieManager cookieManager = new CookieManager();
        // A zero duration turns each OkHttp timeout off, so connecting, writing and reading may
        // each wait without a time limit.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .cookieJar(new JavaNetCookieJar(cookieManager))
                .connectTimeout(0, TimeUnit.SECONDS)
                .writeTimeout(0, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.SECONDS)
                .build();
        // Retrofit requires the base URL to end with a slash; endpoint paths without a leading
        // slash resolve under backend/, while a leading slash would drop that segment. The
        // femyo.backend.url system property, when set, replaces the default address.
        return new Retrofit.Builder().baseUrl(System.getProperty("femyo.backend.url", "https://app.backend.example/backend/"))
                .addConverterFactory(GsonConverterFactory.create()).client(okHttpClient)
                .build();
    }

    /**
     * The first call builds the client and every later call returns that same object, so the token
     * and cookies set through it are seen by all callers.
     */
    public static ApiClient getApiClient() {
        if (sApiClient == null) {
            sApiClient = new ApiClient();
        }
        return sApiClient;
    }

    /**
     * Headers are built at call time, so setToken must run first for X-AUTH-TOKEN to carry a
     * value; passing FB also adds AUTH-PROVIDER: FB, while any other provider sends the token
     * header alone.
     */
    public Call<LoginResponse> loginPatient(@NonNull String authProvider) {
        LogUtils.logD(TAG, "loginPatient() called");

        return mApiInterface.patientSignUp(generateHeaderMap(authProvider));
    }

    /**
     * Same header rules as loginPatient, sent to the doctor auth endpoint instead of the patient
     * one.
     */
    public Call<LoginResponse> loginDoctor(@NonNull String authProvider) {
        LogUtils.logD(TAG, "loginPatient() called");

        return mApiInterface.doctorSignUp(generateHeaderMap(authProvider));
    }

    /**
     * Routes the push token to the doctor or patient addDevice endpoint; if accountType matches
     * neither case the switch falls through and null is returned, so a caller has to check before
     * enqueueing.
     */
    public Call<ResponseBody> sendToken(@NonNull AccountType accountType, @NonNull String pushToken) {
        LogUtils.logD(TAG, "sendToken() called to user " + accountType.name());

        switch (accountType) {
            case DOCTOR:
                return mApiInterface.sendTokenDoctor(pushToken);
            case PATIENT:
                return mApiInterface.sendTokenPatient(pushToken);
        }

        return null;
    }

    public Call<ResponseBody> updateProfile(@NonNull PatientProfile patientProfile) {
        LogUtils.logD(TAG, "updateProfile() called");
        return mApiInterface.updateProfile(patientProfile);
    }

    public Call<HomePatient> getHomeDetails() {
        LogUtils.logD(TAG, "getHomeDetails() called");
        return mApiInterface.getHomeDetails();
    }

    public Call<PatientProfile> getProfile() {
        LogUtils.logD(TAG, "getProfile called");
        return mApiInterface.getProfile();
    }

    public Call<ResponseBody> updateCheckList(@NonNull List<CheckListItem> checkList) {
        LogUtils.logD(TAG, "updateCheckList called");
        return mApiInterface.updateCheckList(checkList);
    }

    public Call<List<CheckListItem>> getCheckList() {
        LogUtils.logD(TAG, "makeRequestGetProfileData called");
        return mApiInterface.getCheckList();
    }

    public Call<List<Article>> getCurrentWeekArticles() {
        LogUtils.logD(TAG, "getCurrentWeekArticles called");
        return mApiInterface.getArticlesForCurrentWeek();
    }

    /**
     * index and size go out as query parameters, e.g. index 2 and size 10 give ?index=2&size=10 on
     * the paginated articles path.
     */
    public Call<ArticleResponse> getListOfArticles(int index, int size) {
        return mApiInterface.getArticles(index, size);
    }

    public Call<ResponseBody> updateDoctorProfile(@NonNull DoctorProfile doctorProfile) {
        return mApiInterface.updateDoctorProfile(doctorProfile);
    }

    public Call<ResponseBody> uploadDoctorProfilePhoto(@NonNull MultipartBody.Part photo) {
        return mApiInterface.uploadDoctorProfilePhoto(photo);
    }

    /**
     * Both images travel in one multipart request, the selfie part first and the ID card part
     * second.
     */
    public Call<ResponseBody> uploadPhotos(@NonNull MultipartBody.Part selfiePhoto, @NonNull MultipartBody.Part idCardPhoto) {
        return mApiInterface.uploadPhotos(selfiePhoto, idCardPhoto);
    }

    public Call<HomeDoctor> getHomeDoctor() {
        return mApiInterface.getHomeDoctor();
    }

    public Call<DoctorProfile> getDoctorProfile() {
        return mApiInterface.getDoctorProfile();
    }

    /**
     * doctorId is sent as the doctorId query parameter of the patient chat doctor endpoint, not in
     * the path.
     */
    public Call<DoctorInfoResponse> getDoctorProfileChat(long doctorId) {
        return mApiInterface.getDoctorProfileChat(doctorId);
    }

    public Call<Article> getArticleByDay(int day) {
        return mApiInterface.getArticleByDay(day);
    }

    public Call<ArrayList<ChatLastConvResponse>> getLatestConversations() {
        return mApiInterface.getLatestConvDoctors();
    }

    /**
     * name is sent as the "search" query parameter; Retrofit leaves out a null value.
     */
    public Call<DoctorsListResponse> getDoctors(String name, int pageIndex, int pageSize) {
        return mApiInterface.getDoctors(name, pageIndex, pageSize);
    }

    public Call<ArrayList<LiveSessions>> getPatients(int pageIndex, int pageSize) {
        return mApiInterface.getPatients(pageIndex, pageSize);
    }

    public Call<ResponseBody> requestChatWithDoctor(long doctorId) {
        return mApiInterface.requestChatWithDoctor(doctorId);
    }

    /**
     * Pages through the patient's conversation with one doctor; the id goes out as doctorId, index
     * and size as paging parameters.
     */
    public Call<LiveSessions> getChatPatient(long doctorId, int pageIndex, int pageSize) {
        return mApiInterface.getChatPatient(doctorId, pageIndex, pageSize);
    }

    /**
     * Mirror of getChatPatient for the doctor side: the id goes out as patientId to the doctor
     * chat endpoint.
     */
    public Call<LiveSessions> getChatDoctor(long patientId, int pageIndex, int pageSize) {
        return mApiInterface.getChatDoctor(patientId, pageIndex, pageSize);
    }

    /**
     * Same dispatch as sendToken: PATIENT and DOCTOR reach their own sendMessage endpoints through
     * the private helpers below, and an accountType matching neither case yields null.
     */
    public Call<ResponseBody> sendMessage(@NonNull SendMessage sendMessage, AccountType accountType) {
        switch (accountType) {
            case PATIENT:
                return sendPatientMessage(sendMessage);
            case DOCTOR:
                return sendDoctorMessage(sendMessage);
        }
        return null;
    }

    /**
     * Sends one chat file as a multipart part to the patient chat file endpoint; the reply is
     * parsed as a SendMessage.
     */
    public Call<SendMessage> uploadMedia(MultipartBody.Part requestMultipart) {
        return mApiInterface.uploadChatFile(requestMultipart);
    }

    /**
     * The id is sent as the patientId query parameter of the doctor's finish endpoint.
     */
    public Call<ResponseBody> openFinishConversation(long id) {
        return mApiInterface.finishConversation(id);
    }

    /**
     * isAvailable is boxed to Boolean and serialized by Gson as a bare true or false body.
     */
    public Call<ResponseBody> sendAvailabilityRequest(boolean isAvailable) {
        return mApiInterface.sendAvailabilityRequest(isAvailable);
    }

    private Call<ResponseBody> sendPatientMessage(@NonNull SendMessage sendMessage) {
        return mApiInterface.sendPatientMessage(sendMessage);
    }

    private Call<ResponseBody> sendDoctorMessage(@NonNull SendMessage sendMessage) {
        return mApiInterface.sendDoctorMessage(sendMessage);
    }

    /**
     * Returns a raw HashMap, which the compiler accepts where Map<String, String> is expected; the
     * token entry is always put, even while token is null, and AUTH-PROVIDER is added only for FB.
     * Calling equals on the constant keeps a null provider from throwing.
     */
    private HashMap generateHeaderMap(@NonNull String provider) {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put(HEADER_X_AUTH_TOKEN, token);

        if (FB.equals(provider)) {
            headerMap.put(AUTH_PROVIDER, provider);
        }
        return headerMap;
    }

    public Call<ResponseBody> uploadPatientProfilePhoto(@NonNull MultipartBody.Part photo) {
        return mApiInterface.uploadPatientProfilePhoto(photo);
    }

    /**
     * Stores the token for login headers built afterwards; Calls created earlier keep the headers
     * they were built with.
     */
    public void setToken(@NonNull String token) {
        this.token = token;
    }

    public Call<ArrayList<String>> getDoctorsSpecialties() {
        return mApiInterface.getDoctorsSpecialties();
    }

    public Call<ReferralResponse> getReferral() {
        return mApiInterface.getReferral();
    }

    public Call<ReferredUsersResponse> getReferredUsers() {
        return mApiInterface.getReferredUsers();
    }

    public Call<ArrayList<VouchersResponse>> getUsersVouchers(long doctorId) {
        return mApiInterface.getUsersVouchers(doctorId);
    }

    public Call<WeightData> getWeightData() {
        return mApiInterface.getWeightData();
    }

    /**
     * The float becomes the weight query parameter in its string form, e.g. 62.5f is sent as
     * weight=62.5.
     */
    public Call<ResponseBody> sendWeightValue(float weight) {
        return mApiInterface.sendWeightValue(weight);
    }

    public Call<ResponseBody> updateHeightValue(float height) {
        return mApiInterface.updateHeightValue(height);
    }

    public Call<ResponseBody> deleteLastWeightEntry() {
        return mApiInterface.deleteLastWeightEntry();
    }

    /**
     * Both values are query parameters, and Retrofit leaves a null one out of the URL.
     */
    public Call<ArrayList<ForbiddenItem>> getForbiddenList(String searchField, String tag) {
        return mApiInterface.getForbiddenList(searchField, tag);
    }

    public Call<ResponseBody> sendNewDoctorReview(long doctorId, DoctorReviewRequest doctorReviewRequest) {
        return mApiInterface.sendNewDoctorReview(doctorId, doctorReviewRequest);
    }

    public Call<Map<String, ArrayList<String>>> getNames(NamesRequestModel request) {
        return mApiInterface.getNames(request);
    }

    public Call<ArrayList<FavoriteName>> getFavNames() {
        return mApiInterface.getFavNames();
    }

    public Call<ArrayList<FavoriteName>> getNamesLetter(NamesRequestModel request) {
        return mApiInterface.getNamesLetter(request);
    }

    public Call<ResponseBody> removeFavName(String name) {
        return mApiInterface.removeFavName(name);
    }

    public Call<ResponseBody> addFavName(String name) {
        return mApiInterface.addFavName(name);
    }

    /**
     * Posts the country as a path segment of the patient or doctor profile endpoint; as in
     * sendToken, an unmatched accountType gives null.
     */
    public Call<ResponseBody> setUserCountry(AccountType accountType, String country) {
        switch (accountType) {
            case PATIENT:
                return mApiInterface.setPatientCountry(country);
            case DOCTOR:
                return mApiInterface.setDoctorCountry(country);
        }

        return null;
    }

    public Call<ResponseBody> deleteAccount() {
        return mApiInterface.deleteAccount();
    }

    public Call<List<String>> getPaymentHistoryMonths() {
        return mApiInterface.getPaymentHistoryMonths();
    }

    public Call<PerformanceMonth> getPerformance(String month) {
        return mApiInterface.getPerformance(month);
    }

    /**
     * The message is placed in the URL path, not in a body, so Retrofit percent-encodes it on the
     * way out.
     */
    public Call<ResponseBody> sendFeeback(String message) {
        return mApiInterface.sendFeedback(message);
    }

    public Call<ResponseBody> updateContactPhoneNo(String phoneNo) {
        return mApiInterface.updateContactPhoneNo(phoneNo);
    }

    public Call<ArrayList<ServicesItem>> getMarketplaceServicesList(int index, int size) {
        return mApiInterface.getMarketplaceServicesList(index, size);
    }

    public Call<ResponseBody> bookMarketplaceService(BookMarketplace bookMarketplace) {
        return mApiInterface.bookMarketplaceService(bookMarketplace);
    }

    public Call<ResponseBody> openApp() {
        return mApiInterface.openApp();
    }

    public Call<ActiveSubscription> getActiveSubscription() {
        return mApiInterface.getActiveSubscription();
    }

    public Call<List<SubscriptionType>> getSubscriptionType() {
        return mApiInterface.getSubscriptionType();
    }

    public Call<ActiveSubscription> reactivateSubscription() {
        return mApiInterface.reactivateSubscription();
    }

    /**
     * subscriptionId fills the path, e.g. 3 posts to subscription/3, and the reply is read as an
     * ActiveSubscription.
     */
    public Call<ActiveSubscription> subscribe(int subscriptionId) {
        return mApiInterface.subscribe(subscriptionId);
    }

    public Call<CheckInvitationCodeResponse> checkInvitationCode(String invitationCode) {
        return mApiInterface.checkInvitationCode(invitationCode);
    }

    public Call<ResponseBody> unsubscribe() {
        return mApiInterface.unsubscribe();
    }

    public Call<TimelineResponse> getMyTimeline() {
        return mApiInterface.getMyTimeline();
    }

    /**
     * The event code goes out as a query parameter to the timeline add endpoint;
     * uncheckTimelineEvent sends it the same way to the remove endpoint.
     */
    public Call<ResponseBody> checkTimelineEvent(String eventCode) {
        return mApiInterface.checkTimelineEvent(eventCode);
    }

    public Call<ResponseBody> uncheckTimelineEvent(String eventCode) {
        return mApiInterface.uncheckTimelineEvent(eventCode);
    }
}
