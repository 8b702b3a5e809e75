/*
 * Wraps the engine's voice and guidance APIs to speak prompts by text or by numeric id, and plays
 * built-in wave clips through a separate PCM track. The text and text-array prompts are handed to
 * the engine through CldToolKit.runOnMainThreadSync, while the numeric-id overload calls the
 * engine on the caller's thread. Mixing clips are fetched into a shared 512 KB buffer and written
 * to a shared AudioTrack on a single-thread executor while the write lock is held. unInit releases
 * the track, the media player and the buffer. Later playVoiceMixing calls rebuild the track and
 * buffer on demand, but mediaPlayerMaster stays null, so HMIVoicePlaySoundListener then plays
 * nothing.
 */
package com.belbetra.nv.sound;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.setting.CldNvSetting;
import com.belbetra.ols.tools.CldToolKit;

import hmi.facades.HWMediaPlayer;
import hmi.packages.HPDefine;
import hmi.packages.HPDefine.HPString;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPGuidanceAPI.HPGDVoiceSettings;
import hmi.packages.HPSysEnv;
import hmi.packages.HPVoiceAPI;
import hmi.packages.HPVoiceAPI.HPVoiceId;
import hmi.packages.HPVoiceAPI.HPVoicePlaySoundInterface;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CldVoiceApi {
    /**
     * Allocated on the first playVoiceMixing call and reused by every mixing task, so each clip
     * overwrites the previous one in place.
     */
    private static byte[] waveDataBuffer = null;//用于语音混音加速的waveData buffer，支持的最大wave文件是512k
    public static IVoiceListener voiceListener;
    /**
     * A single worker thread runs mixing clips one after another, in the order they were
     * submitted.
     */
    private static ExecutorService voicePlayThreadPool = Executors.newSingleThreadExecutor();
    private static AudioTrack branchAudioTrack;//主要用于播放语音混音
    /**
     * Plays non-mixing sound files for HMIVoicePlaySoundListener; unInit sets it to null and
     * nothing in this class creates it again.
     */
    public static HWMediaPlayer mediaPlayerMaster = new HWMediaPlayer();
    /**
     * Only the write lock is ever taken here, so it works as a plain mutual-exclusion lock around
     * filling the buffer and writing to the track.
     */
    private static ReentrantReadWriteLock criticalSection = new ReentrantReadWriteLock(false);
    public static boolean isPlayingVoice = false;

    /**
     * 播放语音
     *
     * @param voiceText 播放的语音内容
     * @param iLevel    优先级
     */
    public static void PlayVoice(final String voiceText, final int iLevel) {
        // The engine call runs inside a Runnable given to runOnMainThreadSync, which is why the
        // parameters are final.
        CldToolKit.runOnMainThreadSync(new Runnable() {

            @Override
            public void run() {
                HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
                HPVoiceAPI voiceApi = sysEnv.getVoiceAPI();

                HPVoiceId[] voiceids = new HPVoiceId[1];
                voiceids[0] = new HPVoiceId();
                // blUText true marks the entry as text to synthesize rather than a numeric lID;
                // the count passed to play matches the one-element array.
                voiceids[0].blUText = true;
                voiceids[0].setText(voiceText);

                voiceApi.play(voiceids, 1, iLevel);
            }
        });
    }

    /**
     * Unlike the text overloads, this calls the engine directly on the caller's thread; blUText
     * false with empty text makes lID the prompt to play.
     */
    public static void PlayVoice(int voiceID, int iLevel) {
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        HPVoiceAPI voiceApi = sysEnv.getVoiceAPI();

        HPVoiceId[] voiceids = new HPVoiceId[1];
        voiceids[0] = new HPVoiceId();
        voiceids[0].blUText = false;
        voiceids[0].setText("");
        voiceids[0].lID = voiceID;

        voiceApi.play(voiceids, 1, iLevel);
    }

    /**
     * 播放多条tts语音
     *
     * @param voiceTextArr 播放的语音内容数组
     * @param iNum         播放条数
     * @param iLevel       优先级
     */
    public static void PlayVoice(final String[] voiceTextArr, final int iNum, final int iLevel) {
        CldToolKit.runOnMainThreadSync(new Runnable() {

            @Override
            public void run() {
                HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
                HPVoiceAPI voiceApi = sysEnv.getVoiceAPI();

                // The array is sized by iNum, not by voiceTextArr.length, so the array must hold
                // at least iNum strings or indexing throws ArrayIndexOutOfBoundsException; an iNum
                // of 0 passes an empty array, and a negative iNum throws
                // NegativeArraySizeException.
                HPVoiceId[] voiceids = new HPVoiceId[iNum];
                for (int i = 0; i < voiceids.length; i++) {
                    voiceids[i] = new HPVoiceId();
                    voiceids[i].blUText = true;
                    voiceids[i].setText(voiceTextArr[i]);
                }

                voiceApi.play(voiceids, iNum, iLevel);
            }
        });
    }

    /**
     * 播放语音混音
     *
     * @param wavId 内置播放语
     */
    public static void playVoiceMixing(final int wavId) {
        // When voice playback is switched off in settings, nothing is created or queued.
        if (CldNvSetting.isPlayVoice()) {
            try {
                if (voicePlayThreadPool == null) {
                    voicePlayThreadPool = Executors.newSingleThreadExecutor();
                }
                if (branchAudioTrack == null) {
                    // The buffer is the minimum size for 16 kHz stereo 16-bit PCM, doubled; for
                    // example, a minimum of 2048 bytes gives the track 4096.
                    int bufsize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT);
                    bufsize = bufsize * 2;
                    branchAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufsize, AudioTrack.MODE_STREAM);
                    branchAudioTrack.setStereoVolume(1.0f, 1.0f);//设置当前音量大小
                }
                if (waveDataBuffer == null) {
                    waveDataBuffer = new byte[1024 * 512];
                }
                if (waveDataBuffer != null) {
                    voicePlayThreadPool.submit(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // Holding the write lock makes filling the shared buffer and
                                // streaming it to the shared track one exclusive step per clip.
                                criticalSection.writeLock().lock();
                                HPDefine.HPLongResult ret = new HPDefine.HPLongResult();
                                // ret goes in holding the buffer capacity (524288 bytes) and comes
                                // back holding the clip's byte length; a result of 0 means the
                                // fetch succeeded.
                                ret.setData(waveDataBuffer.length);
                                HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
                                HPVoiceAPI voiceApi = sysEnv.getVoiceAPI();
                                int result = voiceApi.getVoiceDataByID(wavId, waveDataBuffer, ret);
                                if (result == 0) {
                                    if (ret.getData() > 0) {
                                        // Stopping and then starting resets the track before each
                                        // clip, so a clip of 32044 bytes streams 32000 PCM bytes
                                        // starting at offset 44.
                                        branchAudioTrack.stop();
                                        branchAudioTrack.play();
                                        // 跳过44字节的wave文件头
                                        branchAudioTrack.write(waveDataBuffer, 44, ret.getData() - 44);
                                        // In streaming mode, stop lets the data already written
                                        // finish playing, then halts the track until the next
                                        // clip.
                                        branchAudioTrack.stop();
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure in the task is printed, and the finally block still
                                // releases the lock so later clips can run.
                                e.printStackTrace();
                            } finally {
                                criticalSection.writeLock().unlock();
                            }
                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The track is stopped before it is released; after this, playVoiceMixing recreates the track
     * and buffer on its next call.
     */
    public static void unInit() {
        if (branchAudioTrack != null) {
            branchAudioTrack.stop();
            branchAudioTrack.release();
            branchAudioTrack = null;
        }
        if (mediaPlayerMaster != null) {
            mediaPlayerMaster.release();
            mediaPlayerMaster = null;
        }
        if (waveDataBuffer != null) {
            waveDataBuffer = null;
        }
    }

    public static abstract class IVoiceListener {
        public abstract int onTextReplace(int id, String before, HPString after);

        public abstract int onStart();

        public abstract int OnStop();

        public abstract boolean OnModifyVoiceIDs(String voiceIDs);
    }

    /**
     * Engine sound callback: it returns 0 on every path, and only plays a file when the player
     * exists, voice is enabled and the request is not for mixing.
     */
    public static class HMIVoicePlaySoundListener implements HPVoicePlaySoundInterface {
        @Override
        public int OnPlaySound(String fileName, boolean bMixing) {
            if (mediaPlayerMaster == null) {
                return 0;
            }
            if (!CldNvSetting.isPlayVoice()) {//不播放语音
                return 0;
            }
            if (!bMixing) {//不播放语音混音
                // Non-mixing files are played through the player's memory-buffer mode.
                mediaPlayerMaster.setPlayMemoryBuf(true);
                mediaPlayerMaster.play(fileName, bMixing);
            }
            return 0;
        }
    }

    public static void replayFirstDriving() {
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        HPVoiceAPI voiceApi = sysEnv.getVoiceAPI();
        voiceApi.replayFirstDriving();
    }

    public static void setDialect(int eDialect) {
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        HPVoiceAPI voiceApi = sysEnv.getVoiceAPI();
        voiceApi.setDialect(eDialect);
    }

    /**
     * 卡车限行播送
     *
     * @param open true开启，false关闭
     */
    public static void setTruckLimitTip(boolean open) {
        // Read-modify-write: the current guidance voice settings are fetched first, so only
        // blTkSpeedLimitTip changes and every other field keeps its value.
        HPGuidanceAPI hpgdApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
        HPGDVoiceSettings voiceSet = new HPGDVoiceSettings();
        hpgdApi.getVoiceSettings(voiceSet);
        voiceSet.blTkSpeedLimitTip = open;
        hpgdApi.setVoiceSettings(voiceSet);
    }
}
