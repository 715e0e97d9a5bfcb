package com.health.femyo.activities.patient;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.femyo.R;
import com.health.femyo.activities.BaseActivity;
import com.health.femyo.activities.ChatActivity;
import com.health.femyo.views.ZoomableImageView;
import com.squareup.picasso.Picasso;

/**
 * Shows one chat picture full screen. The extra holds the full image URL; Back closes the screen.
 */
public class ZoomActivity extends BaseActivity {

    @BindView(R.id.image_for_zoom)
    ZoomableImageView imageToZoomIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom);
        ButterKnife.bind(this);
        String imageUrl = getIntent().getStringExtra(ChatActivity.BUNDLE_IMAGE_TO_ZOOM);
        Picasso.get().load(imageUrl).into(imageToZoomIv);
    }
}
