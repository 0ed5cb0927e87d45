/*
 * Immutable linked context where each node holds one element and a left part that is either
 * another node or a lone element. plus folds the added context in, get and minusKey walk leftward,
 * fold visits the left side first so elements come out oldest first, and equals compares contents
 * by key regardless of order.
 */
package app.coroutine

import functional.p_2
import java.io.Serializable

internal class CombinedContext(
    private val element: Element,
    private val left: CoroutineContext
) : CoroutineContext, Serializable {

    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this
        else context.fold(this as CoroutineContext) { acc, added ->
            val rest = (acc as CoroutineContext).minusKey((added as Element).key)
            // A key already present is removed from the accumulator before the new element goes on
            // the outside; if nothing else remains, the element stands alone.
            if (rest === EmptyCoroutineContext) added else CombinedContext(added, rest)
        } as CoroutineContext

    override fun fold(initial: Any?, operation: p_2): Any? =
        operation.e(left.fold(initial, operation), element)

    override fun get(key: Key): Element? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) cur = next
            else return next[key]
        }
    }

    // Number of elements in the chain; the innermost left is a single element.
    private fun size(): Int {
        var cur = this
        // Starts by counting this element and the lone element at the end of the chain; node(a,
        // node(b, c)) returns 2 at first, then 3 after one step.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext || other.size() != size()) return false
        var cur = this
        while (true) {
            if (other[cur.element.key] != cur.element) return false
            val next = cur.left
            if (next is CombinedContext) cur = next
            else {
                next as Element
                return other[next.key] == next
            }
        }
    }

    /**
     * Summing the element hashes makes the hash independent of order, which matches equals.
     */
    override fun hashCode() = left.hashCode() + element.hashCode()

    override fun minusKey(key: Key): CoroutineContext = when {
        element[key] != null -> left
        else -> left.minusKey(key).run {
            when {
                // An unchanged left means the key was absent, so this node is reused instead of
                // copied.
                this === left -> this@CombinedContext
                this === EmptyCoroutineContext -> element
                else -> CombinedContext(element, this)
            }
        }
    }

    override fun toString() =
        "[" + fold("") { acc, cur -> if ((acc as String).isEmpty()) cur.toString() else "$acc, $cur" } + "]"
}
