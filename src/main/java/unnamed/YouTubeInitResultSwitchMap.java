/*
 * Switch lookup table indexed by YouTubeInitializationResult ordinal: SUCCESS maps to 1 and every
 * other result stays 0. A NoSuchFieldError leaves the table all zero.
 */
package unnamed;

import com.google.android.youtube.player.YouTubeInitializationResult;

public final class YouTubeInitResultSwitchMap {
    public static final int[] $SwitchMap$com$google$android$youtube$player$YouTubeInitializationResult = new int[YouTubeInitializationResult.values().length];

    static {
        try {
            $SwitchMap$com$google$android$youtube$player$YouTubeInitializationResult[YouTubeInitializationResult.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
