/*
 * Bound service that records the microphone to an AAC file in an MPEG-4 container through
 * MediaRecorder. Clients bind, get the service from the binder, and call startRecording with a
 * path and later stopRecording, which releases the recorder whenever one exists. Start and stop
 * timestamps give the last recording's duration, and getMaxAmplitude exposes the live input level
 * while recording.
 */
package com.zensazo.android.common.media.record;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.zensazo.android.common.app.util.DeviceUtils;
import com.zensazo.android.common.app.util.FileUtils;
import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.util.StringUtils;

import java.io.File;
import java.io.IOException;

public class VoiceRecordService extends Service
{
    private final VoiceRecordBinder binder = new VoiceRecordBinder();
    private MediaRecorder recorder = null; 
    private boolean isRecording = false;
    private long time_start;
    private long time_stop;
    private static String ROOT_DIR;

    public static String getRootDir()
    {
        // Computed on first use and cached in the static field, so later calls skip the store
        // lookup.
        if (StringUtils.isBlank(ROOT_DIR))
        {
            ROOT_DIR = DeviceUtils.getStoreDir().getAbsolutePath() + "/audio/";
        }
        return ROOT_DIR;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent)
    {
        return binder;
    }

    private void initRecorder(String path)
    {
        // Mono, 8 kHz, 12000 bps. The source must be set before the output format, and the format
        // before the output file and encoder, as MediaRecorder requires.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setAudioChannels(1);
        recorder.setAudioEncodingBitRate(12000);
        recorder.setAudioSamplingRate(8000);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(path);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    }

    private void initFile(String path) throws IOException
    {
        if (StringUtils.isNotBlank(path))
        {
            // Any existing file at the path is replaced with a new empty one. A blank path skips
            // this step.
            FileUtils.rmIfExists(path);
            FileUtils.createNewFile(new File(path));
        }
    }

    public class VoiceRecordBinder extends Binder
    {
        public VoiceRecordService getService()
        {
            return VoiceRecordService.this;
        }
    }

    public void startRecording(String filePath)
    {
        // The recorder is built outside the try, so even after a failed start stopRecording still
        // finds and releases it.
        initRecorder(filePath);
        try
        {
            initFile(filePath);
            recorder.prepare();
            recorder.start();
            isRecording = true;
            time_start = System.currentTimeMillis();
        } catch (Exception e)
        {
            // Any exception from file setup, prepare or start is caught here, and on failure
            // isRecording stays false.
            L.e(this, "start recording failed");
        }
    }

    public void stopRecording()
    {
        try
        {
            // stop is called only after a successful start. The finally block releases the
            // recorder and clears the flag in every case.
            if (recorder != null && isRecording())
            {  
                recorder.stop();
                time_stop = System.currentTimeMillis();
            }
        } catch (Exception e)
        {
            L.e(this, e);
        } finally
        {
            if (this.recorder != null)
            {
                this.recorder.release();
                this.recorder = null;
            }
            this.isRecording = false;
        }
    }

    public boolean isRecording()
    {  
        return isRecording; 
    }

    public long getLastRecordDuration()
    {
        // Milliseconds between the last successful start and the last successful stop.
        return time_stop - time_start;
    }

    public int getMaxAmplitude()
    {
        // Returns 0 whenever no recording is running.
        if (recorder != null && isRecording())
        {
            return recorder.getMaxAmplitude();
        }
        else
        {
            return 0;
        }
    }   
}
