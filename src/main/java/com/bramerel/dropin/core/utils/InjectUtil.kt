/*
 * Top-level helpers that resolve dependencies from Koin's global root scope, for code that is not
 * a Koin component. Koin must be started before either helper is called.
 */
package com.bramerel.dropin.core.utils

import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.mp.KoinPlatformTools

inline fun <reified T : Any> get(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): T {
    return GlobalContext.get().get(qualifier, parameters)
}

/**
 * Unlike get, this delays resolution until the Lazy is first read, using the given thread-safety
 * mode.
 */
inline fun <reified T : Any> inject(
    qualifier: Qualifier? = null,
    mode: LazyThreadSafetyMode = KoinPlatformTools.defaultLazyMode(),
    noinline parameters: ParametersDefinition? = null
): Lazy<T> {
    return GlobalContext.get().inject(qualifier, mode, parameters)
}
