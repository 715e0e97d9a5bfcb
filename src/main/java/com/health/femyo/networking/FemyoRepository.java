/*
 * Wraps the app's REST calls, all made through one ApiClient, so view-model code gets results
 * without touching Retrofit directly. Most public methods ask ApiClient for a Retrofit Call,
 * enqueue it and return a new DataWrapper at once. The anonymous NetworkCallback fills that
 * wrapper later with the parsed data, an error message or a logout flag, so an empty wrapper is
 * not a final answer. Three methods instead report to a listener and return nothing, and getChat
 * chains two requests when a patient asks. The only state kept between calls is the singleton
 * instance and its ApiClient, both fixed by the first getInstance call.
 */
package com.health.femyo.networking;

import android.support.annotation.NonNull;

import com.health.femyo.callbacks.ContactPhoneUpdateListener;
import com.health.femyo.callbacks.MarketplaceServicesReceivedListener;
import com.health.femyo.callbacks.PostCallbackListener;
import com.health.femyo.networking.requests.BookMarketplace;
import com.health.femyo.networking.requests.DoctorReviewRequest;
import com.health.femyo.networking.requests.NamesRequestModel;
import com.health.femyo.networking.requests.PatientProfile;
import com.health.femyo.networking.requests.SendMessage;
import com.health.femyo.networking.responses.ActiveSubscription;
import com.health.femyo.networking.responses.Article;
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
import com.health.femyo.networking.responses.TimelineEvent;
import com.health.femyo.networking.responses.TimelineResponse;
import com.health.femyo.networking.responses.VouchersResponse;
import com.health.femyo.networking.responses.WeightData;
import com.health.femyo.utils.AccountType;
import com.health.femyo.viewmodels.DataWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

public class FemyoRepository {
    /**
     * Created by the first getInstance call and then reused; no method here clears or replaces it.
     */
    private static FemyoRepository sInstance;

    /**
     * Set once by the constructor and used by every request method; the repository keeps no other
     * state between requests.
     */
    private ApiClient apiClient;

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private FemyoRepository(@NonNull ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Once an instance exists it is returned as is, so only the ApiClient passed on the first call
     * is kept. A different client passed on any later call is ignored without notice.
     */
    public static FemyoRepository getInstance(@NonNull ApiClient apiClient) {
        if (sInstance == null) {
            sInstance = new FemyoRepository(apiClient);
        }
        return sInstance;
    }

    /**
     * Logs a patient in through the given auth provider. On logout, the flag is set instead of an
     * error message, so observers must check both fields.
     */
    public DataWrapper<LoginResponse> loginPatient(@NonNull String authProvider) {
        DataWrapper<LoginResponse> data = new DataWrapper<>();

        // Building the Call does no network work; the request starts only when it is enqueued.
        Call<LoginResponse> loginCall = apiClient.loginPatient(authProvider);

        // enqueue returns immediately and the request runs in the background, so the wrapper is
        // returned before any of the three callbacks can write to it.
        loginCall.enqueue(new NetworkCallback<LoginResponse>() {
            @Override
            void onSuccess(LoginResponse response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });

        return data;
    }

    /**
     * Follows the same steps as loginPatient, including the logout flag, but uses the doctor login
     * call. Both return a LoginResponse, so the caller can tell which role logged in only by which
     * method it called.
     */
    public DataWrapper<LoginResponse> loginDoctor(@NonNull String authProvider) {
        DataWrapper<LoginResponse> data = new DataWrapper<>();

        Call<LoginResponse> loginCall = apiClient.loginDoctor(authProvider);

        loginCall.enqueue(new NetworkCallback<LoginResponse>() {
            @Override
            void onSuccess(LoginResponse response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });

        return data;
    }

    /**
     * Sends the push token together with the account type. On success the raw ResponseBody is
     * stored unparsed, so callers get no typed result, only proof that the call worked.
     */
    public DataWrapper<ResponseBody> sendToken(@NonNull AccountType accountType, @NonNull String pushToken) {
        DataWrapper<ResponseBody> data = new DataWrapper<>();

        Call<ResponseBody> sendTokenCall = apiClient.sendToken(accountType, pushToken);

        sendTokenCall.enqueue(new NetworkCallback<ResponseBody>() {
            @Override
            void onSuccess(ResponseBody response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Reports the patient profile update as a Boolean. Unlike the other Boolean methods here,
     * error and logout also store false. After any callback the data is therefore non-null: true
     * after success, false plus a message after an error, or false plus the logout flag.
     */
    public DataWrapper<Boolean> updateProfile(@NonNull PatientProfile patientProfile) {
        DataWrapper<Boolean> data = new DataWrapper<>();

        Call<ResponseBody> updateProfileCall = apiClient.updateProfile(patientProfile);

        updateProfileCall.enqueue(new NetworkCallback<ResponseBody>() {
            @Override
            void onSuccess(ResponseBody response) {
                // The response body is dropped; only the fact that the update succeeded is kept.
                data.setData(true);
            }

            @Override
            void onError(@NonNull String message) {
                // False is stored before the message, so an observer that reads only the data
                // still sees a failed update.
                data.setData(false);
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setData(false);
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Takes no arguments, so nothing here names the patient; whose home data comes back depends on
     * how ApiClient builds the request.
     */
    public DataWrapper<HomePatient> getHomeDetails() {
        DataWrapper<HomePatient> data = new DataWrapper<>();
        Call<HomePatient> call = apiClient.getHomeDetails();

        call.enqueue(new NetworkCallback<HomePatient>() {
            @Override
            void onSuccess(HomePatient response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });

        return data;
    }

    /**
     * Returns the same PatientProfile type that updateProfile sends, so a screen can load one
     * object, edit it and send it back.
     */
    public DataWrapper<PatientProfile> getProfile() {
        DataWrapper<PatientProfile> data = new DataWrapper<>();
        Call<PatientProfile> call = apiClient.getProfile();

        call.enqueue(new NetworkCallback<PatientProfile>() {
            @Override
            void onSuccess(PatientProfile response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });

        return data;
    }

    /**
     * Sends the whole checklist in one request. Only success writes data (true); on error or
     * logout the data is never set, so observers must check the error and logout fields instead of
     * waiting for false.
     */
    public DataWrapper<Boolean> updateCheckList(@NonNull List<CheckListItem> checkList) {
        DataWrapper<Boolean> data = new DataWrapper<>();
        Call<ResponseBody> call = apiClient.updateCheckList(checkList);

        call.enqueue(new NetworkCallback<ResponseBody>() {
            @Override
            void onSuccess(ResponseBody response) {
                data.setData(true);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }


    /**
     * Returns the list type that updateCheckList accepts, which supports the read, edit and
     * send-back round trip.
     */
    public DataWrapper<List<CheckListItem>> getCheckList() {
        DataWrapper<List<CheckListItem>> data = new DataWrapper<>();
        Call<List<CheckListItem>> call = apiClient.getCheckList();

        call.enqueue(new NetworkCallback<List<CheckListItem>>() {
            @Override
            void onSuccess(List<CheckListItem> response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Calls the client's plural getCurrentWeekArticles and passes the whole list on. Whatever list
     * onSuccess receives, an empty one included, is stored unchanged.
     */
    public DataWrapper<List<Article>> getCurrentWeekArticle() {
        DataWrapper<List<Article>> data = new DataWrapper<>();
        Call<List<Article>> call = apiClient.getCurrentWeekArticles();

        call.enqueue(new NetworkCallback<List<Article>>() {
            @Override
            void onSuccess(List<Article> response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });

        return data;
    }

    /**
     * Same Boolean pattern as updateCheckList: true on success, and on error or logout the data is
     * left unset while the message or flag is recorded.
     */
    public DataWrapper<Boolean> updateDoctorProfile(@NonNull DoctorProfile doctorProfile) {
        DataWrapper<Boolean> data = new DataWrapper<>();
        Call<ResponseBody> call = apiClient.updateDoctorProfile(doctorProfile);

        call.enqueue(new NetworkCallback<ResponseBody>() {
            @Override
            void onSuccess(ResponseBody response) {
                data.setData(true);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });

        return data;
    }

    /**
     * Uploads one image as a multipart part named "photo", using the file's own name as the part's
     * filename.
     */
    public DataWrapper<Boolean> uploadDoctorPhoto(@NonNull String mediaPath) {
        // This only creates a path object; the file is not opened, checked or read here.
        File file = new File(mediaPath);
        DataWrapper<Boolean> data = new DataWrapper<>();

        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), file);

        // The form field name "photo" must match what the upload endpoint expects;
        // createPart(mediaPath, "photo") builds an identical part.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("photo", file.getName(), requestFile);


        Call<ResponseBody> call = apiClient.uploadDoctorProfilePhoto(body);

        call.enqueue(new NetworkCallback<ResponseBody>() {
            @Override
            void onSuccess(ResponseBody response) {
                data.setData(true);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });

        return data;
    }

    /**
     * Builds the part with the same steps as uploadDoctorPhoto; only the ApiClient endpoint
     * differs, so a change to the part format has to be made in both.
     */
    public DataWrapper<Boolean> uploadPatientPhoto(@NonNull String mediaPath) {
        File file = new File(mediaPath);
        DataWrapper<Boolean> data = new DataWrapper<>();

        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), file);

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("photo", file.getName(), requestFile);


        Call<ResponseBody> call = apiClient.uploadPatientProfilePhoto(body);

        call.enqueue(new NetworkCallback<ResponseBody>() {
            @Override
            void onSuccess(ResponseBody response) {
                data.setData(true);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });

        return data;
    }


    /**
     * Sends both images in one request and reports a single Boolean for the pair. The error
     * message carries whatever failed, with no sign of which image was involved.
     */
    public DataWrapper<Boolean> uploadPhotos(@NonNull String selfiePath, @NonNull String idCardPath) {
        DataWrapper<Boolean> data = new DataWrapper<>();

        // The two parts are built separately. Their field names come from createPart's second
        // argument, and the order passed to apiClient.uploadPhotos is selfie first, id card
        // second.
        MultipartBody.Part selfieBody = createPart(selfiePath, "selfie");
        MultipartBody.Part idCardBody = createPart(idCardPath, "ci");

        Call<ResponseBody> call = apiClient.uploadPhotos(selfieBody, idCardBody);

        call.enqueue(new NetworkCallback<ResponseBody>() {
            @Override
            void onSuccess(ResponseBody response) {
                data.setData(true);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });

        return data;
    }

    /**
     * Builds an image part whose form field is name and whose filename is the last path segment.
     * For example, path "/storage/pics/me.jpg" with name "selfie" gives field "selfie" and
     * filename "me.jpg". As with the photo uploads, the file is read only when the request is
     * sent.
     */
    private MultipartBody.Part createPart(@NonNull String path, @NonNull String name) {
        File file = new File(path);

        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), file);

        return MultipartBody.Part.createFormData(name, file.getName(), requestFile);
    }

    /**
     * The doctor counterpart of getHomeDetails; stores the parsed HomeDoctor on success.
     */
    public DataWrapper<HomeDoctor> getHomeDoctor() {
        DataWrapper<HomeDoctor> data = new DataWrapper<>();

        Call<HomeDoctor> call = apiClient.getHomeDoctor();

        call.enqueue(new NetworkCallback<HomeDoctor>() {
            @Override
            void onSuccess(HomeDoctor response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * The doctor counterpart of getProfile; it returns the same DoctorProfile type that
     * updateDoctorProfile sends.
     */
    public DataWrapper<DoctorProfile> getDoctorProfile() {
        DataWrapper<DoctorProfile> data = new DataWrapper<>();

        Call<DoctorProfile> call = apiClient.getDoctorProfile();
        call.enqueue(new NetworkCallback<DoctorProfile>() {
            @Override
            void onSuccess(DoctorProfile response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Fetches a DoctorInfoResponse for the given doctor id. The id is passed through unchecked, so
     * a zero or negative value reaches the client unchanged.
     */
    public DataWrapper<DoctorInfoResponse> getDoctorProfileChat(long doctorId) {
        DataWrapper<DoctorInfoResponse> data = new DataWrapper<>();

        Call<DoctorInfoResponse> call = apiClient.getDoctorProfileChat(doctorId);
        call.enqueue(new NetworkCallback<DoctorInfoResponse>() {
            @Override
            void onSuccess(DoctorInfoResponse response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Asks for the article for one day number; the int is not range-checked here, so any value,
     * negative included, is forwarded.
     */
    public DataWrapper<Article> getArticleByDay(int day) {
        DataWrapper<Article> data = new DataWrapper<>();
        Call<Article> call = apiClient.getArticleByDay(day);

        call.enqueue(new NetworkCallback<Article>() {
            @Override
            void onSuccess(Article response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Stores the conversations as the concrete ArrayList the client declares; no sorting or
     * filtering happens here.
     */
    public DataWrapper<ArrayList<ChatLastConvResponse>> getLatestConversations() {
        DataWrapper<ArrayList<ChatLastConvResponse>> data = new DataWrapper<>();

        Call<ArrayList<ChatLastConvResponse>> call = apiClient.getLatestConversations();
        call.enqueue(new NetworkCallback<ArrayList<ChatLastConvResponse>>() {
            @Override
            void onSuccess(ArrayList<ChatLastConvResponse> response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Paged doctor search. name carries no non-null annotation and is forwarded as given, and page
     * and size reach the client unchanged, so whether pages start at zero or one is decided
     * outside this class.
     */
    public DataWrapper<DoctorsListResponse> getDoctors(String name, int page, int size) {
        DataWrapper<DoctorsListResponse> data = new DataWrapper<>();

        Call<DoctorsListResponse> call = apiClient.getDoctors(name, page, size);
        call.enqueue(new NetworkCallback<DoctorsListResponse>() {
            @Override
            void onSuccess(DoctorsListResponse response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Paged like getDoctors but with no name filter. Its elements are LiveSessions, the same type
     * getChat stores for a single conversation page.
     */
    public DataWrapper<ArrayList<LiveSessions>> getPatients(int page, int size) {
        DataWrapper<ArrayList<LiveSessions>> data = new DataWrapper<>();

        Call<ArrayList<LiveSessions>> call = apiClient.getPatients(page, size);
        call.enqueue(new NetworkCallback<ArrayList<LiveSessions>>() {
            @Override
            void onSuccess(ArrayList<LiveSessions> response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Loads one page of the chat with the given interlocutor, and the steps depend on userType. A
     * null userType throws NullPointerException at the switch, before any request is made.
     */
    public DataWrapper<LiveSessions> getChat(long interlocutorId, int pageIndex, int pageSize, AccountType userType) {
        DataWrapper<LiveSessions> data = new DataWrapper<>();

        switch (userType) {
            case PATIENT:
                // A patient first requests the chat with the doctor, then loads it
                Call<ResponseBody> chatRequest = apiClient.requestChatWithDoctor(interlocutorId);
                // If this first request fails or reports a logout, the chat page is never
                // requested, and this outer callback sets the error or the logout flag.
                chatRequest.enqueue(new NetworkCallback<ResponseBody>() {
                    @Override
                    void onSuccess(ResponseBody response) {
                        // This reuses interlocutorId, pageIndex and pageSize from the enclosing
                        // call. The inner onSuccess parameter named response shadows this
                        // callback's ResponseBody and refers to the LiveSessions page.
                        Call<LiveSessions> call = apiClient.getChatPatient(interlocutorId, pageIndex, pageSize);
                        call.enqueue(new NetworkCallback<LiveSessions>() {
                            @Override
                            void onSuccess(LiveSessions response) {
                                data.setData(response);
                            }

                            @Override
                            void onError(@NonNull String message) {
                                data.setError(message);
                            }

                            @Override
                            void onLogoutUser() {
                                data.setLogout(true);
                            }
                        });
                    }

                    // Both this step and the page load write to the same error field, so an
                    // observer cannot tell whether the request step or the page load failed.
                    @Override
                    void onError(@NonNull String message) {
                        data.setError(message);
                    }

                    @Override
                    void onLogoutUser() {
                        data.setLogout(true);
                    }
                });

                break;

            // Doctors skip the request step and load the page directly, using the same
            // interlocutor and paging arguments.
            case DOCTOR:
                Call<LiveSessions> call = apiClient.getChatDoctor(interlocutorId, pageIndex, pageSize);
                call.enqueue(new NetworkCallback<LiveSessions>() {
                    @Override
                    void onSuccess(LiveSessions response) {
                        data.setData(response);
                    }

                    @Override
                    void onError(@NonNull String message) {
                        data.setError(message);
                    }

                    @Override
                    void onLogoutUser() {
                        data.setLogout(true);
                    }
                });
                break;
            // Reached for any AccountType other than PATIENT and DOCTOR. The error is set
            // synchronously, so on this path the wrapper already holds it when returned, with no
            // request made.
            default:
                data.setError("Acest tip de utilizator nu exista");
                break;
        }

        return data;
    }

    /**
     * Sends a chat message and forwards userType to the client along with it. Success stores true
     * and discards the response body.
     */
    public DataWrapper<Boolean> sendMessage(@NonNull SendMessage message, AccountType userType) {
        DataWrapper<Boolean> data = new DataWrapper<>();

        Call<ResponseBody> call = apiClient.sendMessage(message, userType);
        call.enqueue(new NetworkCallback<ResponseBody>() {
            @Override
            void onSuccess(ResponseBody response) {
                data.setData(true);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Uploads a chat image as a "photo" part built the same way as in uploadDoctorPhoto. Here the
     * response is parsed into a SendMessage and stored, instead of being reduced to true.
     */
    public DataWrapper<SendMessage> uploadMedia(@NonNull String photoPath) {
        File photoFile = new File(photoPath);
        DataWrapper<SendMessage> data = new DataWrapper<>();

        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), photoFile);

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("photo", photoFile.getName(), requestFile);

        Call<SendMessage> call = apiClient.uploadMedia(body);
        call.enqueue(new NetworkCallback<SendMessage>() {
            @Override
            void onSuccess(SendMessage response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Calls openFinishConversation for one interlocutor. Only the outcome is kept: true on
     * success, otherwise an error message or the logout flag.
     */
    public DataWrapper<Boolean> openFinishConversation(long interlocutorId) {
        DataWrapper<Boolean> data = new DataWrapper<>();

        Call<ResponseBody> call = apiClient.openFinishConversation(interlocutorId);
        call.enqueue(new NetworkCallback<ResponseBody>() {
            @Override
            void onSuccess(ResponseBody response) {
                data.setData(true);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });

        return data;
    }

    /**
     * Both values of isAvailable go through the same request. The stored true only means the
     * request succeeded; for example, sendAvailability(false) still stores true on success.
     */
    public DataWrapper<Boolean> sendAvailability(boolean isAvailable) {
        DataWrapper<Boolean> data = new DataWrapper<>();
        Call<ResponseBody> call = apiClient.sendAvailabilityRequest(isAvailable);

        call.enqueue(new NetworkCallback<ResponseBody>() {
            @Override
            void onSuccess(ResponseBody response) {
                data.setData(true);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Returns the specialties as plain strings, stored exactly as the client parsed them.
     */
    public DataWrapper<ArrayList<String>> getDoctorsSpecialties() {
        DataWrapper<ArrayList<String>> data = new DataWrapper<>();

        Call<ArrayList<String>> call = apiClient.getDoctorsSpecialties();
        call.enqueue(new NetworkCallback<ArrayList<String>>() {
            @Override
            void onSuccess(ArrayList<String> response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Reads the user's referral details as a ReferralResponse; the call takes no arguments.
     */
    public DataWrapper<ReferralResponse> getReferral() {
        DataWrapper<ReferralResponse> data = new DataWrapper<>();

        Call<ReferralResponse> call = apiClient.getReferral();
        call.enqueue(new NetworkCallback<ReferralResponse>() {
            @Override
            void onSuccess(ReferralResponse response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Companion to getReferral that lists the referred users; it has the same wrapper handling and
     * no arguments.
     */
    public DataWrapper<ReferredUsersResponse> getReferredUsers() {
        DataWrapper<ReferredUsersResponse> data = new DataWrapper<>();

        Call<ReferredUsersResponse> call = apiClient.getReferredUsers();
        call.enqueue(new NetworkCallback<ReferredUsersResponse>() {
            @Override
            void onSuccess(ReferredUsersResponse response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * The long uuid is passed to the client unchanged, and the resulting voucher list is stored as
     * received.
     */
    public DataWrapper<ArrayList<VouchersResponse>> getUsersVouchers(long uuid) {
        DataWrapper<ArrayList<VouchersResponse>> data = new DataWrapper<>();

        Call<ArrayList<VouchersResponse>> call = apiClient.getUsersVouchers(uuid);
        call.enqueue(new NetworkCallback<ArrayList<VouchersResponse>>() {
            @Override
            void onSuccess(ArrayList<VouchersResponse> response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Both filter strings are forwarded as given; neither is annotated non-null, so null values
     * reach the client unchanged.
     */
    public DataWrapper<ArrayList<ForbiddenItem>> getForbiddenList(String searchField, String tag){
        DataWrapper<ArrayList<ForbiddenItem>> data = new DataWrapper<>();
        Call<ArrayList<ForbiddenItem>> call = apiClient.getForbiddenList(searchField, tag);
        call.enqueue(new NetworkCallback<ArrayList<ForbiddenItem>>() {
            @Override
            void onSuccess(ArrayList<ForbiddenItem> response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Calls the client's getWeightData and stores the parsed WeightData as is.
     */
    public DataWrapper<WeightData> getWeightValues(){
        DataWrapper<WeightData> data = new DataWrapper<>();
        Call<WeightData> call = apiClient.getWeightData();
        call.enqueue(new NetworkCallback<WeightData>() {
            @Override
            void onSuccess(WeightData response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Sends one float weight value with no unit conversion or range check; the raw ResponseBody is
     * stored on success.
     */
    public DataWrapper<ResponseBody> sendWeightValue( float weightValue){
        DataWrapper<ResponseBody> data = new DataWrapper<>();
        Call<ResponseBody> call = apiClient.sendWeightValue(weightValue);
        call.enqueue(new NetworkCallback<ResponseBody>() {
            @Override
            void onSuccess(ResponseBody response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Sends the height as a float, unchecked, and handles the result like sendWeightValue.
     */
    public DataWrapper<ResponseBody> updateHeightValue(float height){
        DataWrapper<ResponseBody> data = new DataWrapper<>();
        Call<ResponseBody> call = apiClient.updateHeightValue(height);
        call.enqueue(new NetworkCallback<ResponseBody>() {
            @Override
            void onSuccess(ResponseBody response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Takes no argument, so the entry removed is chosen by the client's deleteLastWeightEntry
     * call, not by anything here.
     */
    public DataWrapper<ResponseBody> deleteWeightValue(){
        DataWrapper<ResponseBody> data = new DataWrapper<>();
        Call<ResponseBody> call = apiClient.deleteLastWeightEntry();
        call.enqueue(new NetworkCallback<ResponseBody>() {
            @Override
            void onSuccess(ResponseBody response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Posts a review for the given doctor id; both the id and the request body go to the client
     * unchanged.
     */
    public DataWrapper<ResponseBody> sendNewDoctorReview(long doctorId, @NonNull DoctorReviewRequest request){
        DataWrapper<ResponseBody> data = new DataWrapper<>();
        Call<ResponseBody> call = apiClient.sendNewDoctorReview(doctorId, request);
        call.enqueue(new NetworkCallback<ResponseBody>() {
            @Override
            void onSuccess(ResponseBody response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }


    /**
     * Sends the request model and stores the returned map from string keys to name lists; nothing
     * here depends on what the keys mean.
     */
    public DataWrapper<Map<String, ArrayList<String>>> getNames(@NonNull NamesRequestModel namesRequestModel){
        DataWrapper<Map<String, ArrayList<String>>> data = new DataWrapper<>();
        Call<Map<String, ArrayList<String>>> call = apiClient.getNames(namesRequestModel);
        call.enqueue(new NetworkCallback<Map<String, ArrayList<String>>>() {
            @Override
            void onSuccess(Map<String, ArrayList<String>> response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Reads the favourite names as a FavoriteName list; the call takes no arguments.
     */
    public DataWrapper<ArrayList<FavoriteName>> getFavNames(){
        DataWrapper<ArrayList<FavoriteName>> data = new DataWrapper<>();
        Call<ArrayList<FavoriteName>> call = apiClient.getFavNames();
        call.enqueue(new NetworkCallback<ArrayList<FavoriteName>>() {
            @Override
            void onSuccess(ArrayList<FavoriteName> response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Takes the same request model as getNames, but the answer is a flat FavoriteName list instead
     * of a map.
     */
    public DataWrapper<ArrayList<FavoriteName>> getNamesLetter(@NonNull NamesRequestModel namesRequestModel){
        DataWrapper<ArrayList<FavoriteName>> data = new DataWrapper<>();
        Call<ArrayList<FavoriteName>> call = apiClient.getNamesLetter(namesRequestModel);
        call.enqueue(new NetworkCallback<ArrayList<FavoriteName>>() {
            @Override
            void onSuccess(ArrayList<FavoriteName> response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Removes one favourite by its name string. Nothing here checks that the name is currently a
     * favourite.
     */
    public DataWrapper<ResponseBody> removeFavName(@NonNull String favName){
        DataWrapper<ResponseBody> data = new DataWrapper<>();
        Call<ResponseBody> call = apiClient.removeFavName(favName);
        call.enqueue(new NetworkCallback<ResponseBody>() {
            @Override
            void onSuccess(ResponseBody response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Adds one favourite by name. Calling it twice with the same name sends two requests, because
     * no duplicate check happens here.
     */
    public DataWrapper<ResponseBody> addFavName(@NonNull String favName){
        DataWrapper<ResponseBody> data = new DataWrapper<>();
        Call<ResponseBody> call = apiClient.addFavName(favName);
        call.enqueue(new NetworkCallback<ResponseBody>() {
            @Override
            void onSuccess(ResponseBody response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Sends the country code together with the account type. accountType carries no non-null
     * annotation and is forwarded as given.
     */
    public DataWrapper<ResponseBody> setUserCountry(AccountType accountType, @NonNull String countryCode){
        DataWrapper<ResponseBody> data = new DataWrapper<>();
        Call<ResponseBody> call = apiClient.setUserCountry(accountType, countryCode);
        call.enqueue(new NetworkCallback<ResponseBody>() {
            @Override
            void onSuccess(ResponseBody response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * The raw response body is stored on success. A logout reported by this call sets the flag
     * like the other wrapper methods.
     */
    public DataWrapper<ResponseBody> deleteAccount() {
        DataWrapper<ResponseBody> data = new DataWrapper<>();

        Call<ResponseBody> call = apiClient.deleteAccount();
        call.enqueue(new NetworkCallback<ResponseBody>() {
            @Override
            void onSuccess(ResponseBody response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Returns the month strings exactly as the server sends them. getPerformance also takes a
     * month as a String.
     */
    public DataWrapper<List<String>> getPaymentHistoryMonths() {
        DataWrapper<List<String>> data = new DataWrapper<>();

        Call<List<String>> call = apiClient.getPaymentHistoryMonths();
        call.enqueue(new NetworkCallback<List<String>>() {
            @Override
            void onSuccess(List<String> response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Fetches one PerformanceMonth for the given month string, which is passed through without any
     * format check.
     */
    public DataWrapper<PerformanceMonth> getPerformance(String month) {
        DataWrapper<PerformanceMonth> data = new DataWrapper<>();

        Call<PerformanceMonth> call = apiClient.getPerformance(month);
        call.enqueue(new NetworkCallback<PerformanceMonth>() {
            @Override
            void onSuccess(PerformanceMonth response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Forwards the feedback text to the client's sendFeeback call unchanged.
     */
    public DataWrapper<ResponseBody> sendFeedback(String feedback) {
        DataWrapper<ResponseBody> data = new DataWrapper<>();
        Call<ResponseBody> call = apiClient.sendFeeback(feedback);
        call.enqueue(new NetworkCallback<ResponseBody>() {
            @Override
            void onSuccess(ResponseBody response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Reports straight to updateListener instead of through a wrapper. Its logout callback is
     * empty, so after a logout the listener hears neither success nor error.
     */
    public void updateContactPhoneNo(String phoneNo, ContactPhoneUpdateListener updateListener) {
        Call<ResponseBody> call = apiClient.updateContactPhoneNo(phoneNo);
        call.enqueue(new NetworkCallback<ResponseBody>() {
            @Override
            void onSuccess(ResponseBody response) {
                updateListener.onPhoneUpdatedSuccess();
            }

            @Override
            void onError(@NonNull String message) {
                updateListener.onPhoneUpdatedError(message);
            }

            // Left empty: a logout ends this request without invoking either listener method.
            @Override
            void onLogoutUser() {
            }
        });
    }

    /**
     * Delivers a page of marketplace services to the listener. As in updateContactPhoneNo, a
     * logout reaches neither listener method.
     */
    public void getMarketplaceServicesList(int page, int size, MarketplaceServicesReceivedListener servicesReceivedListener) {
        Call<ArrayList<ServicesItem>> call = apiClient.getMarketplaceServicesList(page, size);
        call.enqueue(new NetworkCallback<ArrayList<ServicesItem>>() {
            @Override
            void onSuccess(ArrayList<ServicesItem> response) {
                servicesReceivedListener.onMarketplaceServicesReceived(response);
            }

            @Override
            void onError(@NonNull String message) {
                servicesReceivedListener.onMarketplaceServicesError(message);
            }

            @Override
            void onLogoutUser() {
            }
        });
    }

    /**
     * Books a marketplace service and reports through PostCallbackListener. The response body is
     * dropped, and a logout invokes neither listener method.
     */
    public void bookNewMarketPlaceService(BookMarketplace bookMarketplace, PostCallbackListener postCallbackListener) {
        Call<ResponseBody> call = apiClient.bookMarketplaceService(bookMarketplace);
        call.enqueue(new NetworkCallback<ResponseBody>() {
            @Override
            void onSuccess(ResponseBody response) {
                postCallbackListener.onPostReqSuccess();
            }

            @Override
            void onError(@NonNull String message) {
                postCallbackListener.onPostReqError(message);
            }

            @Override
            void onLogoutUser() {
            }
        });
    }

    /**
     * Unlike the other wrapper methods, the logout callback here is empty. After a logout the
     * observer sees no data, no error and no logout flag.
     */
    public DataWrapper<ResponseBody> openApp() {
        DataWrapper<ResponseBody> data = new DataWrapper<>();
        Call<ResponseBody> call = apiClient.openApp();
        call.enqueue(new NetworkCallback<ResponseBody>() {
            @Override
            void onSuccess(ResponseBody response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
            }
        });
        return data;
    }

    /**
     * Reads the current subscription as an ActiveSubscription, the same type that subscribe and
     * reactivateSubscription store.
     */
    public DataWrapper<ActiveSubscription> getActiveSubscription() {
        DataWrapper<ActiveSubscription> data = new DataWrapper<>();

        Call<ActiveSubscription> call = apiClient.getActiveSubscription();

        call.enqueue(new NetworkCallback<ActiveSubscription>() {
            @Override
            void onSuccess(ActiveSubscription response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });

        return data;
    }

    /**
     * Returns the available subscription types as a list, stored unchanged.
     */
    public DataWrapper<List<SubscriptionType>> getSubscriptionType() {
        DataWrapper<List<SubscriptionType>> data = new DataWrapper<>();

        Call<List<SubscriptionType>> call = apiClient.getSubscriptionType();

        call.enqueue(new NetworkCallback<List<SubscriptionType>>() {
            @Override
            void onSuccess(List<SubscriptionType> response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });

        return data;
    }

    /**
     * The result has the same ActiveSubscription type as getActiveSubscription, so a caller can
     * use it in the same way.
     */
    public DataWrapper<ActiveSubscription> reactivateSubscription() {
        DataWrapper<ActiveSubscription> data = new DataWrapper<>();
        Call<ActiveSubscription> call = apiClient.reactivateSubscription();

        call.enqueue(new NetworkCallback<ActiveSubscription>() {
            @Override
            void onSuccess(ActiveSubscription response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * The int subscriptionType is passed to the client unchanged; no check of allowed values
     * happens here.
     */
    public DataWrapper<ActiveSubscription> subscribe(int subscriptionType) {
        DataWrapper<ActiveSubscription> data = new DataWrapper<>();

        Call<ActiveSubscription> call = apiClient.subscribe(subscriptionType);

        call.enqueue(new NetworkCallback<ActiveSubscription>() {
            @Override
            void onSuccess(ActiveSubscription response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Unlike subscribe and reactivateSubscription, this stores the raw ResponseBody, not an
     * ActiveSubscription.
     */
    public DataWrapper<ResponseBody> unsubscribe() {
        DataWrapper<ResponseBody> data = new DataWrapper<>();

        Call<ResponseBody> call = apiClient.unsubscribe();

        call.enqueue(new NetworkCallback<ResponseBody>() {
            @Override
            void onSuccess(ResponseBody response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }


    /**
     * Fetches the user's timeline as a TimelineResponse; the call takes no arguments.
     */
    public DataWrapper<TimelineResponse> getMyTimeline() {
        DataWrapper<TimelineResponse> data = new DataWrapper<>();

        Call<TimelineResponse> call = apiClient.getMyTimeline();

        call.enqueue(new NetworkCallback<TimelineResponse>() {
            @Override
            void onSuccess(TimelineResponse response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }

    /**
     * Marks the timeline event with the given code as checked. uncheckTimelineEvent reverses it.
     */
    public DataWrapper<ResponseBody> checkTimelineEvent(@NonNull String eventCode) {
        DataWrapper<ResponseBody> data = new DataWrapper<>();

        Call<ResponseBody> call = apiClient.checkTimelineEvent(eventCode);

        call.enqueue(new NetworkCallback<ResponseBody>() {
            @Override
            void onSuccess(ResponseBody response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });

        return data;
    }

    /**
     * Takes the same event code as checkTimelineEvent and reverses it, with identical wrapper
     * handling.
     */
    public DataWrapper<ResponseBody> uncheckTimelineEvent(@NonNull String eventCode) {
        DataWrapper<ResponseBody> data = new DataWrapper<>();

        Call<ResponseBody> call = apiClient.uncheckTimelineEvent(eventCode);

        call.enqueue(new NetworkCallback<ResponseBody>() {
            @Override
            void onSuccess(ResponseBody response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });

        return data;
    }


    // Builds a fixed sample timeline
    private TimelineResponse getTimeline() {
        // The summary counters are set directly; nothing here derives them from the events added
        // below.
        TimelineResponse response = new TimelineResponse();
        response.setWeeks(4);
        response.setDays(30);
        response.setWeek(5);
        response.setDay(2);
        response.setMonth(2);
        response.setTrimester(1);
        response.setLastMenstruation(1561979384000L);
        response.setDeliveryDate(1585739384000L);
        ArrayList<TimelineEvent> timelineEvents = new ArrayList<>();
        TimelineEvent item = new TimelineEvent();
        item.setId("5d3ac3882d53323f5d930c9a");
        item.setEventCode("STEP3");
        item.setTitle("Testul de trimestrul I");
        item.setDescription("Aici vine descrierea, unde trebukjadsyhfkjankjsdufhaljkdfi8auyrfikjadi oiwaufhiuasdh asyduifjasdiof y7a[weu i8weydfroinsduyifgas as8yfdoiasjrfuighasioj 09wsdjuoasihduhasduighas87DY A08dy9sad8hf87asdtf iasduyfiuahsdoifryawe87r5tawjf'kasdh[9df78  -9s8dhfoaisdhf98ajrfiena8ypcegai eas [po[ihjie sa mergi sa iti faci testul de trimestru 1");
        item.setState(TimelineEvent.State.UNCHECKED);
        item.setType(TimelineEvent.Type.ACTIVITY);
        item.setStartDay(28);
        item.setEndDay(30);
        item.setCountry("RO");

        TimelineEvent item1 = new TimelineEvent();
        item1.setId("5d3ac3412d53323f5d930c99");
        item1.setEventCode("STEP2");
        item1.setTitle("Mergi la ginecolog");
        item1.setDescription("Aici vine descrierea, unde trebuie sa mergi sa iti cauti un ginecolog");
        item1.setState(TimelineEvent.State.CHECKED);
        item1.setType(TimelineEvent.Type.ACTIVITY);
        item1.setStartDay(2);
        item1.setEndDay(5);
        item1.setCountry("RO");

        TimelineEvent item2 = new TimelineEvent();
        item2.setId("5d3ac2e82d53323f5d930c98");
        item2.setEventCode("STEP1");
        item2.setTitle("Prima zi a menstruatiei");
        item2.setDescription("Prima zi a menstruatiei");
        item2.setState(TimelineEvent.State.CHECKED);
        item2.setType(TimelineEvent.Type.MILESTONE);
        item2.setStartDay(1);
        item2.setEndDay(1);
        item2.setCountry("RO");

        TimelineEvent item8 = new TimelineEvent();
        // item8 reuses item2's id but has its own event code, STEP4.
        item8.setId("5d3ac2e82d53323f5d930c98");
        item8.setEventCode("STEP4");
        item8.setTitle("Second trimester started");
        item8.setDescription("Second trimester started");
        item8.setState(TimelineEvent.State.IN_PROGRESS);
        item8.setType(TimelineEvent.Type.MILESTONE);
        item8.setStartDay(31);
        item8.setEndDay(31);
        item8.setCountry("RO");


        // item3 to item6 repeat item's id, event code and title; they differ only in state, type
        // and day range.
        TimelineEvent item3 = new TimelineEvent();
        item3.setId("5d3ac3882d53323f5d930c9a");
        item3.setEventCode("STEP3");
        item3.setTitle("Testul de trimestrul I");
        item3.setDescription("Aici vine descrierea, unde trebuie sa mergi sa iti faci testul de trimestru 1");
        item3.setState(TimelineEvent.State.FUTURE);
        item3.setType(TimelineEvent.Type.ACTIVITY);
        item3.setStartDay(35);
        item3.setEndDay(38);
        item3.setCountry("RO");

        TimelineEvent item4 = new TimelineEvent();
        item4.setId("5d3ac3882d53323f5d930c9a");
        item4.setEventCode("STEP3");
        item4.setTitle("Testul de trimestrul I");
        item4.setDescription("Aici vine descrierea, unde trebuie sa mergi sa iti faci testul de trimestru 1");
        item4.setState(TimelineEvent.State.FUTURE);
        item4.setType(TimelineEvent.Type.ACTIVITY);
        item4.setStartDay(50);
        item4.setEndDay(60);
        item4.setCountry("RO");

        TimelineEvent item5 = new TimelineEvent();
        item5.setId("5d3ac3882d53323f5d930c9a");
        item5.setEventCode("STEP3");
        item5.setTitle("Testul de trimestrul I");
        item5.setDescription("Aici vine descrierea, unde trebuie sa mergi sa iti faci testul de trimestru 1");
        item5.setState(TimelineEvent.State.FUTURE);
        item5.setType(TimelineEvent.Type.MILESTONE);
        item5.setStartDay(61);
        item5.setEndDay(61);
        item5.setCountry("RO");

        TimelineEvent item6 = new TimelineEvent();
        item6.setId("5d3ac3882d53323f5d930c9a");
        item6.setEventCode("STEP3");
        item6.setTitle("Testul de trimestrul I");
        item6.setDescription("Aici vine descrierea, unde trebuie sa mergi sa iti faci testul de trimestru 1");
        item6.setState(TimelineEvent.State.FUTURE);
        item6.setType(TimelineEvent.Type.ACTIVITY);
        item6.setStartDay(82);
        item6.setEndDay(90);
        item6.setCountry("RO");


        // Events are added in start-day order, not in declaration order: item2 (1), item1 (2),
        // item (28), item8 (31), item3 (35), item4 (50), item5 (61), item6 (82). The list is
        // therefore ascending by start day.
        timelineEvents.add(item2);
        timelineEvents.add(item1);
        timelineEvents.add(item);
        timelineEvents.add(item8);
        timelineEvents.add(item3);
        timelineEvents.add(item4);
        timelineEvents.add(item5);
        timelineEvents.add(item6);

        // The list is attached only after all eight events have been added.
        response.setTimelineActivities(timelineEvents);
        return response;
    }

    /**
     * Sends the invitation code for checking. It carries no non-null annotation, so a null code is
     * forwarded to the client unchanged.
     */
    public DataWrapper<CheckInvitationCodeResponse> checkInvitationCode(String invitationCode) {
        DataWrapper<CheckInvitationCodeResponse> data = new DataWrapper<>();

        Call<CheckInvitationCodeResponse> checkInvitationCall = apiClient.checkInvitationCode(invitationCode);
        checkInvitationCall.enqueue(new NetworkCallback<CheckInvitationCodeResponse>() {
            @Override
            void onSuccess(CheckInvitationCodeResponse response) {
                data.setData(response);
            }

            @Override
            void onError(@NonNull String message) {
                data.setError(message);
            }

            @Override
            void onLogoutUser() {
                data.setLogout(true);
            }
        });
        return data;
    }
}
