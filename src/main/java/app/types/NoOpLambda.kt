/*
 * Defines a one-argument function over a TypeRefiner that always returns null; the companion
 * constructs one instance when the class loads.
 */
package app.types

import app.types.checker.TypeRefiner
import kotlin.jvm.internal.Lambda

class NoOpLambda(arity: Int) : Lambda<Any?>(arity), Function1<TypeRefiner, Any?> {
    override fun invoke(kotlinTypeRefiner: TypeRefiner): Any? {
        return null
    }

    companion object {
        @JvmField
        val FLAGS: Int = 0

        init {
            NoOpLambda(1)
        }
    }
}
