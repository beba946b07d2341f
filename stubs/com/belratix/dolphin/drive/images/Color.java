// Stand-in for the drive renderer: draws nothing.
package com.belratix.dolphin.drive.images;

public class Color {
    public int r, g, b, a;

    public Color(int r, int g, int b, int a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }
}
