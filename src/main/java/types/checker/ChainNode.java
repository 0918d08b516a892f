/*
 * Immutable singly linked node that pairs an annotations payload with the following node, so
 * several chains can share one tail.
 */
package types.checker;

import app.types.Annotations;

public final class ChainNode {
    public final Annotations payload;
    public final ChainNode next;

    public ChainNode(final Annotations annotations, final ChainNode left) {
        this.payload = annotations;
        this.next = left;
    }


}
