// Stand-in for the drive renderer: draws nothing.
package com.belratix.dolphin.drive;

public class TextureModelGroup {
    public boolean alphaBlend, ztest = true, zwrite = true, shouldSort;
    public int layer;
}
