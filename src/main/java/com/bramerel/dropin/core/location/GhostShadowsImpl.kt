/*
 * Holds the fixed coordinates behind GhostShadows; the private constructor leaves INSTANCE as the
 * only object.
 */
package com.bramerel.dropin.core.location

class GhostShadowsImpl private constructor() : GhostShadows {
    override val hongKongUniversity: Phantom
        get() = Phantom(22.333781515236193, 114.26358997821808, "20c5cdf915e44715b71699a30ab4d0c7", "7a35aeea11ff4638a37d83677e040273")
    /**
     * Each read builds a new Phantom; this one has no floor id and no building id.
     */
    override val twSomewhere: Phantom
        get() = Phantom(23.026056415302005, 120.25878301780699, null, null)

    companion object {
        val INSTANCE: GhostShadows = GhostShadowsImpl()
    }
}
