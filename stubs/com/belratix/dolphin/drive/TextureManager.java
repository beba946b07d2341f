// Stand-in for the drive renderer: draws nothing.
package com.belratix.dolphin.drive;

public class TextureManager {
    public static final TextureManager instance = new TextureManager();

    // The key is the file name without its extension.
    public String texKeyForTexFile(String file) {
        return file.substring(0, file.lastIndexOf('.'));
    }
}
