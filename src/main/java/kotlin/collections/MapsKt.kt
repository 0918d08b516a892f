/*
 * Forwards to standard library map helpers, either putting pairs into persistent map builders or
 * copying linked hash maps into sorted maps ordered by natural key order or a given comparator.
 */
@file:JvmName("MapsKt")

package kotlin.collections

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentMap

import comparators.KeyComparator

import java.util.SortedMap

import kotlin.sequences.Sequence

public fun PersistentMap.Builder<Any?, Any?>.a(
  pairs: Sequence<Pair<Any?, Any?>>,
) {
  // Pairs are put in order, so a later pair with an existing key overwrites the earlier value.
  MapsKt__MapsKt.putAll(this, pairs)
}

public fun PersistentMap.Builder<Any?, Any?>.b(pairs: Array<Pair<Any?, Any?>>) {
  MapsKt__MapsKt.putAll(this, pairs)
}

public fun LinkedHashMap<Comparable<Any?>, Any?>.c(): SortedMap<Comparable<Any?>, Any?> {
  return MapsKt__MapsJVMKt.toSortedMap(this)
}

public fun LinkedHashMap<Any?, Any?>.d(comparator: KeyComparator): SortedMap<Any?, Any?> {
  return MapsKt__MapsJVMKt.toSortedMap(this, comparator)
}
