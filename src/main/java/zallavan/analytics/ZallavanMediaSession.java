/*
 * Groups media items and players so that a single call can close or save all of them. close closes
 * each item and then each player, empties both lists and deregisters the session from Zallavan;
 * saveCurrentState saves items first, then players, and leaves the session open.
 */
package zallavan.analytics;

import java.util.ArrayList;
import java.util.List;

public class ZallavanMediaSession {
    private final List<ZallavanMediaItem>     mediaItems   = new ArrayList<>();
    private final List<IZallavanMediaPlayer>  mediaPlayers = new ArrayList<>();

    private ZallavanMediaSession() { }

    public static ZallavanMediaSession openNewSession() {
        return new ZallavanMediaSession();
    }

    /**
     * Duplicates are kept; an item added twice is closed twice, and the second close does nothing.
     */
    public void addMediaItem(ZallavanMediaItem item) {
        this.mediaItems.add(item);
    }

    public void attachPlayer(IZallavanMediaPlayer player) {
        this.mediaPlayers.add(player);
    }

    public void close() {
        for (ZallavanMediaItem item : this.mediaItems)
            item.close();

        this.mediaItems.clear();

        for (IZallavanMediaPlayer player : this.mediaPlayers)
            player.close();

        this.mediaPlayers.clear();

        Zallavan.removeMediaSession(this);
    }

    public void saveCurrentState() {
        for (ZallavanMediaItem item : this.mediaItems)
            item.saveCurrentState();

        for (IZallavanMediaPlayer player : this.mediaPlayers)
            player.saveCurrentState();
    }
}
