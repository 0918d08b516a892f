/*
 * Forwards to standard library collection helpers and supplies some arguments itself, such as a
 * window size, a drop count or a search range. The l and m joins decode a bit mask into defaults
 * first. None of these functions keep state.
 */
@file:JvmName("CollectionsKt")

package kotlin.collections

import androidx.compose.foundation.text.selection.b_2
import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentSet

import predicates.ElementPredicate

import java.util.SortedSet
import java.util.TreeSet

import kotlin.random.Random
import kotlin.sequences.Sequence

public inline fun TreeSet<Any?>.A(
  noinline transform: (List<Any?>) -> Any?,
) {
  // Calls transform on each pair of neighbours in the set's sort order: {1, 3, 7} gives [1, 3] and
  // then [3, 7]. A set with fewer than two elements never calls it, and the results are discarded.
  CollectionsKt___CollectionsKt.windowed(this, 2, 1, false, transform)
}

public fun MutableCollection<Any?>.a(elements: Iterable<Any?>) {
  CollectionsKt__MutableCollectionsKt.addAll(this, elements)
}

public fun MutableCollection<Any?>.b(elements: Sequence<Any?>) {
  CollectionsKt__MutableCollectionsKt.addAll(this, elements)
}

public fun MutableCollection<Any?>.c(elements: Array<Any?>) {
  CollectionsKt__MutableCollectionsKt.addAll(this, elements)
}

public inline fun LinkedHashSet<Any?>.d(predicate: ElementPredicate): Boolean {
  return CollectionsKt___CollectionsKt.all(this, predicate)
}

/**
 * Returns a reversed view backed by this list, so a write at view index 0 lands at the list's last
 * index.
 */
public fun ArrayList<Any?>.e(): List<Any?> {
  return CollectionsKt__ReversedViewsKt.asReversedMutable(this)
}

public inline fun List<Any?>.f(
  toIndex: Int,
  noinline comparison: (Any?) -> Int,
): Int {
  // Searches [0, toIndex), which must be ordered so that comparison is negative before the target
  // and zero at it. A miss returns minus the insertion point minus one.
  return CollectionsKt__CollectionsKt.binarySearch(this, 0, toIndex, comparison)
}

public fun List<Comparable<Any?>>.g(element: Comparable<Any?>): Int {
  return CollectionsKt__CollectionsKt.binarySearch(this, element, 0, size)
}

public inline fun List<Any?>.h(noinline comparison: (Any?) -> Int): Int {
  return CollectionsKt__CollectionsKt.binarySearch(this, 0, size, comparison)
}

/**
 * Returns the size of a Collection, or 10 for any other Iterable.
 */
public fun Iterable<Any?>.i(): Int {
  return CollectionsKt__IterablesKt.collectionSizeOrDefault(this, 10)
}

/**
 * Drops the last element; an empty list gives an empty list.
 */
public fun List<Any?>.j(): List<Any?> {
  return CollectionsKt___CollectionsKt.dropLast(this, 1)
}

public inline fun Collection<Any?>.k(predicate: (Any?) -> Boolean): List<Any?> {
  return CollectionsKt___CollectionsKt.filter(this, predicate)
}

// In the masked variants below, set bits of defaultMask select the library defaults
// instead of the given arguments.
public fun Iterable<Any?>.l(
  buffer: StringBuilder,
  separator: String?,
  prefix: String?,
  postfix: String?,
  transform: ((Any?) -> CharSequence)?,
  defaultMask: Int,
): Appendable {
  // The bits sit one position higher than in m because buffer comes first: separator 2, prefix 4,
  // postfix 8, limit 16 and transform 64.
  return CollectionsKt___CollectionsKt.joinTo(
    this,
    buffer,
    if ((defaultMask and 2) != 0) ", " else separator!!,
    if ((defaultMask and 4) != 0) "" else prefix!!,
    if ((defaultMask and 8) != 0) "" else postfix!!,
    if ((defaultMask and 16) != 0) -1 else 0,
    "...",
    if ((defaultMask and 64) != 0) null else transform,
  )
}

public fun Iterable<Any?>.m(
  separator: String?,
  prefix: String?,
  postfix: String?,
  transform: ((Any?) -> CharSequence)?,
  defaultMask: Int,
): String {
  return CollectionsKt___CollectionsKt.joinToString(
    this,
    if ((defaultMask and 1) != 0) ", " else separator!!,
    if ((defaultMask and 2) != 0) "" else prefix!!,
    if ((defaultMask and 4) != 0) "" else postfix!!,
    if ((defaultMask and 8) != 0) -1 else 0,
    "...",
    if ((defaultMask and 32) != 0) null else transform,
  )
}

public inline fun <R> Collection<Any?>.n(transform: (Any?) -> R): List<R> {
  return CollectionsKt___CollectionsKt.map(this, transform)
}

/**
 * Returns null for an empty list.
 */
public fun ArrayList<Comparable<Any?>>.o(): Comparable<Any?>? {
  return CollectionsKt___CollectionsKt.minOrNull(this)
}

/**
 * Throws NoSuchElementException on an empty collection.
 */
public fun Collection<Any?>.p(random: Random.Default): Any? {
  return CollectionsKt___CollectionsKt.random(this, random)
}

public fun MutableCollection<Any?>.q(elements: Iterable<Any?>) {
  CollectionsKt__MutableCollectionsKt.removeAll(this, elements)
}

public fun MutableCollection<Any?>.r(elements: Sequence<Any?>) {
  CollectionsKt__MutableCollectionsKt.removeAll(this, elements)
}

public fun MutableCollection<Any?>.s(elements: Array<Any?>) {
  CollectionsKt__MutableCollectionsKt.removeAll(this, elements)
}

public inline fun MutableList<Any?>.t(noinline predicate: (Any?) -> Boolean) {
  CollectionsKt__MutableCollectionsKt.removeAll(this, predicate)
}

/**
 * Removes the last element and discards it; an empty list is left unchanged.
 */
public fun ArrayList<Any?>.u() {
  CollectionsKt__MutableCollectionsKt.removeLastOrNull(this)
}

public fun PersistentSet.Builder<Any?>.v(elements: Iterable<Any?>) {
  CollectionsKt__MutableCollectionsKt.retainAll(this, elements)
}

public fun List<Any?>.w(): List<Any?> {
  return CollectionsKt__CollectionsJVMKt.shuffled(this)
}

public fun ArrayList<Long>.x(): LongArray {
  return CollectionsKt___CollectionsKt.toLongArray(this)
}

public inline fun List<Any?>.y(comparator: b_2): SortedSet<Any?> {
  return CollectionsKt___CollectionsJvmKt.toSortedSet(this, comparator)
}

/**
 * Returns a new set with this set's elements first, then those of other not already present;
 * neither input changes.
 */
public fun Set<Any?>.z(other: Set<Any?>): Set<Any?> {
  return CollectionsKt___CollectionsKt.union(this, other)
}
