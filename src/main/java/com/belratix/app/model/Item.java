/*
 * A catalogue entry read from the "items" object of game.json, keyed by its id as a decimal
 * string. loadById builds a fresh Item on each call, so two loads of one id give distinct objects.
 */
package com.belratix.app.model;

import org.json.JSONObject;

public class Item {
    public int id, category, subcategory, cost, flags, quantity, harvestExperience, harvestTime, rotation, rotatedItemId;
    public String name;

    /**
     * Absent keys read as 0, or as an empty name.
     */
    Item(int id, JSONObject data) {
        this.id = id;
        name = data.optString("name");
        category = data.optInt("category");
        subcategory = data.optInt("subcategory");
        cost = data.optInt("cost");
        flags = data.optInt("flags");
        quantity = data.optInt("quantity");
        harvestExperience = data.optInt("harvestExperience");
        harvestTime = data.optInt("harvestTime");
        rotation = data.optInt("rotation");
        rotatedItemId = data.optInt("rotatedItemId");
    }

    // Null when the catalogue in game.json has no item of that id.
    public static Item loadById(int id) {
        JSONObject data = GameContext.instance().data.optJSONObject("items").optJSONObject(String.valueOf(id));
        return data == null ? null : new Item(id, data);
    }

    public boolean isTable() {
        // Each predicate tests one category number, so an item satisfies at most one of them;
        // category 0 satisfies none.
        return category == 1;
    }

    public boolean isChair() {
        return category == 2;
    }

    public boolean isAppliance() {
        return category == 3;
    }

    public boolean isHostTable() {
        return category == 4;
    }

    public boolean isWallDecoration() {
        return category == 5;
    }

    public boolean isCounter() {
        return category == 8;
    }
}
