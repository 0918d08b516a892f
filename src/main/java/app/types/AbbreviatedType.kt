/*
 * Pairs a delegate type with its abbreviation and never changes either in place: every operation
 * builds a new AbbreviatedType.
 */
package app.types

import app.types.checker.TypeRefiner

class AbbreviatedType(delegate: SimpleKotlinType, abbreviation: SimpleKotlinType) : DelegatingType() {
    @JvmField
    val delegateType = delegate
    @JvmField
    val abbreviation = abbreviation

    override fun refineUnwrapped(kotlinTypeRefiner: TypeRefiner): UnwrappedKotlinType {
      return refine(kotlinTypeRefiner)
    }

    override fun makeNullableAsSpecified(newNullability: Boolean): SimpleKotlinType {
       return withNullability(newNullability)
    }

    /**
     * Only the delegate takes the new attributes; the abbreviation is carried over unchanged, as
     * in replaceDelegate().
     */
    override fun replaceAttributes(newAttributes: TypeAttributeSet): SimpleKotlinType {
        val delegate = delegateType.replaceAttributes(newAttributes)
        return AbbreviatedType(delegate,abbreviation)
    }

    override fun delegate(): SimpleKotlinType {
        return delegateType
    }

    override fun refineSimple(kotlinTypeRefiner: TypeRefiner): SimpleKotlinType {
      return refine(kotlinTypeRefiner)
    }

    override fun replaceDelegate(newDelegate : SimpleKotlinType ) : DelegatingType {
        return AbbreviatedType(newDelegate,abbreviation)
    }

    /**
     * Nullability is applied to both the delegate and the abbreviation, so they stay in step.
     */
    override fun withNullability(newNullability: Boolean): AbbreviatedType {
        return AbbreviatedType(delegateType.makeNullableAsSpecified(newNullability),abbreviation.makeNullableAsSpecified(newNullability))
    }

    /**
     * Returns a fresh copy of the same two types without consulting the refiner; both refine
     * overloads above route here.
     */
    override fun refine(kotlinTypeRefiner: TypeRefiner): AbbreviatedType {
        return AbbreviatedType(delegateType, abbreviation)
    }
}
