package com.tuya.smart.rnplugin.tyrctmusicmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Environment;
import android.os.Looper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.rnplugin.RnPanelHost;
import com.tuyasmart.stencil.component.media.MusicPlayService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TYRCTMusicManagerTest {

    private final RnPanelHost host = new RnPanelHost();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void quiet() {
        ShadowAudioRecord.clearSource();
    }

    private TYRCTMusicManager openPanel() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        host.context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        return host.module("panel", "TYRCTMusicManager");
    }

    @Test
    public void thePanelListsThePhonesMusicAndPlaysThePickedPiece() throws Exception {
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        for (String name : new String[]{"Blue.mp3", "Autumn.mp3"}) {
            File file = new File(music, name);
            file.createNewFile();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        MusicPlayService service = Robolectric.setupService(MusicPlayService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayService.class), service.onBind(null));
        TYRCTMusicManager module = openPanel();
        List<Object> answers = new ArrayList<>();
        WritableMap second = Arguments.createMap();
        second.putInt("itemIndex", 2);
        WritableMap third = Arguments.createMap();
        third.putInt("itemIndex", 3);

        module.getMusicList(args -> answers.add(((ReadableMap) args[0]).toHashMap()), args -> answers.add("error"));
        shadowOf(Looper.getMainLooper()).idle();
        module.playMusic(second, args -> answers.add(args[0]), args -> answers.add("error"));
        boolean playing = service.isPlaying();
        module.playMusic(third, args -> answers.add(args[0]), args -> answers.add(args[0]));
        module.pauseMusic(args -> answers.add("paused " + service.isPlaying()), args -> answers.add("error"));

        assertEquals(List.of(Map.of("data", List.of(Map.of("name", "Autumn", "author", ""), Map.of("name", "Blue", "author", ""))),
                "TY_SUCCESS", "index is not exit", "paused false"), answers);
        assertTrue(playing);
    }

    @Test
    public void aLoudVoiceTurnsTheLightRed() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                for (int i = 0; i < sizeInShorts; i++) {
                    audioData[offsetInShorts + i] = (short) (32000 * Math.sin(2 * Math.PI * 16 * i / sizeInShorts));
                }
                return sizeInShorts;
            }
        });
        TYRCTMusicManager module = openPanel();
        List<Object> answers = new ArrayList<>();

        module.startVoice(args -> answers.add(args[0]), args -> answers.add("error"));
        for (int i = 0; i < 200 && host.events().isEmpty(); i++) {
            Thread.sleep(10);
        }
        module.stopVoice(args -> answers.add(args[0]), args -> answers.add("error"));
        host.context.onHostDestroy();

        assertEquals(List.of("TY_SUCCESS", "TY_SUCCESS"), answers);
        assertEquals("audioRgbChange {R=249.0, G=19.0, B=0.0, C=0.0, L=0.0, index=9.0}", host.events().get(0));
    }

    @Test
    public void aPieceChosenBeforeTheListIsFetchedIsRefused() throws Exception {
        TYRCTMusicManager module = openPanel();
        List<Object> answers = new ArrayList<>();
        WritableMap first = Arguments.createMap();
        first.putInt("itemIndex", 1);

        module.playMusic(first, args -> answers.add(args[0]), args -> answers.add(args[0]));

        assertEquals(List.of("index is not exit"), answers);
    }
}
