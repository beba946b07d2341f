/*
 * Models the restaurant floor built from the "restaurant" object of game.json. It holds a live
 * list of cells that the board managers add to, remove from and scan, plus one feature per type,
 * here the x and z walls that hold decorations. GameContext owns the single board that
 * currentBoard() returns, and each load replaces it.
 */
package com.belratix.app.model;

import com.belratix.dolphin.model.BoardFeature;
import com.belratix.dolphin.model.Wall;
import com.belratix.dolphin.model.WallFeature;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

public class Board {
    private final List<Cell> cells = new ArrayList<>();
    private final EnumMap<BoardFeature.FeatureType, BoardFeature> features = new EnumMap<>(BoardFeature.FeatureType.class);

    /**
     * Throws when "cells", "wallx" or "wallz" is missing, which fails the whole load.
     */
    Board(JSONObject restaurant) throws JSONException {
        JSONArray cellData = restaurant.getJSONArray("cells");
        for (int i = 0; i < cellData.length(); ++i) {
            cells.add(new Cell(cellData.getJSONObject(i)));
        }
        features.put(BoardFeature.FeatureType.WALL_FEATURE_TYPE, new WallFeature(
                new Wall(restaurant.getJSONArray("wallx")), new Wall(restaurant.getJSONArray("wallz"))));
    }

    public static Board currentBoard() {
        return GameContext.instance().board;
    }

    public List<Cell> getCells() {
        return cells;
    }

    public int hostTableCount() {
        int count = 0;
        for (Cell cell : cells) {
            // A cell whose item id is not in the catalogue gets an empty item of category 0, so it
            // is not counted.
            if (cell.getItem().isHostTable()) {
                ++count;
            }
        }
        return count;
    }

    public BoardFeature boardFeatureForType(BoardFeature.FeatureType type) {
        return features.get(type);
    }

    // One room: every door reaches every table. A chair is beside a table one tile (120) away along x or z.
    public List<Cell[]> tablesWithChairs(Wall.RestaurantDoor door) {
        List<Cell[]> pairs = new ArrayList<>();
        for (Cell chair : cells) {
            for (Cell table : cells) {
                // Tiles are 120 apart, so a sum of 120 means side by side: chair (240, 360) and
                // table (240, 240) pair, while a diagonal neighbour sums to 240; a chair between
                // two tables yields two pairs.
                if (Math.abs(chair.x - table.x) + Math.abs(chair.z - table.z) == 120
                        && chair.getItem().isChair() && table.getItem().isTable()) {
                    pairs.add(new Cell[] {chair, table});
                }
            }
        }
        return pairs;
    }
}
