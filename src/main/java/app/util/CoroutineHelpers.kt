package app.util

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// Java callers pass the arguments that Kotlin's default arguments compile to: a mask of the ones
// left out (1 the first, 2 the second) and an unused last one.

/**
 * A new job for ScopeHolder.scope, with no parent.
 */
fun createScope(parent: Job?, mask: Int, unused: Any?): CompletableJob =
    Job(if (mask and 1 != 0) null else parent)

/**
 * A context with no Job gets a new one, so the scope can be cancelled.
 */
fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

/**
 * Mask 3, which the activities pass, uses an empty context and the default start; otherwise the
 * named argument must be non-null.
 */
fun launchCoroutine(
    scope: CoroutineScope,
    context: CoroutineContext?,
    start: CoroutineStart?,
    block: suspend CoroutineScope.() -> Unit,
    mask: Int,
    unused: Any?
): Job = scope.launch(
    if (mask and 1 != 0) EmptyCoroutineContext else context!!,
    if (mask and 2 != 0) CoroutineStart.DEFAULT else start!!,
    block
)

fun Context.showToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}
