/*
 * Shows a marketplace service whose details arrive as intent extras, prefills the user's name and
 * phone from stored user data, and books an appointment request. onCreate reads the extras before
 * it inflates and binds the layout, then setupScreenDetails fills the views and installs the
 * button handler. The handler checks that both fields are filled, disables the button, and posts a
 * booking through FemyoRepository. Both outcomes re-enable the button: success shows a
 * confirmation dialog, and an error shows a toast.
 */
package com.health.femyo.activities.patient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.femyo.R;
import com.health.femyo.activities.BaseActivity;
import com.health.femyo.callbacks.PostCallbackListener;
import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.requests.BookMarketplace;
import com.health.femyo.utils.SharedUserUtils;
import com.squareup.picasso.Picasso;

public class ServiceDetailsActivity extends BaseActivity {
    private String price;
    private String title;
    private String description;
    private String pictureUrl;
    private String cityName;
    private String serviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = getIntent().getExtras();
        // Without extras every detail stays null. A null passed to setText shows as empty text.
        if (extras != null) {
            serviceId = extras.getString("SERVICE_ID");
            cityName = extras.getString("CITY_NAME");
            pictureUrl = extras.getString("PICTURE_PATH");
            title = extras.getString("SERV_TITLE");
            price = extras.getString("SERV_PRICE");
            description = extras.getString("SERV_DESCR");
        }
        setContentView(R.layout.activity_service_details);
        ButterKnife.bind(this);
        // The bound toolbar is needed here, so this must come after ButterKnife.bind.
        setToolbarBackButton(toolbar);
        getSupportActionBar().setTitle(R.string.label_service_details);
        setupScreenDetails();

    }

    /**
     * These fields are only valid after ButterKnife.bind in onCreate.
     */
    @BindView(R.id.toolbar)
    android.support.v7.widget.Toolbar toolbar;
    @BindView(R.id.iv_service_image)
    ImageView serviceImageView;
    @BindView(R.id.tv_serv_user_name)
    EditText userNameTextView;
    @BindView(R.id.tv_serv_user_phone)
    EditText userPhoneNoTextView;
    @BindView(R.id.card_view_top_location)
    TextView cityTextView;
    @BindView(R.id.card_view_title)
    TextView titleTextView;
    @BindView(R.id.card_view_text)
    TextView priceTextView;
    @BindView(R.id.tv_article_details)
    TextView serviceDescription;
    @BindView(R.id.requestAppointmentBtn)
    Button requestAppointmentBtn;

    private void setupScreenDetails() {

        cityTextView.setText(cityName);
        titleTextView.setText(title);
        priceTextView.setText(price);
        serviceDescription.setText(description);
        // Both stored names are dereferenced with isEmpty, so SharedUserUtils must return non-null
        // strings.
        String userFirstName = SharedUserUtils.getUserFirstName(this);
        String userLastName = SharedUserUtils.getUserLastName(this);
        String userFullName = "";
        if (!userFirstName.isEmpty()) {
            userFullName += userFirstName;
        }
        // With an empty first name, a last name "Lee" gives " Lee" with a leading space. It is
        // still non-empty, so it passes validation.
        if (!userLastName.isEmpty()) {
            userFullName += " " + userLastName;
        }
        userNameTextView.setText(userFullName);
        String userPhoneNo = SharedUserUtils.getUserPhoneNo(this);
        // With no stored number, the phone field keeps its layout default.
        if (!userPhoneNo.isEmpty()) {
            userPhoneNoTextView.setText(userPhoneNo);
        }
        // Only URLs starting with "http" (which also covers https) are loaded. Anything else,
        // or no picture, leaves the image view unchanged.
        if (!TextUtils.isEmpty(pictureUrl) && pictureUrl.startsWith("http") ){
            Picasso.get().load(pictureUrl).into(serviceImageView);
        }
        requestAppointmentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phone is checked before name, so when both are empty only the phone field shows
                // the error.
                if (TextUtils.isEmpty(userPhoneNoTextView.getText())) {
                    userPhoneNoTextView.setError(getString(R.string.error_mandatory_field));
                } else if (TextUtils.isEmpty(userNameTextView.getText())) {
                    userNameTextView.setError(getString(R.string.error_mandatory_field));
                } else {
                    // Disabled while the request is in flight so that repeated taps cannot send
                    // duplicate bookings.
                    requestAppointmentBtn.setEnabled(false);
                    BookMarketplace bookMarketplace = new BookMarketplace(serviceId, userNameTextView.getText().toString(), userNameTextView.getText().toString(), userPhoneNoTextView.getText().toString());
                    FemyoRepository femyoRepository = FemyoRepository.getInstance(ApiClient.getApiClient());
                    femyoRepository.bookNewMarketPlaceService(bookMarketplace, new PostCallbackListener() {
                        @Override
                        public void onPostReqSuccess() {
                            // Re-enabled on success too, so further bookings stay possible from
                            // this screen.
                            requestAppointmentBtn.setEnabled(true);
                            showSuccessDialogAndGoToNextStep();
                        }

                        @Override
                        public void onPostReqError(String errorMessage) {
                            requestAppointmentBtn.setEnabled(true);
                            Toast.makeText(ServiceDetailsActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });
    }

    /**
     * Only confirms the booking. OK dismisses the dialog and leaves the activity open.
     */
    private void showSuccessDialogAndGoToNextStep() {

        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.appointment_dialog_msg))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
