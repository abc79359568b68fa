package com.daltalin.voyager.music;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Plays the audio files MainActivity finds. MainActivity starts it with the extras "MSG"
 * ("0" play "url", track "curposition" of "musicUrl"; "1" pause; "2" resume) and binds to it to
 * read the player and the current track. At the end of a track the next one of musicUrl plays.
 */
public class MusicPlayerService extends Service {

    private static final String TAG = "MusicPlayerService";

    /**
     * Not null while the service exists; MainActivity checks it to restore the playing state.
     */
    public static MediaPlayer mediaPlayer;

    private final IBinder binder = new musicBinder();
    private ArrayList<String> musicUrl;
    private int curposition;

    public class musicBinder extends Binder {
        public MusicPlayerService getPlayInfo() {
            return MusicPlayerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stops after the last track instead of wrapping to the first.
                if (musicUrl != null && curposition < musicUrl.size() - 1) {
                    curposition = curposition + 1;
                    play(musicUrl.get(curposition));
                }
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String msg = intent.getStringExtra("MSG");
        Log.i(TAG, "onStartCommand MSG=" + msg);
        if ("0".equals(msg)) {
            // 0 when the extra is missing. It indexes musicUrl.
            curposition = intent.getIntExtra("curposition", 0);
            // Null when the extra is missing, in which case the completion listener plays nothing
            // further.
            musicUrl = intent.getStringArrayListExtra("musicUrl");
            play(intent.getStringExtra("url"));
        } else if ("1".equals(msg)) {
            // "1" and "2" act on whatever track is loaded. Any other MSG is only logged.
            mediaPlayer.pause();
        } else if ("2".equals(msg)) {
            mediaPlayer.start();
        }
        // Not restarted by the system after being killed, so no call comes without MainActivity's
        // intent.
        return START_NOT_STICKY;
    }

    private void play(String url) {
        try {
            // reset returns the player to idle, the only state in which setDataSource is accepted.
            // This lets a new track follow one already played.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // prepare blocks until the file is ready. On an IOException, nothing starts.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public int getCurposition() {
        return curposition;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release frees the player, and null tells MainActivity that no service is playing.
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
