// Stand-in for the drive renderer: draws nothing.
package com.belratix.dolphin.drive;

import com.belratix.dolphin.drive.images.Color;

import java.util.HashMap;

public class DriveScene {
    private static final DriveScene instance = new DriveScene();
    public Color topGradientColor;
    private final HashMap<String, TextureModelGroup> modelGroups = new HashMap<>();

    public static DriveScene instance() {
        return instance;
    }

    public TextureModelGroup modelGroupForTexKey(String key) {
        return modelGroups.computeIfAbsent(key, k -> new TextureModelGroup());
    }
}
