/*
 * Copies a collection into an array. The copy tolerates a collection whose iterator yields fewer
 * or more elements than its size reported. a allocates a fresh untyped array. b fills the caller's
 * array when it is large enough, or else a new one of the same component type. Both trim or grow
 * the result to the count actually read.
 */
@file:JvmName("d_2")

package i.l.b

/**
 * Shared zero-length result returned for every empty input to a.
 */
@JvmField
val a: Array<Any?> = arrayOfNulls<Any?>(0)

fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return a

    val it = collection.iterator()
    // Size and iterator may disagree, so emptiness is checked both ways.
    if (!it.hasNext()) return a
    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) {
                return result
            }
            // The collection yielded more than its size said: grow by half.
            val newSize = (i * 3 + 1) ushr 1
            // Example: i = 10 gives (31 ushr 1) = 15. If i*3+1 overflows, newSize is not above i,
            // so the cap Int.MAX_VALUE - 2 is used. If i is already at the cap, OutOfMemoryError
            // is thrown.
            result = result.copyOf(if (newSize > i) newSize else if (i < Int.MAX_VALUE - 2) Int.MAX_VALUE - 2 else throw OutOfMemoryError())
        } else {
            if (!it.hasNext()) {
                return result.copyOf(i)
            }
        }
    }
}

fun b(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        if (array.size > 0) array[0] = null
        return array
    }

    val it = collection.iterator()
    if (!it.hasNext()) {
        if (array.size > 0) array[0] = null
        return array
    }
    var result: Array<Any?> = if (size <= array.size) {
        array as Array<Any?>
    } else {
        // Reflection keeps the caller's element type, so the returned array can be cast back to
        // it.
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) {
                return result
            }
            // The collection yielded more than its size said: grow by half.
            val newSize = (i * 3 + 1) ushr 1
            result = result.copyOf(if (newSize > i) newSize else if (i < Int.MAX_VALUE - 2) Int.MAX_VALUE - 2 else throw OutOfMemoryError())
        } else {
            if (!it.hasNext()) {
                if (result === array) {
                    // The caller's array is longer than the data, so a null is written just past
                    // the last element. Any slots after that keep their old values.
                    array[i] = null
                    return array
                }
                return result.copyOf(i)
            }
        }
    }
}
