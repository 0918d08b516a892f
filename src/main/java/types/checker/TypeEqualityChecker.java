/*
 * Single-method strategy that decides whether two type descriptors are equal.
 */
package types.checker;

import app.types.TypeDescriptor;

public interface TypeEqualityChecker {
    boolean checkEquality(TypeDescriptor first, TypeDescriptor second);

}
