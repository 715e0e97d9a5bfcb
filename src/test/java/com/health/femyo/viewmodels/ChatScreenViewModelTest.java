/*
 * Checks that ChatScreenViewModel's live session data gets the repository's answer even when that
 * answer is set during makeRequest, before observing starts.
 */
package com.health.femyo.viewmodels;

import android.os.Looper;

import com.health.femyo.AppTest;
import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.LiveSessions;
import com.health.femyo.utils.AccountType;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ChatScreenViewModelTest extends AppTest {

    @Test
    public void anAnswerGivenBeforeTheViewModelObservesStillReachesItsLiveData() {
        // With no account type the repository sets its error at once, before makeRequest adds
        // its observer.
        ChatScreenViewModel viewModel = new ChatScreenViewModel(FemyoRepository.getInstance(ApiClient.getApiClient()));
        viewModel.makeRequest(7, 0, 50, AccountType.NONE);
        // Delivers whatever was posted to the main thread before the value is read.
        shadowOf(Looper.getMainLooper()).idle();

        DataWrapper<LiveSessions> answer = viewModel.getLiveSession().getValue();
        // The repository's error for an unknown user type, with no logout flag.
        assertEquals("Acest tip de utilizator nu exista", answer.getError());
        assertFalse(answer.getLogout());
    }
}
