/*
 * One market tab from game.json: a display name and the item category it lists.
 */
package com.belratix.dolphin.model;

import org.json.JSONObject;

public class MarketTab {
    public int category;
    public String name;

    public MarketTab(JSONObject data) {
        category = data.optInt("category");
        name = data.optString("name");
    }
}
