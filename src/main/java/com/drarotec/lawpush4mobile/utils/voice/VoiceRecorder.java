/*
 * Records microphone audio on a background AsyncTask into a file while a ListeningDialog is shown.
 * start() shows the dialog, gets the output file from FileHelper and launches the task with the
 * volatile recording flag set. stop() only clears the flag; the task then finishes its current
 * read, stops the recorder and closes the file. Samples are 16 kHz mono 16-bit PCM, written as raw
 * bytes with no header. Each buffer read is reported as a running count to the ProcessListener on
 * the UI thread.
 */
package com.drarotec.lawpush4mobile.utils.voice;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.util.Log;

import com.drarotec.lawpush4mobile.utils.FileHelper;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VoiceRecorder {
	
	// 录音信号采样频率
	private int sampleRate = 16000;
	private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	private int audioSource = MediaRecorder.AudioSource.MIC;
	private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
	
	private File outputFile = null; 	// 输出的文件
	
	/**
	 * volatile because stop() writes it on the caller's thread while the background loop reads it.
	 */
	private volatile boolean recording = false;	// 正在录音的标志
	private Context context;
	private RecordTask recordTask;
	private ListeningDialog listeningDialog;
	private ProcessListener processListener;


	public VoiceRecorder(Context context) {
		super();
		this.context = context;
	}

	public void start() {
		// A dialog still showing from an earlier run is closed first; the same dialog object is
		// then reused.
		dismissDialog();
		if (listeningDialog == null){
			Log.e("shen", " 创建弹框111 createVoiceListeningLoadingDialog");
			listeningDialog = new ListeningDialog(context).build();
		}
		listeningDialog.show();
		outputFile = FileHelper.getRecordFile(context);
		recordTask = new RecordTask();
		// Set before execute() so the background loop already sees true when it starts.
		recording = true;
		recordTask.execute();
    }

	public void dismissDialog() {
		try {
			if (listeningDialog != null && listeningDialog.isShowing()){
				Log.e("shen", " yinc弹框111 createVoiceListeningLoadingDialog");
				listeningDialog.dismiss();
			}
		} catch (Exception e){
			
		}
	}


	public void updateDialogText(String text) {
		// Requires start() to have run once, because the dialog is created there.
		listeningDialog.setTipText(text);
	}

	public void stop() {
		// Recording ends at the next loop check, not at once; audio from the read already in
		// progress is still written.
		recording = false;
    }

    private class RecordTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... voids) {
			return recordAudio(voids);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			reportProgress(values);
		}

		protected Void recordAudio(Void... voids) {
			DataOutputStream dos = null;
			AudioRecord record = null;
			try {
				//输出文件流
				dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(outputFile)));
				
				//根据定义好的几个配置，来获取合适的缓冲大小
				int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
				Log.e("shen", ">>bufferSize>>>" + bufferSize);
				//实例化AudioRecord
				record = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
				//定义缓冲
				byte[] buffer = new byte[bufferSize];
	            
				//开始录制
	            record.startRecording();
				int i = 0;
				while (recording) {

					//从MIC保存数据到缓冲区
	                int bufferReadResult = record.read(buffer, 0, bufferSize);
					// A negative read result, which is an error code, makes this loop write
					// nothing for that pass.
					for (int j = 0; j < bufferReadResult; j++) {
						//循环将buffer中的音频数据写入到OutputStream中
						try {
							dos.write(buffer[j]);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// The count is a number of buffer reads, not seconds, and reaches
					// reportProgress on the UI thread.
					publishProgress(new Integer(i));
					i++;
	            }
	            record.stop();
	            dos.close();
	        }
			catch (Exception e) {
				e.printStackTrace();
	        }
			finally {
				// Runs even when setup or recording throws, so the recorder is released for the
				// next start().
				if (record != null) {
					record.release();
				}
				if (dos != null) {
					try {
						dos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected void reportProgress(Integer ...values) {
			super.onProgressUpdate(values);
			if (processListener != null){
				processListener.onProgress(""+ values[0]);
			}
		}
    }

	public interface ProcessListener {

		void onProgress(String values);
	}

	public void setOnProcessListener(ProcessListener processListener) {
		this.processListener = processListener;
	}

}
