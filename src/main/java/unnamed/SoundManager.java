/*
 * Keeps one realized media Player per resource name in growable parallel arrays and plays one of
 * them at a time. load creates and realizes a player for a new name. play starts it at once; when
 * another player is playing, it queues the new one and stops the current one, and the shared
 * listener starts it on the STOPPED event. The listener also counts END_OF_MEDIA events down from
 * the loop setting to restart or finish a track. soundEnabled gates every start, and the static
 * accessors let the anonymous listener reach the private state.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Management the sound for games.Functions: play,stop
 * 
 */
public final class SoundManager {
    /**
     * players and sourceNames are parallel arrays; only the first playerCount entries are used.
     */
    private Player[] players = null;

    private String[] sourceNames = null;

    private int playerCount = 0;

    private Player currentPlayer;

    /**
     * Index to start on the next STOPPED event, or -1 when nothing is queued.
     */
    private int queuedIndex = -1;

    /**
     * Index of the player that is playing, or -1 when none is.
     */
    private int playingIndex = -1;

    /**
     * Copied into remainingLoops at each start. -1 never reaches 0 when counted down, so the track
     * repeats without end.
     */
    private int loopCountSetting = -1;

    private int remainingLoops;

    public static boolean soundEnabled = true;
    
    private final PlayerListener listener = new PlayerListener() {
        public final void playerUpdate(Player player, String event, Object value) {
            try {
                if (event == PlayerListener.STOPPED) {
                    // check if we have a queued sound
                    if (getQueuedIndex(SoundManager.this) >= 0) {
                        startFor(SoundManager.this,getQueuedIndex(SoundManager.this));

                        setQueuedIndex(SoundManager.this,-1);
                    }
                }else if (event == PlayerListener.ERROR
                        || event == PlayerListener.DEVICE_UNAVAILABLE) {
                    // A device failure only clears playingIndex; the player stays loaded.
                    setPlayingIndex(SoundManager.this,-1);
                }else if (event == PlayerListener.END_OF_MEDIA) {
                    // For example, after setLoops(3) the count goes from 3 to 2, 1 and 0 over
                    // three ends, so the track plays three times. Starting from -1, it goes to -2
                    // and keeps restarting.
                    SoundManager.setRemainingLoops(SoundManager.this,getRemainingLoops(SoundManager.this)-1);

                    if (getRemainingLoops(SoundManager.this) != 0) {
                        // we have more loops to do
                        getCurrentPlayer(SoundManager.this).start();
                    }else {
                        // all done
                        setPlayingIndex(SoundManager.this,-1);
                    }
                }
            }catch (Exception e) {
            }
        }
    };

    private SoundManager() {
    }

    private static SoundManager instance;

    public static SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    public final void load(String source) {
        // The first call creates room for three players; no duplicate check is needed because the
        // list is still empty.
        if (players == null || sourceNames == null) {
            // first player added - set up stuff
            players = new Player[3];
            sourceNames = new String[3];
            playerCount = 0;
        }else {
            // if we already have the source, just return
            for (int i = 0; i < playerCount; i++) {
                if (sourceNames[i].equals(source)) {
                    return;
                }
            }

            // need to add one to both arrays
            if (playerCount >= players.length) {
                // arrays are full - need to increase
                Player[] newPlayers = new Player[playerCount + 3];
                // When the arrays are full, both grow by three entries, for example from 3 to 6.
                System.arraycopy(players, 0, newPlayers, 0, playerCount);

                players = newPlayers;

                String[] newSrcs = new String[playerCount + 3];
                System.arraycopy(sourceNames, 0, newSrcs, 0, playerCount);

                sourceNames = newSrcs;
            }
        }

        InputStream sourceStream = null;
        try {
            sourceStream = getClass().getResourceAsStream(
                    source);

            // The content type comes only from the name's ending: wav, mp3, otherwise MIDI.
            if (source.endsWith("wav"))
                players[playerCount] = Manager.createPlayer(sourceStream,
                        "audio/x-wav");
            else if (source.endsWith("mp3"))
                players[playerCount] = Manager.createPlayer(sourceStream,
                        "audio/mpeg");
            else
                players[playerCount] = Manager.createPlayer(sourceStream,
                        "audio/midi");

            // add the global player listener
            players[playerCount].addPlayerListener(listener);

            // set the source and increase the player count
            sourceNames[playerCount] = source;
            // The count rises before realize, so a player whose realize throws stays listed under
            // its name.
            playerCount++;

            // realize the player
            players[playerCount - 1].realize();
        }catch (Exception e) {
            try {
                // Only a failure closes the stream. Closing errors are ignored, including a null
                // stream from a missing resource.
                sourceStream.close();
            }catch (Exception closeError) {
            }
        }
    }

    public final void setLoops(int loopCount) {
        // A count of zero or less means endless looping.
        loopCountSetting = loopCount > 0 ? loopCount : -1;
    }

    public final void stop() {
        if (playingIndex >= 0) {
            try {
                // just stop the player
                currentPlayer.stop();
            }catch (Exception e) {
            }finally {
                // playingIndex is cleared even if stop throws; any queued index is kept.
                playingIndex = -1;
            }
        }
    }

    /**
     * When something is playing, the new source is queued and the current player stopped; the
     * listener starts the queued one on STOPPED.
     */
    public final void play(String source) {
        if (playingIndex >= 0) {
            // if the source we want is already playing, then we are done
            if (sourceNames[playingIndex].equals(source)) {
                // When the same source is already playing, it is left running, not restarted.
                return;
            }

            // add the source - just in case
            load(source);

            // set the queued index
            for (int i = 0; i < playerCount; i++) {
                // Finds the index to queue. stop then clears playingIndex at once, and the queued
                // player starts only when the STOPPED event arrives.
                if (sourceNames[i].equals(source)) {
                    queuedIndex = i;
                    break;
                }
            }

            // stop the current player
            stop();
        }else {
            load(source);

            for (int i = 0; i < playerCount; i++) {
                if (sourceNames[i].equals(source)) {
                    try {
                        // Nothing starts when sound is disabled; media errors are printed.
                        startPlayer(i);
                    }catch (javax.microedition.media.MediaException e) {

                        e.printStackTrace();
                    }

                    break;
                }
            }

        }
    }

    public final void release() {
        // Closes from the last entry down and clears each slot even if close throws. The arrays
        // are kept, so later loads reuse them.
        for (int i = playerCount; i > 0;) {
            try {
                players[--i].close();
            }catch (Exception e) {
            }finally {
                players[i] = null;
                sourceNames[i] = null;
            }
        }

        playerCount = 0;
        playingIndex = -1;
    }

    private void startPlayer(int index) throws MediaException {
        if (soundEnabled) {
            playingIndex = index;
            currentPlayer = players[index];
            // The loop count is read here, so setLoops must be called before play.
            remainingLoops = loopCountSetting;
            currentPlayer.start();
        }
    }

    /**
     * Package-level accessors the listener uses to reach this instance's private fields.
     */
    static int getQueuedIndex(SoundManager soundManager) {
        return soundManager.queuedIndex;
    }

    static void startFor(SoundManager soundManager,int index) throws MediaException {
        soundManager.startPlayer(index);
    }

    static void setQueuedIndex(SoundManager soundManager,int index) {
        soundManager.queuedIndex=index;
    }

    static void setPlayingIndex(SoundManager soundManager,int index) {
        soundManager.playingIndex=index;
    }

    static int getRemainingLoops(SoundManager soundManager) {
        return soundManager.remainingLoops;
    }

    static void setRemainingLoops(SoundManager soundManager,int remainingLoops) {
        soundManager.remainingLoops=remainingLoops;
    }

    static Player getCurrentPlayer(SoundManager soundManager) {
        return soundManager.currentPlayer;
    }
}
