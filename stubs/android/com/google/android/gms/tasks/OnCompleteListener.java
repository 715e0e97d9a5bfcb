/*
 * Stand-in for Play services tasks (com.google.android.gms.tasks), not served here in a version
 * that fits: told when a Task is complete.
 */
package com.google.android.gms.tasks;

import android.support.annotation.NonNull;

public interface OnCompleteListener<TResult> {

    void onComplete(@NonNull Task<TResult> task);
}
