/*
 * Gives the child iterable of a node through the interface method s, so a generic walker can
 * descend without knowing node types. Kind 0, which INSTANCE uses, maps every item of the node's
 * collection to that item's node. Other kinds return the holder's own items. They fall back to an
 * empty list when the holder or its items are null, so callers never get null.
 */
package app.awe.children;

import items.ItemCollection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

import nodes.CollectionHolder;
import nodes.CollectionNode;

public final class ChildrenExtractor implements kotlin.reflect.jvm.internal.impl.utils.c {
    public final int kind;
    public static final ChildrenExtractor INSTANCE = new ChildrenExtractor(0);

    public ChildrenExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public Iterable s(Object node) {
        switch (kind) {
            case 0 -> {
                // For kind 0 the node must be both a CollectionNode and an ItemCollection, because
                // it is cast to each in turn.
                CollectionNode typedNode = (CollectionNode) node;
                // Reading the field makes sure its class is initialized.
                int searchFlag = BuildingSearchService.initMarker;
                Collection items = ((ItemCollection) typedNode).getItems();
                ArrayList values = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
                Iterator iterator = items.iterator();
                while (iterator.hasNext()) {
                    // Each element must itself be an ItemCollection, and the output keeps the
                    // collection's iteration order.
                    values.add(((ItemCollection) iterator.next()).getNode());
                }
                return values;
            }
            default -> {
                CollectionHolder holder = (CollectionHolder) node;
                Collection items = holder != null ? holder.getItems() : null;
                return (Iterable) (items != null ? items : CollectionsKt.emptyList());
            }
        }
    }
}
