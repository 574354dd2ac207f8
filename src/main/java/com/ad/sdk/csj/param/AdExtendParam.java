/*
 * Holds position, size and banner id, all zero by default. The managers read only width and
 * height.
 */
package com.ad.sdk.csj.param;

public class AdExtendParam {
    public int width;
    public int height;
    public int x;
    public int y;
    public int bannerId;

    public AdExtendParam() {
        width = 0;
        height = 0;
        x = 0;
        y = 0;
        bannerId = 0;
    }
}
