// Stand-in for the ad network's banner size: the network can't be reached here, so this only
// carries the banner's height for AdView. Not the ad network's code.
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    /**
     * Read by AdView; the ad network's AdSize gives its size through getHeight and getWidth
     * instead.
     */
    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
