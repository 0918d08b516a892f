/*
 * Gson factory that lets a model field read a nested JSON value: a field marked
 * @FieldAlias("a.b.c") is filled from that dotted path of the object. Types without such fields
 * are read and written by Gson's own adapter.
 */
package com.bramerel.map.mapxusmap.services.utils

import com.bramerel.map.mapxusmap.FieldAlias
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class FlattenTypeAdapterFactory : TypeAdapterFactory {

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Keyed by the JSON name the delegate reads. Walking from subclass to superclass, a
        // superclass field with the same name replaces the alias but keeps the first insertion's
        // place.
        val aliases = LinkedHashMap<String, String>()
        var cls: Class<*>? = type.rawType
        while (cls != null && cls != Any::class.java) {
            for (field in cls.declaredFields) {
                val alias = field.getAnnotation(FieldAlias::class.java) ?: continue
                // The annotated name wins over the field name, so the copied value lands where the
                // delegate looks for that field.
                val name = field.getAnnotation(SerializedName::class.java)?.value ?: field.name
                aliases[name] = alias.value
            }
            cls = cls.superclass
        }
        // Null lets Gson try the next factory for types with no alias.
        if (aliases.isEmpty()) return null
        // The delegate skips this factory, so the adapter below cannot call itself.
        val delegate = gson.getDelegateAdapter(this, type)
        val elementAdapter = gson.getAdapter(JsonElement::class.java)
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T) {
                delegate.write(out, value)
            }

            override fun read(reader: JsonReader): T {
                // The whole value is read into a tree first, so paths can be resolved before the
                // fields are bound.
                val tree = elementAdapter.read(reader)
                if (tree is JsonObject) {
                    aliases.forEach { (name, path) ->
                        var node: JsonElement? = tree
                        // For "a.b.c" on {"a":{"b":{"c":5}}} node ends at 5. A missing part or a
                        // non-object part midway leaves null.
                        for (part in path.split('.')) {
                            node = if (node is JsonObject) node.get(part) else null
                        }
                        // Overwrites a top-level member of the same name. A missing path or a JSON
                        // null is skipped, so any top-level value stays.
                        if (node != null && !node.isJsonNull) tree.add(name, node)
                    }
                }
                // Arrays and other non-objects reach the delegate unchanged.
                return delegate.fromJsonTree(tree)
            }
        }
    }
}
