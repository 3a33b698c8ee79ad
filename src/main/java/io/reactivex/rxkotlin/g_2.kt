/*
 * Kotlin extension functions on b_2 (RxJava's Flowable) accept Kotlin lambdas, or default to Pair and Triple results.
 * They wrap these in RxJava's BiFunction, Function3, Function4 and Function5 and pass them to
 * Flowable's withLatestFrom and zipWith. @file:JvmName makes Java callers see these top-level functions as
 * static methods of class g_2. The annotations record that no scheduler is used, that the result
 * should not be ignored, and which backpressure kind applies; they add no runtime checks.
 */
@file:JvmName("g_2")

package io.reactivex.rxkotlin

import io.reactivex.annotations.BackpressureKind
import io.reactivex.annotations.BackpressureSupport
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.annotations.SchedulerSupport
import io.reactivex.functions.BiFunction
import org.reactivestreams.Publisher
import io.reactivex.Flowable as b_2

@SchedulerSupport(SchedulerSupport.NONE)
@CheckReturnValue
@BackpressureSupport(BackpressureKind.PASS_THROUGH)
fun <T, U> b_2<T>.withLatestFrom(other: Publisher<U>): b_2<Pair<T, U>> {
    // With no combiner, the two values handed to the BiFunction come back as a Kotlin Pair, so 1
    // and "x" become (1, x).
    return withLatestFrom(other, BiFunction<T, U, Pair<T, U>> { t, u -> Pair(t, u) });
}

@SchedulerSupport(SchedulerSupport.NONE)
@CheckReturnValue
@BackpressureSupport(BackpressureKind.PASS_THROUGH)
fun <T, U, R> b_2<T>.withLatestFrom(other: Publisher<U>, combiner: (T, U) -> R): b_2<R> {
    // BiFunction(combiner) is a SAM constructor that adapts the Kotlin function type to the RxJava
    // interface and returns the combiner's result unchanged.
    return withLatestFrom(other, BiFunction(combiner));
}

@SchedulerSupport(SchedulerSupport.NONE)
@CheckReturnValue
@BackpressureSupport(BackpressureKind.PASS_THROUGH)
fun <T, T1, T2> b_2<T>.withLatestFrom(o1: Publisher<T1>,
                                      o2: Publisher<T2>): b_2<Triple<T, T1, T2>> {
    // With two other sources, the default result is a Triple in the order this, o1, o2.
    return withLatestFrom(o1, o2, io.reactivex.functions.Function3<T, T1, T2, Triple<T, T1, T2>> { t, t1, t2 -> Triple(t, t1, t2) });
}

@SchedulerSupport(SchedulerSupport.NONE)
@CheckReturnValue
@BackpressureSupport(BackpressureKind.PASS_THROUGH)
fun <T, T1, T2, R> b_2<T>.withLatestFrom(o1: Publisher<T1>,
                                         o2: Publisher<T2>,
                                         combiner: (T, T1, T2) -> R): b_2<R> {
    return withLatestFrom(o1, o2, io.reactivex.functions.Function3(combiner));
}

@SchedulerSupport(SchedulerSupport.NONE)
@CheckReturnValue
@BackpressureSupport(BackpressureKind.PASS_THROUGH)
fun <T, T1, T2, T3, R> b_2<T>.withLatestFrom(o1: Publisher<T1>,
                                             o2: Publisher<T2>,
                                             o3: Publisher<T3>,
                                             combiner: (T, T1, T2, T3) -> R): b_2<R> {
    // Explicit type arguments let the Kotlin lambda convert to Function4; the four-source form
    // below does the same with Function5.
    return withLatestFrom(o1, o2, o3, io.reactivex.functions.Function4<T, T1, T2, T3, R>(combiner));
}

@SchedulerSupport(SchedulerSupport.NONE)
@CheckReturnValue
@BackpressureSupport(BackpressureKind.FULL)
fun <T, T1, T2, T3, T4, R> b_2<T>.withLatestFrom(o1: Publisher<T1>,
                                                 o2: Publisher<T2>,
                                                 o3: Publisher<T3>,
                                                 o4: Publisher<T4>,
                                                 combiner: (T, T1, T2, T3, T4) -> R): b_2<R> {
    return withLatestFrom(o1, o2, o3, o4, io.reactivex.functions.Function5<T, T1, T2, T3, T4, R>(combiner));
}

@SchedulerSupport(SchedulerSupport.NONE)
@BackpressureSupport(BackpressureKind.FULL)
@CheckReturnValue
fun <T, U> b_2<T>.zipWith(other: Publisher<U>): b_2<Pair<T, U>> {
    // The default zipper returns both values as a Pair, in the order this, other.
    return this.zipWith(other, BiFunction<T, U, Pair<T, U>> { t, u -> Pair(t, u) });
}

@SchedulerSupport(SchedulerSupport.NONE)
@BackpressureSupport(BackpressureKind.PASS_THROUGH)
@CheckReturnValue
fun <T, U, R> b_2<T>.zipWith(other: Publisher<U>, zipper: (T, U) -> R): b_2<R> {
    return this.zipWith(other, BiFunction(zipper));
}
