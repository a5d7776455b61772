/*
 * Records microphone audio into AMR-NB files with random names inside a folder the caller gives,
 * one recording at a time. startRecord claims an atomic flag, takes transient audio focus, mutes
 * the music stream and starts a new MediaRecorder capped at maxMillseconds. stopRecord, called by
 * the caller or by onInfo when the cap is hit, stops the recorder, unmutes the stream and measures
 * how long the clip ran. Clips shorter than minMillseconds are deleted and longer ones are read
 * into memory. The listener then gets the bytes, the duration and the file path, after which it is
 * cleared.
 */
package com.fenberix.live.sdk.media.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;

import com.common.util.log.debug.LogUtil;
import com.fenberix.live.sdk.interfaces.util.FileHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 录音服务 Amr文件录制服务
 *
 */
public class AudioAmrFileRecordService implements AudioManager.OnAudioFocusChangeListener, MediaRecorder.OnInfoListener {
    private final String TAG = "AudioAmrFileRecordService";
    private MediaRecorder mMediaRecorder;// 音频采集

    private File mRecAudioTmpFile;// 录音文件

    /**
     * Set by startRecord and freed by stopRecord or by a failed start. A second startRecord while
     * it is set returns false without touching the recorder.
     */
    private AtomicBoolean isRecording= new AtomicBoolean(false);// 是否被占用
    private int maxMillseconds;//最大录制长度

    private RecordOnCompleteListener listener;
    private long recordEndTime;
    private long recordStartTime;
    private int minMillseconds;
    private AudioManager audioManager;
    /**
     * 构造函数
     */
    public AudioAmrFileRecordService(Context context) {
        if(context != null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * 开始录音
     *
     * @param filePathDir 录音文件存放目录，不存在时创建
     */
    public boolean startRecord(String filePathDir, RecordOnCompleteListener listener, int minMillseconds, int maxMillseconds) {
        LogUtil.log(TAG, "开始录音");
        try {
            if (isRecording.compareAndSet(false, true)) {
            	File folder = new File(filePathDir);
        		if (!folder.exists()) {
        			folder.mkdirs();
        		}
                if (audioManager != null) {
                	// Transient focus is requested and the music stream muted while recording.
                	// Both are undone in stopRecord and in the catch of a failed start, which also
                	// releases the recorder and frees the flag.
                	audioManager.requestAudioFocus(this, AudioManager.STREAM_NOTIFICATION, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                	audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                }
                // A recorder left from an earlier recording is reset, released and replaced, so
                // each recording starts on a newly built MediaRecorder.
                if (mMediaRecorder == null) {
                    mMediaRecorder = new MediaRecorder();
                } else {
                    mMediaRecorder.reset();
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                    mMediaRecorder = new MediaRecorder();
                }
                mMediaRecorder.reset();
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); 
                // When the cap is reached the recorder reports
                // MEDIA_RECORDER_INFO_MAX_DURATION_REACHED to onInfo below, which ends the
                // recording.
                mMediaRecorder.setMaxDuration(maxMillseconds);
                mMediaRecorder.setOnInfoListener(this);

                // The UUID without its four dashes gives a 32-character upper-case name, so each
                // recording gets its own file in the folder.
                String fileName = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "").trim();
                mRecAudioTmpFile = FileHelper.createFile(fileName, ".amr", folder);// 录音存放在该目录下
                mMediaRecorder.setOutputFile(mRecAudioTmpFile.getAbsolutePath());
                mMediaRecorder.prepare();
                mMediaRecorder.start();
                // The start time is taken only after start succeeds. It and the limits are stored
                // last, so a failed start leaves the previous values in place.
                this.recordStartTime = System.currentTimeMillis();
                this.maxMillseconds = maxMillseconds;
                this.minMillseconds = minMillseconds;
                this.listener = listener;
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
        	if(audioManager != null) {
        		audioManager.abandonAudioFocus(this);
        		audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        	}
            if (mMediaRecorder != null) {
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            isRecording.set(false);
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * 停止录音
     */
    public void stopRecord() {
        LogUtil.log(TAG, "停止录音");
      try {
    	  if(audioManager != null) {
      		audioManager.abandonAudioFocus(this);
      		audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    	  }
          if (isRecording.get() && mMediaRecorder != null) {
              try {
                  mMediaRecorder.stop();
                  this.recordEndTime = System.currentTimeMillis();
              } catch (RuntimeException e) {
                  // stop() throws when nothing was recorded yet: the clip counts as too short
                  this.recordEndTime = this.recordStartTime;
              }
              mMediaRecorder.reset();
              mMediaRecorder.release();
              mMediaRecorder = null;
              isRecording.set(false);
          }
          byte[] audioData = null;
          // Example: a recording started at 10000 and stopped at 10600 gives 600; with
          // minMillseconds 1000 the file is deleted and the listener gets null data. A failed
          // stop() makes the duration 0, which is too short for any positive minimum.
          long duration = recordEndTime - recordStartTime;
          if(duration < minMillseconds) {
        	  deleteAudioTmpFile(mRecAudioTmpFile);
          }else{
              audioData = getAudioData();
              // A file that cannot be read is deleted as well, so null data comes with a deleted
              // file, while its path is still passed to the listener.
              if(audioData == null) {
                  deleteAudioTmpFile(mRecAudioTmpFile);
              }
          }
          if(listener != null){
              listener.onComplete(audioData, duration, mRecAudioTmpFile.getAbsolutePath());
          }
      } catch (Exception e) {
          e.printStackTrace();
      }finally{
    	   // Clearing the listener in finally means each startRecord's listener hears onComplete
    	   // at most once, even if stopRecord runs again.
    	   listener = null;
      }

    }
    
    private void deleteAudioTmpFile(File file){
    	if(file.exists()){
    		file.delete();
    	}
    }
    
    private byte[] getAudioData(){
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			InputStream input = new FileInputStream(mRecAudioTmpFile);
			// The file is copied in 512-byte reads. Any I/O error makes the method return null
			// instead of partial data.
			byte[] audioData = new byte[512];
			int length;
			while ((length = input.read(audioData)) != -1) {
				output.write(audioData, 0, length);
			}
			input.close();
			return output.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
    }

    /**
     * Focus changes are ignored, so recording goes on whatever happens to focus.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        LogUtil.log(TAG, "what:" + what + " extra:" + extra);
        if(what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            recordingTimeEnd(this.listener);
        }

    }
    /**
     * onMaxDuration fires before stopRecord, so the listener hears about the cap first and gets
     * onComplete afterwards. The listener is passed in because stopRecord clears the field.
     */
    private void recordingTimeEnd(RecordOnCompleteListener listener) {
        LogUtil.log(TAG, "录音完成");
        try {
        	if(listener != null){
        		listener.onMaxDuration();
        	}
            stopRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
