// Stand-in for Play services' tasks (com.google.android.gms.tasks.OnSuccessListener), which no registry serves.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
