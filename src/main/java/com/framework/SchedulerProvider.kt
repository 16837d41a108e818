/*
 * Groups the two schedulers, so reactive calls can subscribe on network() and observe on ui().
 * Because this is an interface, another implementation can replace both schedulers in one place.
 */
package com.framework

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

interface SchedulerProvider {
    fun ui(): Scheduler

    fun network(): Scheduler
}

/**
 * Requests run on the io pool and their results come back on the main thread.
 */
class SchedulerProviderDefault @Inject constructor() : SchedulerProvider {
    override fun ui(): Scheduler = AndroidSchedulers.mainThread()

    override fun network(): Scheduler = Schedulers.io()
}
