package com.health.femyo.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SharedUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void anUnsetAccountTypeIsNoneUntilALoginStoresOne() {
        assertEquals(AccountType.NONE, SharedUtils.getAccountType(context));

        SharedUtils.setDoctor(context);
        assertEquals(AccountType.DOCTOR, SharedUtils.getAccountType(context));

        SharedUtils.setPatient(context);
        assertEquals(AccountType.PATIENT, SharedUtils.getAccountType(context));
    }

    @Test
    public void userValuesAreNeverNullWhenNothingOrNullWasSaved() {
        SharedUserUtils.saveUserFirstName(context, null);

        assertEquals("", SharedUserUtils.getUserFirstName(context));
        assertEquals("", SharedUserUtils.getUserLastName(context));
        assertEquals("", SharedUserUtils.getUserPhoneNo(context));
        assertEquals(Constants.PROFILE_TYPE_PREGNANT, SharedUserUtils.getUserProfileType(context));
    }
}
