/*
 * Presents a HashIndexTable as a Set, where kind 0 gives its entries and any other kind gives its
 * keys. Each operation first asks the table for map(). When that returns a Map, the call goes to
 * that map's entrySet or keySet. Otherwise the view works directly on the table through indexOf,
 * values, removeAt and removeKey. The view keeps no copy, so changes made through it land in the
 * table, and the table's own changes show through the view.
 */
package app.messaging;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class HashTableView extends AbstractSet {

   public final HashIndexTable table;
   public final int kind;

   @Override
   public final int size() {
      // Both branches return the table size, since the table holds exactly one entry per key.
      switch(kind) {
         case 0:
            return table.size();
         default:
            return table.size();
      }
   }

   @Override
   public final void clear() {
      switch(kind) {
         case 0:
            table.clear();
            break;
         default:
            table.clear();
            break;
      }
   }

   @Override
   public final boolean contains(Object o) {
      switch(kind) {
         case 0:
            HashIndexTable table1 = table;
            Map map = table1.map();
            boolean contains;
            if(map != null) {
               contains = map.entrySet().contains(o);
            } else if(o instanceof Map.Entry) {
               Map.Entry entry = (Map.Entry)o;
               // indexOf gives -1 for a missing key, so such an entry is not contained; otherwise
               // k is the slot whose stored value is compared with the entry's value.
               int k = table1.indexOf(entry.getKey());
               if(k != -1) {
                  Object[] values = table1.values();
                  contains = com.google.android.gms.internal.mlkit_vision_face_bundled.pd_2.a(values[k], entry.getValue());
               } else {
                  contains = false;
               }
            } else {
               contains = false;
            }

            return contains;
         default:
            return table.containsKey(o);
      }
   }

   @Override
   public final boolean remove(Object o) {
      switch(kind) {
         case 0:
            HashIndexTable table1 = table;
            Map map = table1.map();
            boolean removed;
            if(map != null) {
               removed = map.entrySet().remove(o);
            } else {
               if(o instanceof Map.Entry) {
                  Map.Entry ent = (Map.Entry)o;
                  // Removal by entry is tried only when isUsable() returns false; otherwise
                  // control falls through and the method reports false.
                  if(!table1.isUsable()) {
                     int mask = table1.hash();
                     Object key = ent.getKey();
                     Object value = ent.getValue();
                     Object hashTable = table1.hashTable;
                     Objects.requireNonNull(hashTable);
                     int i = com.google.android.gms.internal.mlkit_vision_face_bundled.md_2.a(key, value, mask, hashTable, table1.entries(), table1.keys(), table1.values());
                     if(i != -1) {
                        table1.removeAt(i, mask);
                        // count and modCount change only after a matching slot is removed.
                        // modCount grows by 32 per removal, so a removal at a count of 5 leaves
                        // the count at 4.
                        table1.count--;
                        table1.modCount += 32;
                        removed = true;
                        return removed;
                     }
                  }
               }

               removed = false;
            }

            return removed;
         default:
            HashIndexTable table = this.table;
            Map keyMap = table.map();
            boolean keyRemoved;
            if(keyMap != null) {
               keyRemoved = keyMap.keySet().remove(o);
            } else {
               Object previous = table.removeKey(o);
               // Any result other than HashIndexTable.ABSENT is reported as a removal, including a
               // null value that was stored under the key.
               keyRemoved = previous != HashIndexTable.ABSENT?true:false;
            }

            return keyRemoved;
      }
   }

   public HashTableView(HashIndexTable table, int kind) {
      this.kind = kind;
      this.table = table;
   }

   @Override
   public final Iterator iterator() {
      switch(this.kind) {
         case 0:
            HashIndexTable table = this.table;
            Map map = table.map();
            // Without a backing map, the entry view passes 1 to TableIterator and the key view
            // below passes 0.
            return map != null ? map.entrySet().iterator() : new TableIterator(table, 1);
         default:
            HashIndexTable source = this.table;
            Map sourceMap = source.map();
            return sourceMap != null ? sourceMap.keySet().iterator() : new TableIterator(source, 0);
      }
   }
}
