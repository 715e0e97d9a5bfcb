/*
 * Makes a DoctorsAdapter over five doctors, then creates and binds a holder for adapter position 5
 * without binding any earlier position, and checks the name it shows. The expected "Doctor4 Pop"
 * puts the last of the five doctors at position 5, one past its list index, so one of the six rows
 * is not a doctor.
 */
package com.health.femyo.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.health.femyo.networking.responses.DoctorResponse;
import com.health.femyo.networking.responses.DoctorsListResponse;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DoctorsAdapterTest {

    /** A list restored below the banner binds its rows from there, before the banner's row 3. */
    @Test
    public void aRowPastTheBannerShowsItsDoctorAlsoWhenBoundFirst() {
        // Registers Picasso's content provider under the app's authority, since Picasso takes its
        // context from that provider.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.health.femyo.com.squareup.picasso");
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<DoctorResponse> doctors = new ArrayList<>();
        for (long id = 0; id < 5; id++) {
            // Each doctor's names are "Doctor" plus its index and "Pop", so the last one reads
            // "Doctor4 Pop".
            doctors.add(new DoctorResponse(true, 40L, "Cluj", "Doctor" + id, false, id, "Pop", null, "Obstetrica"));
        }
        DoctorsAdapter adapter = new DoctorsAdapter(new DoctorsAdapter.OnDoctorSelectedListener() {
            @Override
            public void onDoctorSelected(long doctorId) {
            }

            @Override
            public void onDoctorClicked(long doctorId, String name) {
            }
        }, screen);
        adapter.submitNewData(new DoctorsListResponse(doctors, 5));

        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        // The view type is asked for position 5 itself, so the holder is the kind that row gets.
        DoctorsAdapter.ViewHolder last = adapter.onCreateViewHolder(list, adapter.getItemViewType(5));
        adapter.onBindViewHolder(last, 5);
        assertEquals("Doctor4 Pop", last.tvDoctorName.getText().toString());
    }
}
