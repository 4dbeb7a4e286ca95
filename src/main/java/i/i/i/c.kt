/*
 * Resumes as a two-step state machine. On the first resume it rethrows any failure, then calls l
 * with m as receiver and itself as continuation. On the second resume it rethrows again and
 * returns the value it was resumed with. Any further resume throws. j and k are stored but not
 * read here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package i.i.i

import kotlin.throwOnFailure
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Runs the block on its receiver once, then passes the resumed result through.
class c(@JvmField val j: Continuation<Any?>,
        @JvmField val k: CoroutineContext,
        completion: Continuation<Any?>,
        context: CoroutineContext,
        @JvmField val l: (Any?, Continuation<Any?>) -> Any?,
        @JvmField val m: Any?)
    : ContinuationImpl(completion, context) {

    /**
     * State index: 0 before l runs, 1 while waiting for l's result, 2 once finished.
     */
    @JvmField
    var i_3: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (i_3) {
            0 -> {
                i_3 = 1
                result.throwOnFailure()
                // If l suspends, its marker is returned and a later resume reaches state 1.
                l.invoke(m, this)
            }
            1 -> {
                i_3 = 2
                result.throwOnFailure()
                result.getOrNull()
            }
            else -> {
                throw IllegalStateException("This coroutine had already completed")
            }
        }
    }
}
