// Stands in for the app UI framework's media service: plays the sound it is handed
// (INTENT_MEDIA_PLAY, a sound URI; empty for none) and vibrates when INTENT_MEDIA_SHAKE is 1.
package com.tuyasmart.stencil.component.media;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.TextUtils;

public class PlayMediaService extends Service {

    private MediaPlayer player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String path = intent.getStringExtra("INTENT_MEDIA_PLAY");
            if (!TextUtils.isEmpty(path)) {
                if (player != null) {
                    player.release();
                }
                player = MediaPlayer.create(this, Uri.parse(path));
                if (player != null) {
                    player.setOnCompletionListener(mp -> stopSelf());
                    player.start();
                }
            }
            if (intent.getIntExtra("INTENT_MEDIA_SHAKE", 0) == 1) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(new long[]{300, 1000, 300, 1000}, -1);
                }
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
