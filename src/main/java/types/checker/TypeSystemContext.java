/*
 * Abstracts the type operations a checker needs, so checking code can query and build types
 * without depending on one representation. Queries take opaque refs and keys, and several results
 * feed straight back in. A variable from captureFromArguments goes to the capture queries, a
 * CaptureKind from getCapturedStatus goes to applyCapture, and a substitution from
 * getSubtypeRepresentative goes to getSubstitutedType.
 */
package types.checker;

import java.util.ArrayList;
import java.util.Collection;

import app.types.ErrorType;
import app.types.SimpleKotlinType;
import app.types.TypeArgumentProjection;
import app.types.TypeConstructor;
import app.types.TypeDescriptor;
import app.types.TypeSubstitution;
import app.types.UnwrappedType;

import aliases.TypeAliasRef;

import model.ClassifierRef;
import model.CaptureKind;
import model.FlexibleTypeRef;
import model.KotlinTypeRef;
import model.TypeConstructorKey;
import model.TypeVariableRef;
import model.TypeVariance;

import declarations.TypeSubstitutorRef;

public interface TypeSystemContext {

    /**
     * Returns ErrorType, as do createFlexibleType, makeNullable, getClassDescriptor and
     * getTypeVariable, so any of these results can be passed to isError.
     */
    ErrorType intersectTypes(ArrayList collection);

    boolean isNothingType(KotlinTypeRef type);

    boolean isObjectType(ClassifierRef classifier);

    /**
     * Compares whole types; checkEquality compares classifiers instead.
     */
    boolean isSameType(KotlinTypeRef first, KotlinTypeRef second);

    boolean isPrimitiveType(ClassifierRef classifier);

    boolean isInterface(ClassifierRef classifier);

    boolean isFinalClass(ClassifierRef classifier);

    boolean isAbstractClass(ClassifierRef classifier);

    boolean isNothingConstructor(ClassifierRef classifier);

    FlexibleTypeRef getArgumentsOf(TypeSubstitutorRef substitutor);

    boolean isTypeParameterOf(TypeSubstitutorRef parameter, ClassifierRef classifier);

    UnwrappedType getDefaultSupertype(TypeConstructorKey key);

    KotlinTypeRef getLowerBound(KotlinTypeRef type);

    Collection getSupertypes(ClassifierRef classifier);

    boolean isCapturedType(KotlinTypeRef type);

    boolean checkEquality(ClassifierRef first, ClassifierRef second);

    /**
     * Returns nothing, so its effect can only live in state kept by the implementation, as with
     * registerCapture, checkSubtyping and markStable.
     */
    void addSupertype(KotlinTypeRef type, ClassifierRef supertype);

    boolean isCapturedTypeVariable(TypeVariableRef variable);

    TypeConstructor typeConstructorOf(TypeConstructorKey key);

    boolean isInlineClass(ClassifierRef classifier);

    boolean isStubType(TypeConstructorKey key);

    ErrorType createFlexibleType(KotlinTypeRef lower, KotlinTypeRef upper);

    boolean isError(ErrorType type);

    boolean isTypeVariable(TypeArgumentProjection projection);

    Collection getFlexibleBounds(KotlinTypeRef type);

    /**
     * Maps a captured variable to a TypeParameterInfo; isCapturedTypeVariable is the boolean check
     * on the same kind of input.
     */
    TypeParameterInfo getCaptured(TypeVariableRef variable);

    SimpleKotlinType lowerBoundIfFlexible(TypeConstructorKey key);

    SimpleKotlinType getNotNullType(UnwrappedType type);

    ErrorType getClassDescriptor(TypeConstructorKey key);

    /**
     * Turns a variance into an int; getVarianceOf yields the TypeVariance to pass here or to
     * getArgument.
     */
    int getVariance(TypeVariance variance);

    CaptureKind getCapturedStatus(TypeVariableRef variable);

    TypeSubstitution getSubtypeRepresentative(KotlinTypeRef type);

    void registerCapture(KotlinTypeRef type);

    boolean isDenotable(TypeConstructorKey key);

    void checkSubtyping(TypeConstructorKey key);

    /**
     * Unlike getLowerBound, which returns a KotlinTypeRef, this returns a LowerTypeBound.
     */
    LowerTypeBound getLowerTypeBound(KotlinTypeRef type);

    TypeVariableRef captureFromArguments(KotlinTypeRef type);

    void markStable(KotlinTypeRef type);

    /**
     * Counts by constructor key; getTypeParameterCount takes a classifier instead.
     */
    int getParameterCount(TypeConstructorKey key);

    TypeConstructorKey getOriginal(TypeConstructorKey key);

    TypeArgumentProjection getTypeArgumentAt(TypeConstructorKey key, int index);

    boolean isDefinitelyNotNull(KotlinTypeRef type);

    FlexibleTypeRef getTypeConstructorFor(TypeArgumentProjection projection);

    ErrorType getTypeVariable(TypeVariableRef variable);

    int getTypeParameterCount(ClassifierRef classifier);

    TypeDescriptor getDeclaredBound(KotlinTypeRef type);

    TypeArgumentProjection getArgument(TypeVariance variance, int index);

    SimpleKotlinType getSubstitutedType(TypeSubstitution substitution);

    boolean isIntersection(KotlinTypeRef type);

    boolean isStubTypeForBuilder(TypeVariableRef variable);

    SimpleKotlinType applyCapture(KotlinTypeRef type, CaptureKind captureStatus);

    ErrorType makeNullable(TypeArgumentProjection projection);

    /**
     * Returns the TypeSubstitutorRef that isTypeParameterOf and getArgumentsOf accept.
     */
    TypeSubstitutorRef getParameter(ClassifierRef classifier, int index);

    SimpleKotlinType getUpperBound(TypeConstructorKey key);

    /**
     * The flag picks nullable or not, so one call covers both directions.
     */
    SimpleKotlinType withNullability(KotlinTypeRef type, boolean nullable);

    SimpleKotlinType getBoundType(TypeConstructorKey key);

    TypeArgumentProjection getProjectedArgument(KotlinTypeRef type, int index);

    TypeArgumentProjection getTypeFromAnnotation(TypeAliasRef alias);

    TypeDescriptor getTypeProjection(TypeConstructorKey key);

    SimpleKotlinType getErasedUpperBound(UnwrappedType type);

    boolean isSingleClassifierType(KotlinTypeRef type);

    boolean isTypeVariableType(KotlinTypeRef type);

    TypeVariance getVarianceOf(KotlinTypeRef type);
}
