/*
 * Plays audio files on two independent channels, master and slave, through either a pair of
 * MediaPlayer objects or a pair of 16 kHz mono 16-bit streaming AudioTrack objects. On the
 * MediaPlayer path, play() stops, resets, loads, prepares and starts the chosen player on the
 * caller's thread. On the AudioTrack path, play() only stores a file name and raises a task flag
 * under that track's monitor. It then starts, once per channel, a worker thread that reads the WAV
 * file into a static buffer and streams its data chunk in fixed-size blocks. play, stop, pause,
 * resume and setVolume share one lock, while play() and the workers meet through wait/notifyAll on
 * each AudioTrack object. release() clears the worker thread fields and wakes the workers so their
 * loops end, then frees every player and track.
 */
package hmi.facades;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

public class HWMediaPlayer {

    /**
     * Status codes returned by play, stop, pause, resume and sleepThread; stop, pause and resume
     * always return Succeed.
     */
    public static final int eMediaPlayStatus_Succeed = 0;
    public static final int eMediaPlayStatus_Failed = 1;

    /**
     * Values for mMediaPlayState; play() returns Failed on the MediaPlayer path while the state is
     * OFF, and the initial state is ON.
     */
    private static final int MEDIAPALY_STATE_OFF = 0;
    private static final int MEDIAPALY_STATE_ON = 1;

    /**
     * This string is used only as the monitor shared by play, stop, pause, resume and setVolume,
     * so those calls never interleave.
     */
    private String mPlayFileSyn = "Play File Synchronized";
    private MediaPlayer mMasterMediaPlayer = null;
    private MediaPlayer mSlaveMediaPlayer = null;
    /**
     * Set from outside through setMediaPlayState and checked only on the MediaPlayer path of
     * play().
     */
    private int mMediaPlayState = MEDIAPALY_STATE_ON;
    /**
     * These record which MediaPlayer pause() really paused, so resume() restarts only those; play,
     * stop, resume and initMediaPlayer clear them.
     */
    private boolean bMasterPaused = false;
    private boolean bSlavePaused = false;

    private HWOnPlaySoundListenerInterface mOnPlaySoundListener = null;
    private int mStreamType = AudioManager.STREAM_MUSIC;
    private static final float MAX_VOLUME = 1;

    private AudioTrack mMasterAudioTrack = null;
    private AudioTrack mSlaveAudioTrack = null;

    private Thread mMasterAudioTrackThread = null;
    private Thread mSlaveAudioTrackThread = null;
    /**
     * Size of each channel's read buffer; a file is read with one read call, so a pass plays at
     * most this many bytes minus the 44-byte header.
     */
    private final int mVoiceBufferSize = 512 * 1024;
    /**
     * File names handed from play() to the workers, written and read under the matching AudioTrack
     * monitor.
     */
    private String mMasterVoiceFileName = null;
    private String mSlaveVoiceFileName = null;
    /**
     * Task flags: play() sets one to hand a file to a worker; the worker clears it when a pass
     * ends or fails, and release() clears both.
     */
    private boolean bMasterhasTask = false;
    private boolean bSlavehasTask = false;
    /**
     * Static, so every instance of this class shares the same two buffers; play() allocates them
     * lazily on the AudioTrack path.
     */
    private static byte[] mMasterVoiceBuffer = null;
    private static byte[] mSlaveVoiceBuffer = null;
    /**
     * Selects the AudioTrack path; init sets it, and MyErrorListener can later switch it to true.
     */
    private boolean bPlayMemoryBuf = false;

    /**
     * Counts MediaPlayer errors whose what code is 1; it is never reset.
     */
    private int iErrorCounter = 0;
    /**
     * Twice the platform minimum buffer; used as the track buffer size and as the block size of
     * every AudioTrack.write in the workers.
     */
    private int iPcmMinBufferSize = 0;

    /**
     * Raised by play() when a new file arrives while the track is PLAYING; the worker's write loop
     * then abandons the current file and rereads the file name.
     */
    private boolean bMasterInterruptTask = false;
    private boolean bSlaveInterruptTask = false;

    /**
     * When true, the slave worker waits for the master track to leave PLAYING before it stops the
     * slave track.
     */
    private boolean bSlaveAudioDelayStop = false;

    /**
     * Both tracks get the same format and stream type; pcmlen is computed with the same arguments
     * as iPcmMinBufferSize, so the two buffers are the same size.
     */
    public void initAudioTrack(int streamType) {
        iPcmMinBufferSize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT) * 2;
        mMasterAudioTrack = new AudioTrack(streamType, 16000,
                AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
                iPcmMinBufferSize, AudioTrack.MODE_STREAM);
        int pcmlen = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT) * 2;
        mSlaveAudioTrack = new AudioTrack(streamType, 16000,
                AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
                pcmlen, AudioTrack.MODE_STREAM);
    }

    /**
     * All constructors go through init; the defaults are STREAM_MUSIC and the MediaPlayer path.
     */
    public HWMediaPlayer() {
        init(AudioManager.STREAM_MUSIC, false);
    }

    public HWMediaPlayer(int streamType) {
        init(streamType, false);
    }

    public HWMediaPlayer(int streamType, boolean playMemoryBuf) {
        init(streamType, playMemoryBuf);
    }

    public MediaPlayer getMasterMediaPlayer() {
        return mMasterMediaPlayer;
    }

    /**
     * A player set here carries none of the listeners that initMediaPlayer attaches unless the
     * caller adds them.
     */
    public void setMasterMediaPlayer(MediaPlayer masterMediaPlayer) {
        this.mMasterMediaPlayer = masterMediaPlayer;
    }

    public MediaPlayer getSlaveMediaPlayer() {
        return mSlaveMediaPlayer;
    }

    public void setSlaveMediaPlayer(MediaPlayer slaveMediaPlayer) {
        this.mSlaveMediaPlayer = slaveMediaPlayer;
    }

    /**
     * The track getters return null on the MediaPlayer path until play() first takes the
     * AudioTrack path.
     */
    public AudioTrack getMasterAudioTrack() {
        return mMasterAudioTrack;
    }

    public AudioTrack getSlaveAudioTrack() {
        return mSlaveAudioTrack;
    }

    /**
     * Both players share one prepared listener and one completion listener, so begin and finish
     * callbacks do not tell the channels apart.
     */
    public void initMediaPlayer(int streamType) {
        HWOnPreparedListener mOnPreparedListener = new HWOnPreparedListener();
        HWOnCompletionListener mOnCompletionListener = new HWOnCompletionListener();
        mMasterMediaPlayer = new MediaPlayer();
        mMasterMediaPlayer.setAudioStreamType(streamType);
        mMasterMediaPlayer.setVolume(MAX_VOLUME, MAX_VOLUME);
        mMasterMediaPlayer.setOnPreparedListener(mOnPreparedListener);
        mMasterMediaPlayer.setOnCompletionListener(mOnCompletionListener);
        mSlaveMediaPlayer = new MediaPlayer();
        mSlaveMediaPlayer.setAudioStreamType(streamType);
        mSlaveMediaPlayer.setVolume(MAX_VOLUME, MAX_VOLUME);
        mSlaveMediaPlayer.setOnPreparedListener(mOnPreparedListener);
        mSlaveMediaPlayer.setOnCompletionListener(mOnCompletionListener);
        bMasterPaused = false;
        bSlavePaused = false;
    }

    /**
     * Only one pair, players or tracks, is built here; play() creates the other pair lazily if a
     * later call needs it.
     */
    public void init(int streamType, boolean playMemoryBuf) {
        mStreamType = streamType;
        setPlayMemoryBuf(playMemoryBuf);
        if (!playMemoryBuf) {
            initMediaPlayer(mStreamType);
        } else {
            initAudioTrack(mStreamType);
        }
    }

    /**
     * Players are released and nulled, so a later play() on the MediaPlayer path builds new ones
     * through initMediaPlayer.
     */
    public void release() {
        if (mMasterMediaPlayer != null) {
            mMasterMediaPlayer.release();
            mMasterMediaPlayer = null;
        }
        if (mSlaveMediaPlayer != null) {
            mSlaveMediaPlayer.release();
            mSlaveMediaPlayer = null;
        }

        if (mMasterAudioTrack != null) {
            // Clearing the thread field and task flag inside the monitor, then notifyAll, wakes a
            // worker blocked in wait(); its outer loop sees it is no longer the current thread and
            // ends before the track is released.
            synchronized (mMasterAudioTrack) {
                mMasterAudioTrackThread = null;
                bMasterhasTask = false;
                mMasterAudioTrack.notifyAll();
            }
            mMasterAudioTrack.release();
            mMasterAudioTrack = null;
        }
        if (mSlaveAudioTrack != null) {
            synchronized (mSlaveAudioTrack) {
                mSlaveAudioTrackThread = null;
                bSlavehasTask = false;
                mSlaveAudioTrack.notifyAll();
            }
            mSlaveAudioTrack.release();
            mSlaveAudioTrack = null;
        }
    }

    /**
     * Returns 0 whatever setVolume was given.
     */
    public int getVolume() {
        return 0;
    }

    /**
     * Applies the same gains to every player and track that exists and skips null ones.
     */
    public void setVolume(float leftVolume, float rightVolume) {
        synchronized (mPlayFileSyn) {
            if (mMasterMediaPlayer != null) {
                mMasterMediaPlayer.setVolume(leftVolume, rightVolume);
            }

            if (mSlaveMediaPlayer != null) {
                mSlaveMediaPlayer.setVolume(leftVolume, rightVolume);
            }

            if (mMasterAudioTrack != null) {
                mMasterAudioTrack.setStereoVolume(leftVolume, rightVolume);
            }

            if (mSlaveAudioTrack != null) {
                mSlaveAudioTrack.setStereoVolume(leftVolume, rightVolume);
            }
        }
    }

    public int getMediaPlayState() {
        return mMediaPlayState;
    }

    public void setMediaPlayState(int mediaPlayState) {
        this.mMediaPlayState = mediaPlayState;
    }

    /**
     * Returns Succeed only after a full sleep; a zero or negative duration, or an interrupted
     * sleep, returns Failed, and the interrupt is caught and only printed.
     */
    protected int sleepThread(long millisecond) {
        if (millisecond > 0) {
            try {
                Thread.sleep(millisecond);
                return eMediaPlayStatus_Succeed;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return eMediaPlayStatus_Failed;
    }

    /**
     * Copies in 1444-byte chunks and prints the running byte total after each chunk; it does
     * nothing if the source does not exist and prints errors instead of throwing.
     */
    public void copyFile(String srcFile, String destFile) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(srcFile);
            if (oldfile.exists()) {
                InputStream inStream = new FileInputStream(srcFile);
                FileOutputStream fs = new FileOutputStream(destFile);
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread;
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    public boolean isPlayMemoryBuf() {
        return bPlayMemoryBuf;
    }

    public void setPlayMemoryBuf(boolean playMemoryBuf) {
        this.bPlayMemoryBuf = playMemoryBuf;
    }

    /**
     * Extra bytes each worker writes to its track after a file's data and before stop(); null or
     * empty means nothing is written.
     */
    private byte[] mDelayEmptyData = null;

    public byte[] getDelayEmptyData() {
        return mDelayEmptyData;
    }

    public void setDelayEmptyData(byte[] pDelayEmptyData) {
        synchronized (this) {
            this.mDelayEmptyData = pDelayEmptyData;
        }
    }

    // Devices on which playback goes through AudioTrack instead of MediaPlayer
    private boolean isPlayMemoryBufer() {
        // True on API 22 when the release string contains "5.1", or on API 24; play() then uses
        // the AudioTrack path even if bPlayMemoryBuf is false.
        return ((Build.VERSION.SDK_INT == 22) && (Build.VERSION.RELEASE.contains("5.1")))
                || Build.VERSION.SDK_INT == 24;
    }

    /**
     * Returns Succeed once the file is handed off; on the AudioTrack path that means queued for a
     * worker, and a file that does not exist just ends the worker's pass without any error.
     */
    public int play(String voiceFileName, boolean bPlaySlaveLanguage) {
        MediaPlayer player = null;
        int result = HWMediaPlayer.eMediaPlayStatus_Failed;
        if (bPlayMemoryBuf == false) {
            // Rebuilds the players lazily, for example after release().
            if (null == mMasterMediaPlayer) {
                initMediaPlayer(mStreamType);
            }

            if (!bPlaySlaveLanguage)
                player = mMasterMediaPlayer;
            else
                player = mSlaveMediaPlayer;

            // Returns Failed without touching anything when the chosen player is null or the state
            // is OFF.
            if ((null == player) || (getMediaPlayState() == HWMediaPlayer.MEDIAPALY_STATE_OFF)) {
                return result;
            }
        }

        synchronized (mPlayFileSyn) {
            try {
                if ((isPlayMemoryBufer() == false) && (bPlayMemoryBuf == false)) {
                    // A playing player is stopped, then the thread sleeps 50 ms before reset();
                    // reset() returns the player to the idle state, which setDataSource requires.
                    if (player.isPlaying()) {
                        player.stop();
                        sleepThread(50);
                    }

                    player.reset();
                    if (!bPlaySlaveLanguage)
                        bMasterPaused = false;
                    else
                        bSlavePaused = false;
                    player.setDataSource(voiceFileName);
                    // A new error listener is attached on each play; its onError can switch later
                    // calls to the AudioTrack path.
                    MyErrorListener myErrorListener = new MyErrorListener();
                    player.setOnErrorListener(myErrorListener);
                    // prepare() is synchronous, so this call blocks until the file is ready;
                    // onPrepared then fires OnPlaySoundBegin, and onCompletion later fires
                    // OnPlaySoundFinish.
                    player.prepare();
                    player.start();
                } else {
                    // The track pair is built here when the AudioTrack path is reached from
                    // MediaPlayer mode or after release(); a null master track rebuilds both
                    // tracks.
                    if (null == mMasterAudioTrack)
                        initAudioTrack(mStreamType);
                    if (mMasterVoiceBuffer == null)
                        mMasterVoiceBuffer = new byte[mVoiceBufferSize];
                    if (mSlaveVoiceBuffer == null)
                        mSlaveVoiceBuffer = new byte[mVoiceBufferSize];

                    // Master hand-off under the track monitor: set its flag, clear the slave flag
                    // and store the name. An interrupt is raised if the track is already playing,
                    // then notifyAll wakes a waiting worker.
                    if (!bPlaySlaveLanguage)      // Master
                    {
                        synchronized (mMasterAudioTrack) {
                            bMasterhasTask = true;
                            // Clearing the slave flag matters only to a slave worker at the top of
                            // its loop; a slave pass already streaming keeps going until its file
                            // ends.
                            bSlavehasTask = false;
                            mMasterVoiceFileName = voiceFileName;
                            if ((null != mMasterAudioTrack) && mMasterAudioTrack.getPlayState() == mMasterAudioTrack.PLAYSTATE_PLAYING) {
                                bMasterInterruptTask = true;
                            }
                            mMasterAudioTrack.notifyAll();
                        }
                    } else    // Slave
                    {
                        synchronized (mSlaveAudioTrack) {
                            bMasterhasTask = false;
                            bSlavehasTask = true;
                            mSlaveVoiceFileName = voiceFileName;
                            if ((null != mSlaveAudioTrack) && mSlaveAudioTrack.getPlayState() == mSlaveAudioTrack.PLAYSTATE_PLAYING) {
                                bSlaveInterruptTask = true;
                            }
                            mSlaveAudioTrack.notifyAll();
                        }
                    }

                    // The master worker is created once, and only when this call gave the master a
                    // task; later calls reach the same thread through notifyAll.
                    if (null == mMasterAudioTrackThread && bMasterhasTask) {
                        mMasterAudioTrackThread = new Thread(new Runnable() {
                            public void run() {
                                // The outer loop ends once release() replaces
                                // mMasterAudioTrackThread; the label lets the idle branch return
                                // here after wait().
                                idle:
                                while (Thread.currentThread() == mMasterAudioTrackThread) {
                                    try {
                                        while (true) {
                                            // The flag is checked again inside the monitor so a
                                            // notify that arrives between the first check and
                                            // wait() is not lost; wait() releases the monitor
                                            // while blocked.
                                            if (!bMasterhasTask) {
                                                synchronized (mMasterAudioTrack) {
                                                    mMasterAudioTrack.notifyAll();
                                                    if (!bMasterhasTask && Thread.currentThread() == mMasterAudioTrackThread) {
                                                        mMasterAudioTrack.wait();
                                                    }
                                                    continue idle;
                                                }
                                            }
                                            // A pass starts only if the track is not already
                                            // PLAYING; play() keeps the track playing across every
                                            // file in the pass.
                                            if ((bMasterhasTask && (null != mMasterAudioTrack))
                                                    && mMasterAudioTrack.getPlayState() != mMasterAudioTrack.PLAYSTATE_PLAYING) {
                                                mMasterAudioTrack.play();

                                                File file = null;
                                                // Each round takes the latest file name, so an
                                                // interrupt from play() moves the pass to the newest
                                                // file; a file that does not exist ends the pass.
                                                while (true) {
                                                    synchronized (mMasterAudioTrack) {
                                                        file = new File(mMasterVoiceFileName);
                                                    }
                                                    if ((null == file) || !file.exists()) {
                                                        break;
                                                    }
                                                    FileInputStream fis = new FileInputStream(file);
                                                    // The header's data size is clamped to what the
                                                    // single read returned after the header. Example: a
                                                    // header of 100000 with len 60044 gives bufferlen
                                                    // 60000; an empty file gives len -1 and bufferlen
                                                    // -45, so nothing is written.
                                                    int len = fis.read(mMasterVoiceBuffer);
                                                    // data chunk size from the 44-byte WAV header
                                                    int bufferlen = mMasterVoiceBuffer[40] & 0xFF | (mMasterVoiceBuffer[41] & 0xFF) << 8 |
                                                            (mMasterVoiceBuffer[42] & 0xFF) << 16 | (mMasterVoiceBuffer[43] & 0xFF) << 24;

                                                    if (bufferlen <= 0 || bufferlen > len - 44) {
                                                        bufferlen = len - 44;
                                                    }
                                                    int offsetPosition = 0;
                                                    // Writes whole blocks of iPcmMinBufferSize from
                                                    // offset 44. Example with a block of 2560 and
                                                    // bufferlen 6000: blocks at offsets 0 and 2560 are
                                                    // written. At 5120, 7680 > 6000, so bytes 6044..7723
                                                    // are zeroed and one last block holds 880 real bytes
                                                    // and 1680 zeros.
                                                    while (!bMasterInterruptTask && bufferlen > 0) {
                                                        if ((iPcmMinBufferSize + offsetPosition) > bufferlen) {
                                                            // The zero-padded last block is written only if it
                                                            // fits in the 512 KiB buffer; otherwise the tail is
                                                            // dropped.
                                                            if ((offsetPosition + 44 + iPcmMinBufferSize) <= mVoiceBufferSize) {
                                                                Arrays.fill(mMasterVoiceBuffer, bufferlen + 44, offsetPosition + 44 + iPcmMinBufferSize, (byte) 0);
                                                                mMasterAudioTrack.write(mMasterVoiceBuffer, offsetPosition + 44, iPcmMinBufferSize);
                                                            }
                                                            break;
                                                        }
                                                        mMasterAudioTrack.write(mMasterVoiceBuffer, offsetPosition + 44, iPcmMinBufferSize);

                                                        offsetPosition = offsetPosition + iPcmMinBufferSize;
                                                        // The loop stops on an interrupt, on an exact end of
                                                        // data, or when the offset reaches the end of the
                                                        // buffer.
                                                        if (bMasterInterruptTask || offsetPosition == bufferlen) {
                                                            break;
                                                        } else if (offsetPosition >= mVoiceBufferSize - 44) {
                                                            break;
                                                        }
                                                    }

                                                    // After each round, an uninterrupted file ends the
                                                    // pass, while an interrupted one clears the flag and
                                                    // loops to read the new name.
                                                    fis.close();
                                                    if (!bMasterInterruptTask) {
                                                        break;  //如果文件播放不被中断，则直接退出
                                                    } else {
                                                        bMasterInterruptTask = false;  //如果播放被中断，则继续循环播放
                                                    }
                                                }

                                                // Writes the optional trailing data after the last
                                                // file and before stopping the track.
                                                synchronized (this) {
                                                    if (mDelayEmptyData != null && mDelayEmptyData.length > 0) {
                                                        mMasterAudioTrack.write(mDelayEmptyData, 0, mDelayEmptyData.length);
                                                    }
                                                }

                                                // Stopping and clearing both flags sends the next
                                                // loop iteration to the idle wait; an interrupt
                                                // raised after the last round is dropped here.
                                                mMasterAudioTrack.stop();
                                                bMasterhasTask = false;
                                                bMasterInterruptTask = false;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        bMasterhasTask = false;

                                        if ((null != mMasterAudioTrack) && mMasterAudioTrack.getPlayState() == mMasterAudioTrack.PLAYSTATE_PLAYING) {
                                            mMasterAudioTrack.stop();
                                        }
                                    }
                                }
                            }
                        });

                        mMasterAudioTrackThread.start();
                    }

                    // The slave worker mirrors the master worker, using the slave track, buffer,
                    // file name and flags.
                    if (null == mSlaveAudioTrackThread && bSlavehasTask) {
                        mSlaveAudioTrackThread = new Thread(new Runnable() {
                            public void run() {
                                idle:
                                while (Thread.currentThread() == mSlaveAudioTrackThread) {
                                    try {
                                        while (true) {
                                            // The flag is checked again inside the monitor before
                                            // wait(), as in the master worker, so a notify is not
                                            // missed.
                                            if (!bSlavehasTask) {
                                                synchronized (mSlaveAudioTrack) {
                                                    mSlaveAudioTrack.notifyAll();
                                                    if (!bSlavehasTask && Thread.currentThread() == mSlaveAudioTrackThread) {
                                                        mSlaveAudioTrack.wait();
                                                    }
                                                    continue idle;
                                                }
                                            }
                                            if ((bSlavehasTask && (null != mSlaveAudioTrack))
                                                    && mSlaveAudioTrack.getPlayState() != mSlaveAudioTrack.PLAYSTATE_PLAYING) {
                                                mSlaveAudioTrack.play();

                                                File file = null;
                                                while (true) {
                                                    synchronized (mSlaveAudioTrack) {
                                                        file = new File(mSlaveVoiceFileName);
                                                    }
                                                    if ((null == file) || !file.exists()) {
                                                        break;
                                                    }
                                                    FileInputStream fis = new FileInputStream(file);
                                                    int len = fis.read(mSlaveVoiceBuffer);
                                                    // data chunk size from the 44-byte WAV header
                                                    int bufferlen = mSlaveVoiceBuffer[40] & 0xFF | (mSlaveVoiceBuffer[41] & 0xFF) << 8 |
                                                            (mSlaveVoiceBuffer[42] & 0xFF) << 16 | (mSlaveVoiceBuffer[43] & 0xFF) << 24;

                                                    // The header size is clamped to the bytes read after
                                                    // the 44-byte header; a negative result skips the
                                                    // write loop.
                                                    if (bufferlen <= 0 || bufferlen > len - 44) {
                                                        bufferlen = len - 44;
                                                    }
                                                    int offsetPosition = 0;
                                                    // Same block and zero-padding scheme as the master
                                                    // worker, over the slave buffer.
                                                    while (!bSlaveInterruptTask && bufferlen > 0) {
                                                        if ((iPcmMinBufferSize + offsetPosition) > bufferlen) {
                                                            if ((offsetPosition + 44 + iPcmMinBufferSize) <= mVoiceBufferSize) {
                                                                Arrays.fill(mSlaveVoiceBuffer, bufferlen + 44, offsetPosition + 44 + iPcmMinBufferSize, (byte) 0);
                                                                mSlaveAudioTrack.write(mSlaveVoiceBuffer, offsetPosition + 44, iPcmMinBufferSize);
                                                            }
                                                            break;
                                                        }
                                                        mSlaveAudioTrack.write(mSlaveVoiceBuffer, offsetPosition + 44, iPcmMinBufferSize);

                                                        offsetPosition = offsetPosition + iPcmMinBufferSize;
                                                        if (bSlaveInterruptTask || offsetPosition == bufferlen) {
                                                            break;
                                                        } else if (offsetPosition >= mVoiceBufferSize - 44) {
                                                            break;
                                                        }
                                                    }
                                                    fis.close();
                                                    if (!bSlaveInterruptTask) {
                                                        break;  //如果文件播放不被中断，则直接退出
                                                    } else {
                                                        bSlaveInterruptTask = false;  //如果播放被中断，则继续循环播放
                                                    }
                                                }

                                                // When delay-stop is on, polls every 5 ms until the
                                                // master track is no longer PLAYING, so the slave
                                                // track stops no earlier than the master.
                                                if (bSlaveAudioDelayStop) {
                                                    while (mMasterAudioTrack.getPlayState() == mMasterAudioTrack.PLAYSTATE_PLAYING) {
                                                        Thread.sleep(5);
                                                    }
                                                }
                                                synchronized (this) {
                                                    if (mDelayEmptyData != null && mDelayEmptyData.length > 0) {
                                                        mSlaveAudioTrack.write(mDelayEmptyData, 0, mDelayEmptyData.length);
                                                    }
                                                }

                                                // Stopping and clearing both flags returns the slave
                                                // worker to its idle wait.
                                                mSlaveAudioTrack.stop();
                                                bSlavehasTask = false;
                                                bSlaveInterruptTask = false;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        bSlavehasTask = false;

                                        if ((null != mSlaveAudioTrack) && mSlaveAudioTrack.getPlayState() == mSlaveAudioTrack.PLAYSTATE_PLAYING) {
                                            mSlaveAudioTrack.stop();
                                        }
                                    }
                                }
                            }
                        });

                        mSlaveAudioTrackThread.start();
                    }
                }
                // Reached only when nothing above threw; on the AudioTrack path this confirms only
                // the hand-off.
                result = HWMediaPlayer.eMediaPlayStatus_Succeed;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Stops and resets both players so the next play() can set a new data source, and stops any
     * track that is PLAYING; the task flags are left as they are.
     */
    public int stop() {
        synchronized (mPlayFileSyn) {
            bMasterPaused = false;
            bSlavePaused = false;
            if ((null != mMasterMediaPlayer) && mMasterMediaPlayer.isPlaying()) {
                mMasterMediaPlayer.stop();
            }

            if (mMasterMediaPlayer != null) {
                mMasterMediaPlayer.reset();
            }

            if ((null != mSlaveMediaPlayer) && mSlaveMediaPlayer.isPlaying()) {
                mSlaveMediaPlayer.stop();
            }

            if (mSlaveMediaPlayer != null) {
                mSlaveMediaPlayer.reset();
            }

            if ((null != mMasterAudioTrack) && mMasterAudioTrack.getPlayState() == mMasterAudioTrack.PLAYSTATE_PLAYING) {
                mMasterAudioTrack.stop();
            }
            if ((null != mSlaveAudioTrack) && mSlaveAudioTrack.getPlayState() == mSlaveAudioTrack.PLAYSTATE_PLAYING) {
                mSlaveAudioTrack.stop();
            }

            return eMediaPlayStatus_Succeed;
        }
    }

    /**
     * Pauses only what is playing and records MediaPlayer pauses in the flags; tracks need no flag
     * because resume() checks PLAYSTATE_PAUSED.
     */
    public int pause() {
        synchronized (mPlayFileSyn) {
            if ((null != mMasterMediaPlayer) && mMasterMediaPlayer.isPlaying()) {
                mMasterMediaPlayer.pause();
                bMasterPaused = true;
            }

            if ((null != mSlaveMediaPlayer) && mSlaveMediaPlayer.isPlaying()) {
                mSlaveMediaPlayer.pause();
                bSlavePaused = true;
            }

            if ((null != mMasterAudioTrack) && mMasterAudioTrack.getPlayState() == mMasterAudioTrack.PLAYSTATE_PLAYING) {
                mMasterAudioTrack.pause();
            }
            if ((null != mSlaveAudioTrack) && mSlaveAudioTrack.getPlayState() == mSlaveAudioTrack.PLAYSTATE_PLAYING) {
                mSlaveAudioTrack.pause();
            }

            return eMediaPlayStatus_Succeed;
        }
    }

    /**
     * The MediaPlayer pause flags are cleared whether or not a restart happened; tracks resume
     * only if they are in the PAUSED state.
     */
    public int resume() {
        synchronized (mPlayFileSyn) {
            if ((null != mMasterMediaPlayer) && bMasterPaused) {
                mMasterMediaPlayer.start();
            }
            bMasterPaused = false;

            if ((null != mSlaveMediaPlayer) && bSlavePaused) {
                mSlaveMediaPlayer.start();
            }
            bSlavePaused = false;

            if ((null != mMasterAudioTrack) && mMasterAudioTrack.getPlayState() == mMasterAudioTrack.PLAYSTATE_PAUSED) {
                mMasterAudioTrack.play();
            }
            if ((null != mSlaveAudioTrack) && mSlaveAudioTrack.getPlayState() == mSlaveAudioTrack.PLAYSTATE_PAUSED) {
                mSlaveAudioTrack.play();
            }

            return eMediaPlayStatus_Succeed;
        }
    }

    /**
     * True if any of the two players or the two tracks is playing; once a player is playing, the
     * slave checks are skipped.
     */
    public boolean isPalying() {
        boolean bPlaying = false;
        if (null != mMasterMediaPlayer) {
            bPlaying = mMasterMediaPlayer.isPlaying();
        }
        if (!bPlaying && (null != mSlaveMediaPlayer)) {
            bPlaying = mSlaveMediaPlayer.isPlaying();
        }

        if ((null != mMasterAudioTrack) && mMasterAudioTrack.getPlayState() == mMasterAudioTrack.PLAYSTATE_PLAYING) {
            bPlaying = true;
        }
        if (!bPlaying && (null != mSlaveAudioTrack) && mSlaveAudioTrack.getPlayState() == mSlaveAudioTrack.PLAYSTATE_PLAYING) {
            bPlaying = true;
        }

        return bPlaying;
    }

    public HWOnPlaySoundListenerInterface getOnPlaySoundListener() {
        return mOnPlaySoundListener;
    }

    public void setOnPlaySoundListener(HWOnPlaySoundListenerInterface pOnPlaySoundListener) {
        this.mOnPlaySoundListener = pOnPlaySoundListener;
    }

    /**
     * Fires OnPlaySoundBegin for either channel; the AudioTrack path never calls the sound
     * listener.
     */
    private class HWOnPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mOnPlaySoundListener != null) {
                mOnPlaySoundListener.OnPlaySoundBegin();
            }
        }
    }

    /**
     * Begin is driven by onPrepared and finish by onCompletion, both only on the MediaPlayer path.
     */
    public interface HWOnPlaySoundListenerInterface {
        void OnPlaySoundFinish();

        void OnPlaySoundBegin();
    }

    private class HWOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mOnPlaySoundListener != null) {
                mOnPlaySoundListener.OnPlaySoundFinish();
            }
        }
    }

    /**
     * Counts errors whose what code is 1. The first two leave bPlayMemoryBuf false and the third
     * sets it true, because the check sees the counter before the increment (0, 1, then 2 > 1).
     * Returning false lets MediaPlayer go on to call the completion listener.
     */
    private class MyErrorListener implements MediaPlayer.OnErrorListener {
        public boolean onError(MediaPlayer player, int what, int extra) {
            if (what == 1) {
                bPlayMemoryBuf = iErrorCounter > 1;
                iErrorCounter = iErrorCounter + 1;
            }
            return false;
        }
    }

    /**
     * The slave worker reads this flag at the end of each pass, so a change applies to the next
     * pass that finishes.
     */
    public boolean isSlaveAudioDelayStop() {
        return bSlaveAudioDelayStop;
    }

    public void setSlaveAudioDelayStop(boolean slaveAudioDelayStop) {
        bSlaveAudioDelayStop = slaveAudioDelayStop;
    }
}
