/*
 * Keeps a list of distinct items capped at capacity, ordered from oldest to newest. insert drops
 * the oldest entry when the list is full, removes any equal entry, then appends. For example, with
 * capacity 3, [a,b,c] plus d gives [b,c,d], and [a,b] plus a gives [b,a]. Reads go through the
 * read-only List members.
 */
package com.bramerel.map.mapxusmap

class BoundedList<H : Any>(val capacity: Int) : List<H> {
    private val items: MutableList<H> = mutableListOf()

    fun insert(o: H) {
        evictOldest()
        removeExisting(o)
        items.add(o)
    }

    private fun isFull(): Boolean = items.count() >= capacity

    private fun evictOldest() {
        if (isFull()) {
            items.removeAt(0)
        }
    }

    private fun removeExisting(o: H) {
        val index = items.indexOf(o)
        if (index >= 0) {
            items.removeAt(index)
        }
    }

    /**
     * Returns the highest-indexed element matching any item in [candidates].
     * Searches from the end of the list backwards.
     */
    fun lastMatching(vararg candidates: H): H? {
        val iterator = items.listIterator(items.size)
        while (iterator.hasPrevious()) {
            val item = iterator.previous()
            // insert appends new items, so the match found first is the most recently inserted
            // candidate. Passing no candidates yields null.
            if (item in candidates) return item
        }
        return null
    }

    // List interface — all delegate to the internal ArrayList

    override val size: Int get() = items.count()
    override fun isEmpty(): Boolean = items.isEmpty()
    override fun contains(element: H): Boolean = element in items
    override fun containsAll(elements: Collection<H>): Boolean = items.containsAll(elements)
    override fun get(index: Int): H = items[index]
    override fun indexOf(element: H): Int = items.lastIndexOf(element)
    override fun iterator(): MutableIterator<H> = items.iterator()
    override fun listIterator(): MutableListIterator<H> = items.listIterator()
    override fun listIterator(index: Int): MutableListIterator<H> = items.listIterator(index)
    override fun lastIndexOf(element: H): Int = items.lastIndexOf(element)
    override fun subList(fromIndex: Int, toIndex: Int): List<H> = items.subList(fromIndex, toIndex)
}
