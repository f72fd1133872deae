// Stand-in for GiraffePlayer: keeps the stream URL and whether it plays; draws nothing.
package tcking.github.com.giraffeplayer;

import android.app.Activity;

public class GiraffePlayer {

    private String url;
    private boolean playing;
    private Runnable onComplete;
    private OnInfoListener onInfo;
    private OnErrorListener onError;

    public GiraffePlayer(Activity activity) {
    }

    public void setScaleType(String scaleType) {
    }

    public void toggleAspectRatio() {
    }

    public GiraffePlayer onComplete(Runnable callback) {
        onComplete = callback;
        return this;
    }

    public GiraffePlayer onInfo(OnInfoListener listener) {
        onInfo = listener;
        return this;
    }

    public GiraffePlayer onError(OnErrorListener listener) {
        onError = listener;
        return this;
    }

    /**
     * Nothing plays, so stored onComplete, onInfo and onError callbacks never run; GiraffePlayer
     * calls them from its media player.
     */
    public void play(String url) {
        this.url = url;
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public void onDestroy() {
        playing = false;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlaying() {
        return playing;
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }
}
