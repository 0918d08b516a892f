/*
 * Each function forwards to a standard library array helper and supplies the arguments the caller
 * does not pass, such as a start index of 0, a full-array range, or set separators and brackets.
 * Copy and sort variants differ only in element type and argument order. Masked variants decode a
 * bit mask into defaults before the call, and no function keeps state.
 */
@file:JvmName("ArraysKt")

package kotlin.collections

import kotlinx.coroutines.internal.Symbol

/**
 * Searches the whole array, which must be sorted ascending. A miss returns minus the insertion
 * point minus one, so searching 4 in [1, 3, 5] returns -3.
 */
public fun a(array: FloatArray, element: Float): Int {
  return ArraysKt___ArraysJvmKt.binarySearch(array, element, 0, array.size)
}

/**
 * Copies source[startIndex until endIndex] into destination at destinationOffset; c, d, e and f do
 * the same for other element types. The destination must have room or the copy throws.
 */
public fun b(
  source: CharArray,
  destination: CharArray,
  destinationOffset: Int,
  startIndex: Int,
  endIndex: Int,
) {
  ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex)
}

public fun c(
  source: FloatArray,
  destination: FloatArray,
  destinationOffset: Int,
  startIndex: Int,
  endIndex: Int,
) {
  ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex)
}

public fun d(
  source: IntArray,
  destination: IntArray,
  destinationOffset: Int,
  startIndex: Int,
  endIndex: Int,
) {
  ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex)
}

public fun e(
  source: LongArray,
  destination: LongArray,
  destinationOffset: Int,
  startIndex: Int,
  endIndex: Int,
) {
  ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex)
}

public fun f(
  source: ShortArray,
  destination: ShortArray,
  destinationOffset: Int,
  startIndex: Int,
  endIndex: Int,
) {
  ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex)
}

/**
 * Like b but always writes at destination index 0.
 */
public fun g(
  source: ByteArray,
  destination: ByteArray,
  startIndex: Int,
  endIndex: Int,
) {
  ArraysKt___ArraysJvmKt.copyInto(source, destination, 0, startIndex, endIndex)
}

/**
 * Copies the whole source into destination starting at destinationOffset.
 */
public fun h(
  source: LongArray,
  destination: LongArray,
  destinationOffset: Int,
) {
  ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, 0, source.size)
}

// In the masked variants below, set bits of defaultMask select the library defaults
// instead of the given arguments.
public fun i(
  source: FloatArray,
  destination: FloatArray,
  destinationOffset: Int,
  endIndex: Int,
  defaultMask: Int,
): FloatArray {
  // Copying always starts at source index 0. For a five-element source, i(src, dst, 3, 2, 8)
  // copies all five elements into dst[3..7], while mask 2 copies src[0..1] into dst[0..1]. The
  // destination is returned.
  return ArraysKt___ArraysJvmKt.copyInto(
    source,
    destination,
    if ((defaultMask and 2) != 0) 0 else destinationOffset,
    0,
    if ((defaultMask and 8) != 0) source.size else endIndex,
  )
}

public fun j(
  source: IntArray,
  destination: IntArray,
  destinationOffset: Int,
  endIndex: Int,
  defaultMask: Int,
): IntArray {
  return ArraysKt___ArraysJvmKt.copyInto(
    source,
    destination,
    if ((defaultMask and 2) != 0) 0 else destinationOffset,
    0,
    if ((defaultMask and 8) != 0) source.size else endIndex,
  )
}

public fun k(
  source: Array<Any?>,
  destination: Array<Any?>,
  destinationOffset: Int,
  endIndex: Int,
  defaultMask: Int,
): Array<Any?> {
  return ArraysKt___ArraysJvmKt.copyInto(
    source,
    destination,
    if ((defaultMask and 2) != 0) 0 else destinationOffset,
    0,
    if ((defaultMask and 8) != 0) source.size else endIndex,
  )
}

public fun l(array: FloatArray) {
  ArraysKt___ArraysJvmKt.fill(array, 0.0f, 0, array.size)
}

public fun m(
  array: IntArray,
  value: Int,
  endIndex: Int,
  defaultMask: Int,
) {
  // With bit 4 clear only [0, endIndex) is filled: m(arr, 7, 2, 0) sets the first two slots to 7,
  // and mask 4 fills every slot.
  ArraysKt___ArraysJvmKt.fill(array, value, 0, if ((defaultMask and 4) != 0) array.size else endIndex)
}

public fun n(array: LongArray) {
  // Fills every slot with the constant shown.
  ArraysKt___ArraysJvmKt.fill(array, -9187201950435737472L, 0, array.size)
}

public fun o(array: Array<Any?>, value: Symbol) {
  ArraysKt___ArraysJvmKt.fill(array, value, 0, array.size)
}

/**
 * Appends the elements to buffer with ", " between them inside angle brackets, for example "<a,
 * b>", with no limit. A null transform uses each element's default text.
 */
public fun p(array: Array<Any?>, buffer: StringBuilder, transform: ((Any?) -> CharSequence)?) {
  ArraysKt___ArraysKt.joinTo(array, buffer, ", ", "<", ">", -1, "...", transform)
}

/**
 * Renders bytes in square brackets, so byteArrayOf(1, -2) gives "[1, -2]".
 */
public fun q(array: ByteArray): String {
  return ArraysKt___ArraysKt.joinToString(array, ", ", "[", "]", -1, "...", null)
}

public fun r(
  array: Array<Any?>,
  separator: String?,
  prefix: String?,
  postfix: String?,
  transform: ((Any?) -> CharSequence)?,
  defaultMask: Int,
): String {
  // A clear bit requires its argument to be non-null, or the !! throws NullPointerException. Bit 8
  // set gives limit -1, so every element is joined.
  return ArraysKt___ArraysKt.joinToString(
    array,
    if ((defaultMask and 1) != 0) ", " else separator!!,
    if ((defaultMask and 2) != 0) "" else prefix!!,
    if ((defaultMask and 4) != 0) "" else postfix!!,
    if ((defaultMask and 8) != 0) -1 else 0,
    "...",
    if ((defaultMask and 32) != 0) null else transform,
  )
}

public fun s(set: Set<Any?>, array: Array<Any?>): Array<Any?> {
  return ArraysKt___ArraysJvmKt.plus(array, set as Any?)
}

/**
 * Sorts only [0, endIndex) ascending and leaves later slots untouched, so t(2, [3, 1, 0]) gives
 * [1, 3, 0]. t and w take endIndex before the array, while the others take it after.
 */
public fun t(endIndex: Int, array: IntArray) {
  ArraysKt___ArraysJvmKt.sort(array, 0, endIndex)
}

public fun u(array: FloatArray, endIndex: Int) {
  ArraysKt___ArraysJvmKt.sort(array, 0, endIndex)
}

public fun v(array: LongArray, endIndex: Int) {
  ArraysKt___ArraysJvmKt.sort(array, 0, endIndex)
}

/**
 * Descending sorts cover the same range as t, u and v.
 */
public fun w(endIndex: Int, array: IntArray) {
  ArraysKt___ArraysKt.sortDescending(array, 0, endIndex)
}

public fun x(array: FloatArray, endIndex: Int) {
  ArraysKt___ArraysKt.sortDescending(array, 0, endIndex)
}

public fun y(array: LongArray, endIndex: Int) {
  ArraysKt___ArraysKt.sortDescending(array, 0, endIndex)
}

/**
 * Orders [0, endIndex) by the comparator and leaves the rest of the array untouched.
 */
public fun z(array: Array<Any?>, comparator: Comparator<Any?>, endIndex: Int) {
  ArraysKt___ArraysJvmKt.sortWith(array, comparator, 0, endIndex)
}
