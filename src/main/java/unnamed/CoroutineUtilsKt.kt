/*
 * Top-level helpers that each forward their arguments unchanged to the same-named function on dy4.
 * They take either an xx4 receiver or a CoroutineContext receiver. Because of the JvmName
 * annotation, Java callers see them as static methods of cy4. Kotlin callers get default
 * arguments: a null parent, a null cause, and true for n's flag.
 */
@file:JvmName("cy4")

package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

fun a(parent: xx4? = null): a91 =
    dy4.a(parent)

fun xx4.c(message: String, cause: Throwable? = null) {
    dy4.c(this, message, cause)
}

fun CoroutineContext.d(cause: CancellationException? = null) {
    dy4.d(this, cause)
}

suspend fun xx4.g() {
    dy4.g(this)
}

fun CoroutineContext.h(cause: CancellationException? = null) {
    dy4.h(this, cause)
}

fun xx4.j(handle: uw2): uw2 =
    dy4.j(this, handle)

fun xx4.k() {
    dy4.k(this)
}

fun CoroutineContext.l() {
    dy4.l(this)
}

fun CoroutineContext.m(): xx4 =
    dy4.m(this)

fun xx4.n(flag: Boolean = true, handler: fy4): uw2 {
    return dy4.n(this, flag, handler)
}

fun CoroutineContext.p(): Boolean =
    dy4.p(this)
