/*
 * Acts as a Map.Entry over one key of a HashIndexTable, keeping the key and a cached slot index.
 * When the table returns a map(), reads and writes go to that map by key. Otherwise refreshIndex
 * looks the key up again whenever the cached index is -1, is not below size(), or fails the
 * comparison with the key stored in that slot, so the entry keeps working after the table's slots
 * shift.
 */
package app.messaging;

import base.EntryBase;
import java.util.Map;

public final class TableEntry extends EntryBase {

   public final Object key;
   public int index;
   public final HashIndexTable table;

   @Override
   public final Object getKey() {
      return this.key;
   }

   public TableEntry(HashIndexTable table, int index) {
      super(false, 2);
      this.table = table;
      Object absent = HashIndexTable.ABSENT;
      // The key is read once here, so later slot moves never change which key this entry stands
      // for.
      this.key = table.keys()[index];
      this.index = index;
   }

   public final void refreshIndex() {
      if(this.index == -1 || this.index >= this.table.size() || !com.google.android.gms.internal.mlkit_vision_face_bundled.pd_2.a(this.key, this.table.keys()[this.index])) {
         Object absent = HashIndexTable.ABSENT;
         this.index = this.table.indexOf(this.key);
      }

   }

   @Override
   public final Object getValue() {
      HashIndexTable table = this.table;
      Map map = table.map();
      Object result;
      if(map != null) {
         result = map.get(this.key);
      } else {
         this.refreshIndex();
         // An index of -1 after refreshing means the key is gone, so the value reads as null.
         if(this.index == -1) {
            result = null;
         } else {
            Object[] values = table.values();
            result = values[this.index];
         }
      }

      return result;
   }

   @Override
   public final Object setValue(Object value) {
      HashIndexTable table = this.table;
      Map map = table.map();
      Object result;
      if(map != null) {
         result = map.put(this.key, value);
      } else {
         this.refreshIndex();
         if(this.index == -1) {
            // If the key is no longer found, setValue puts it back into the table and returns null
            // as the previous value.
            table.put(this.key, value);
            result = null;
         } else {
            Object[] current = table.values();
            Object previous = current[this.index];
            Object[] updated = table.values();
            updated[this.index] = value;
            result = previous;
         }
      }

      return result;
   }
}
