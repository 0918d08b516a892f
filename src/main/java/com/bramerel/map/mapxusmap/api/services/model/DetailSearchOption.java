/*
 * Asks for the details of one object by id, or of several by ids.
 */
package com.bramerel.map.mapxusmap.api.services.model;

import java.util.List;

public class DetailSearchOption {
    public String id;
    public List<String> ids;

    public DetailSearchOption id(String id) {
        this.id = id;
        return this;
    }

    public DetailSearchOption ids(List<String> ids) {
        this.ids = ids;
        return this;
    }
}
