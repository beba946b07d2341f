/*
 * Holds the whole game state as one shared instance: the parsed game.json, the user, the board,
 * the market tabs, the constants and the queued change events. load must run before any of these
 * fields is read, because until then they are null. GameActivity calls load at startup, and each
 * call replaces every field with fresh state from the stream.
 */
package com.belratix.app.model;

import com.belratix.dolphin.model.ChangeEvent;
import com.belratix.dolphin.model.MarketTab;
import com.belratix.dolphin.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class GameContext {
    public static class AppConstants {
        /**
         * Mastery points given for each harvest of an item, and the number of points that make up
         * one rank.
         */
        public int masteryPointsForHarvestingItem, masteryPointsPerRank;
    }

    private static final GameContext instance = new GameContext();

    public UserInfo userInfo;
    public Board board;
    public List<MarketTab> marketTabs;
    public AppConstants appConstants;
    public List<ChangeEvent> changeEvents;
    // game.json as read: the item catalogue, quests, tutorial steps and achievement thresholds.
    public JSONObject data;

    public static GameContext instance() {
        return instance;
    }

    public long now() {
        // Seconds since the epoch, the unit of Cell.startTime and Item.harvestTime.
        return System.currentTimeMillis() / 1000;
    }

    // Queued for a game server, which is not part of this code.
    public void addChangeEvent(ChangeEvent event) {
        changeEvents.add(event);
    }

    public void load(InputStream in) throws IOException, JSONException {
        data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        JSONObject constants = data.getJSONObject("appConstants");
        appConstants = new AppConstants();
        appConstants.masteryPointsForHarvestingItem = constants.getInt("masteryPointsForHarvestingItem");
        appConstants.masteryPointsPerRank = constants.getInt("masteryPointsPerRank");
        marketTabs = new ArrayList<>();
        JSONArray tabs = data.getJSONArray("marketTabs");
        for (int i = 0; i < tabs.length(); ++i) {
            marketTabs.add(new MarketTab(tabs.getJSONObject(i)));
        }
        JSONObject restaurant = data.getJSONObject("restaurant");
        userInfo = new UserInfo();
        // Only cash comes from the file; the other user counters and maps start at 0 or empty.
        userInfo.cash = restaurant.getInt("cash");
        board = new Board(restaurant);
        changeEvents = new ArrayList<>();
    }
}
