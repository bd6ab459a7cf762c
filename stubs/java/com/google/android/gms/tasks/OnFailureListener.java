// Stand-in for the gms Task failure callback.
package com.google.android.gms.tasks;

public interface OnFailureListener {

    void onFailure(Exception e);
}
