/*
 * Wraps the Play services Google sign-in client and asks for the user's email and a server auth
 * code for the app's server client id. Callers start sign-in with signIn. They then pass the
 * Intent received in their activity result to getServerAuthToken to get the code. signOut signs
 * the user out of this client.
 */
package com.health.femyo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.health.femyo.R;

public class GoogleSignInClient {

    private com.google.android.gms.auth.api.signin.GoogleSignInClient mGoogleSignInClient;

    private int signInCode;
    private Context context;

    /**
     * With this constructor, signInCode keeps the int default 0, so the result arrives with
     * request code 0.
     */
    public GoogleSignInClient(@NonNull Context context) {
        this.context = context;
        this.signInCode = signInCode;
        loginGoogle(context);
    }

    public GoogleSignInClient(@NonNull Context context, int signInCode) {
        this.context = context;
        this.signInCode = signInCode;
        loginGoogle(context);
    }

    public void signIn() {
        // The context must be an Activity, since the result comes back through its
        // onActivityResult.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        ((Activity) context).startActivityForResult(signInIntent, signInCode);
    }

    private void loginGoogle(@NonNull Context context) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(context.getString(R.string.server_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
    }

    public String getServerAuthToken(@NonNull Intent data) throws ApiException {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        // Throws ApiException when sign-in failed or was cancelled, so callers must catch it.
        GoogleSignInAccount account = task.getResult(ApiException.class);
        return account.getServerAuthCode();
    }

    public void signOut() {
        mGoogleSignInClient.signOut();
    }
}
