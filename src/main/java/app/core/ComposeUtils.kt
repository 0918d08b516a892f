/*
 * Provides small helpers that Compose-related code calls to run a content block and then open a
 * replaceable group, to close groups and nodes in a fixed order, to store remembered values and
 * node updaters, and to measure children. The group helpers only pair up correctly when callers
 * open and close groups in matching order. The rest of the object builds strings and numbers: it
 * chains StringBuilder appends, combines hashes, multiplies as unsigned, shifts packed offsets and
 * iterates ranges. None of these helpers keeps state between calls.
 */
package app.core

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntOffsetKt
import kotlinx.coroutines.CoroutineScope

/** Compose 组合过程与字符串拼接的公共辅助函数 */
object ComposeUtils {

    /**
     * Adds x to the float's hash and scales by prime, with Int overflow wrapping silently; for
     * example 0f hashes to 0, so x = 3 and prime = 31 give (0 + 3) * 31 = 93.
     */
    @JvmStatic
    fun combineFloatHash(f: Float, x: Int, prime: Int): Int {
        return (f.hashCode() + x) * prime
    }

    /** 以新建的 [SkippableUpdater] 调用内容块，然后开启可替换分组 */
    @JvmStatic
    fun invokeWithBoxedUpdater(
        c: Composer,
        block: (SkippableUpdater<Composer>, Composer, Int?) -> Unit,
        composer: Composer,
        changed: Int?,
        key: Int
    ) {
        // The block runs before the group is opened, so its output lands outside group key, and
        // the caller must close that group later.
        block.invoke(SkippableUpdater<Composer>(c), composer, changed)
        c.startReplaceableGroup(key)
    }

    /** 以给定的 [SkippableUpdater] 调用内容块，然后开启可替换分组 */
    @JvmStatic
    fun invokeWithUpdater(
        changed: Int,
        block: (SkippableUpdater<Composer>, Composer, Int) -> Unit,
        SkippableUpdater: SkippableUpdater<Composer>,
        composer: Composer,
        jj: Int,
    ) {
        // As in invokeWithBoxedUpdater, the group opens only after the block has run.
        block.invoke(SkippableUpdater, composer, changed)
        composer.startReplaceableGroup(jj)
    }

    /** 依次关闭分组与节点，返回是否正在追踪 */
    @JvmStatic
    fun endGroupsAndCheckTrace(composer: Composer): Boolean {
        // The order of these ends must mirror the opens exactly: two groups, then the node, then
        // two more groups; reordering them corrupts the composer's group stack.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        return ComposerKt.isTraceInProgress()
    }

    /**
     * Runs the block first, so the trace flag it returns reflects the state after the block.
     */
    @JvmStatic
    fun invokeAndCheckTrace(composer: Composer, changed: Int, block: (Composer, Int) -> Unit): Boolean {
        block.invoke(composer, changed)
        return ComposerKt.isTraceInProgress()
    }

    /** 测量并加入列表，返回两数之和 */
    @JvmStatic
    fun measureAndAdd(measurable: Measurable, jj: Long, left: ArrayList<Placeable>, right: Int, density: Int): Int {
        // jj carries the packed constraints for this measure; the placeable is appended so list
        // order follows call order.
        val placeable = measurable.measure_BRTryo0(jj)
        left.add(placeable)
        // The sum does not depend on the measurement, so callers can accumulate a running total
        // alongside the list.
        return right + density
    }

    /**
     * 叠加垂直偏移
     * @param yVal 原偏移量的打包值
     * @param yOffset 需要叠加的Y的偏移量
     * @param xOffset 新的X值
     */
    @JvmStatic
    fun intOffsetWithY(yVal: Long, yOffset: Int, xOffset: Int): Long {
        // Only Y is read from the packed value and X is replaced outright; for example a packed
        // (5, 10) with yOffset 3 and xOffset 7 gives (7, 13).
        return IntOffsetKt.IntOffset(xOffset, IntOffset.getY_impl(yVal) + yOffset)
    }

    /** 按无符号数相乘，返回原始位 */
    @JvmStatic
    fun multiplyULong(left: Long, right: Long): Long {
        // Unsigned and signed multiplication share the same low 64 bits, so this wraps like Long
        // multiply; for example -1L times 2L yields -2L.
        return (left.toULong() * right.toULong()).toLong()
    }

    @JvmStatic
    fun rememberCoroutineScopeCanceller(
        coroutineScope: CoroutineScope,
        composer: Composer
    ): CompositionScopedCoroutineScopeCanceller {
        // The wrapper is returned so the caller can reuse the same scope holder it has just
        // stored.
        val wrapper = CompositionScopedCoroutineScopeCanceller(coroutineScope)
        // Storing the wrapper in the remembered slot keeps it tied to this composition across
        // recompositions.
        composer.updateRememberedValue(wrapper)
        return wrapper
    }

    @JvmStatic
    fun rememberTopStartBoxPolicy(topStart: Alignment.Companion, match: Boolean, composer: Composer, jj: Int, uuId: Int): MeasurePolicy {
        // Alignment is always the companion's topStart, whatever the caller passes; the policy is
        // built before the group uuId opens.
        val policy = BoxKt.rememberBoxMeasurePolicy(topStart.topStart, match, composer, jj)
        composer.startReplaceableGroup(uuId)
        return policy
    }

    @JvmStatic
    fun appendCharToString(char: Char, str: String, builder: StringBuilder): String {
        // The builder keeps what was appended, so repeated calls on one builder return ever-longer
        // snapshots.
        builder.append(char)
        return builder.toString()
    }

    @JvmStatic
    fun appendIntAndString(data: Int, str: String, builder: StringBuilder): String {
        builder.append(data)
        builder.append(str)
        return builder.toString()
    }

    @JvmStatic
    fun concatLongString(left: Long, str: String): String {
        // The string comes first and the number after it, e.g. ("id=", 42) gives "id=42".
        return StringBuilder(str).append(left).toString()
    }

    @JvmStatic
    fun concatMixedParts(prefix: String, intPart: Int, middle: String, intPart2: Int, suffix: Char): String {
        // Parts are joined in argument order, e.g. ("w=", 3, ", h=", 4, ')') gives "w=3, h=4)".
        return StringBuilder(prefix).append(intPart).append(middle)
            .append(intPart2).append(suffix).toString()
    }

    @JvmStatic
    fun concatStrings(left: String, right: String): String {
        return left + right
    }

    @JvmStatic
    fun concatWithInts(prefix: String, infix: String, intPart: Int, intPart2: Int, suffix: String): String {
        // The infix is placed between the two numbers, not after prefix: ("(", ",", 1, 2, ")")
        // gives "(1,2)".
        return StringBuilder(prefix).append(intPart).append(infix)
            .append(intPart2).append(suffix).toString()
    }

    @JvmStatic
    fun appendFloatAndChar(builder: StringBuilder, data: Float, str: Char): String {
        builder.append(data)
        builder.append(str)
        return builder.toString()
    }

    @JvmStatic
    fun appendIntAndChar(builder: StringBuilder, data: Int, str: Char): String {
        builder.append(data)
        builder.append(str)
        return builder.toString()
    }

    @JvmStatic
    fun appendLongAndString(builder: StringBuilder, data: Long, str: String): String {
        builder.append(data)
        builder.append(str)
        return builder.toString()
    }

    @JvmStatic
    fun appendTwoStrings(builder: StringBuilder, first: String, second: String): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    @JvmStatic
    fun appendBooleanAndChar(builder: StringBuilder, data: Boolean, str: Char): String {
        builder.append(data)
        builder.append(str)
        return builder.toString()
    }

    @JvmStatic
    fun appendToSaaf(index: CharSequence, separator: String?, mode: CharSequence, prefix: String?, suffix: CharSequence?): StringBuilder {
        // Only suffix is written; a null suffix goes through StringBuilder.append(CharSequence)
        // and appears as the text "null".
        val saaf = StringBuilder()
        saaf.append(suffix)
        return saaf
    }

    @JvmStatic
    fun appendToSafe(index: CharSequence, separator: String?, postfix: Function1<*, *>, prefix: String?, suffix: CharSequence?): StringBuilder {
        val 兰陵王 = StringBuilder()
        兰陵王.append(suffix)
        return 兰陵王
    }

    @JvmStatic
    fun appendToSaaf(index: CharSequence, separator: String?, transform: Function2<*, *, *>, prefix: String?, suffix: CharSequence?): StringBuilder {
        val 百里守约 = StringBuilder()
        百里守约.append(suffix)
        return 百里守约
    }

    @JvmStatic
    fun concatBuilderWithInts(prefix: String, infix: String, first: Int, second: Int, suffix: String): StringBuilder {
        // Returns the builder itself rather than a String, so the caller can keep appending.
        return StringBuilder(prefix).append(first).append(infix).append(second).append(suffix)
    }

    @JvmStatic
    fun concatBuilderStrings(prefix: String, first: String, second: String, third: String, suffix: String): StringBuilder {
        return StringBuilder(prefix).append(first).append(second).append(third).append(suffix)
    }

    @JvmStatic
    fun iteratorOfRange(start: Int, end: Int): IntIterator {
        // Both ends are inclusive, so (2, 4) yields 2, 3, 4; start greater than end yields an
        // empty iterator.
        return IntRange(start, end).iterator()
    }

    /** 写入测量策略与组合局部值，返回设置复合键哈希的函数 */
    @JvmStatic
    fun setNodeUpdaters(
        setMeasurePolicy: ComposeUiNode.Companion,
        composer: Composer,
        setCompositeKeyHash: MeasurePolicy,
        localsComposer: Composer,
        setResolvedCompositionLocals: CompositionLocalMap
    ): (ComposeUiNode, Int) -> Unit {
        // The measure policy is written through one composer and the composition locals through
        // the other, in that order, before the caller uses the key-hash setter.
        Updater.set_impl_2(composer, setCompositeKeyHash, setMeasurePolicy.SetMeasurePolicy)
        Updater.set_impl_2(localsComposer, setResolvedCompositionLocals, setMeasurePolicy.SetResolvedCompositionLocals)
        // Returned rather than applied because the caller supplies the composite key hash itself.
        return setMeasurePolicy.SetCompositeKeyHash
    }

    @JvmStatic
    fun invokeWithSum(first: Int, second: Int, block: (Int) -> Unit) {
        // The block receives the sum, with Int overflow wrapping; for example (2, 3) invokes it
        // with 5.
        block.invoke(first + second)
    }

    /** 记住给定值，再以 key 应用更新块 */
    @JvmStatic
    fun rememberAndApply(value: Int, c: Composer, key: Int, composable: Any?.(Int) -> Unit) {
        // The value is written to the remembered slot first, and only then is the block scheduled
        // against the current node with key.
        c.updateRememberedValue(value)
        c.apply(key, composable)
    }
}
