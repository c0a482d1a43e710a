/*
 * Supplies RxJava schedulers for computation, IO and UI work, each annotated as non-null.
 */
package com.ly.freemusic.util.schedulers;

import android.support.annotation.NonNull;

import io.reactivex.Scheduler;

public interface BaseSchedulerProvider {
    @NonNull
    Scheduler computation();

    @NonNull
    Scheduler io();

    @NonNull
    Scheduler ui();
}
