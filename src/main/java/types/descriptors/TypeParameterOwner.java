/*
 * Element that can list the type parameters it declares.
 */
package types.descriptors;

import java.util.ArrayList;

public interface TypeParameterOwner extends Element {
    ArrayList getTypeParameters();
}
