// Stand-in for eightbitlab RxBus: a process-wide event bus on an RxJava 2 subject, with per-subscriber disposal.
package com.eightbitlab.rxbus

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

object Bus {
    private val publisher = PublishSubject.create<Any>().toSerialized()
    private val subscriptions = HashMap<Any, CompositeDisposable>()

    fun send(event: Any) = publisher.onNext(event)

    fun <T> observe(eventClass: Class<T>): Observable<T> = publisher.ofType(eventClass)

    inline fun <reified T : Any> observe(): Observable<T> = observe(T::class.java)

    fun register(subscriber: Any, subscription: Disposable) {
        subscriptions.getOrPut(subscriber) { CompositeDisposable() }.add(subscription)
    }

    fun unregister(subscriber: Any) {
        subscriptions.remove(subscriber)?.dispose()
    }
}

fun Disposable.registerInBus(subscriber: Any) = Bus.register(subscriber, this)
