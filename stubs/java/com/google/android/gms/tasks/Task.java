// Stand-in for a gms Task: every task made by these stand-ins is already done and successful, so complete-listeners run at once and failure-listeners never do.
package com.google.android.gms.tasks;

public class Task<TResult> {

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // Called at once on the caller's thread; the real Task calls back on the main thread.
        listener.onComplete(this);
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
