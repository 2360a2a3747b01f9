/*
 * Collects play-log lines in memory, appends them to a log file under the settings root path, and
 * uploads that file as a gzip POST through HttpEngine's service, trimming the sent bytes once the
 * upload succeeds. addLogInfo and flushLogBuffer feed writeLogToFile; when the file passes its
 * size threshold, a handler message leads to sendLog, whose reply returns through
 * StaticsManagerCallback into onSendResult and removeSentLog. logLock guards the buffer, the file
 * and the sent position, which is persisted in SharedPreferences along with the last send time.
 * programStart must run before the first getInstance for those preferences to load.
 */
package com.tencent.qqmusiccommon.upload;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.RemoteException;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.Setting;
import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.conn.HttpEngine;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPOutputStream;

public class StaticsManager {
	private final static String KEY_LOG = "logPos";
	private final static String KEY_SEND_TIME = "sendTime";
	private final static String STATICS_PREFRENCES_NAME = "staticsPreference";
	private final static String TAG = "StaticsManager";
	private final static int LOGCACHE_MAX = 100;
	/**
	 * File size in bytes above which an append asks for an upload; 20480 bytes is 20 KB.
	 */
	private final static int NEED_LENGTH = 20480;
	/**
	 * Cap on how much of the log one upload reads: 1024 * 1024 = 1,048,576 bytes.
	 */
	private final static int MAX_LENGTH = 1024 * 1024;
	private final static int MAX_PERIOD = 1000 * 60 * 60 * 12; // 12hour
	private static Context mContext;
	private static final Object logLock = new Object();
	private static StaticsManager instance;
	private final String logFileName = "playLog";
	private final String tmpLogFileName = "playLogTmp";
	private final String lineSeparator = "\r\n";
	/**
	 * Byte count of the log taken by the upload in progress, persisted so that a success can skip
	 * exactly those bytes; -1 means nothing is pending.
	 */
	private long logPosition = -1;
	/**
	 * Time in milliseconds of the last successful upload, persisted; sendIfExpired measures the
	 * 12-hour period from it.
	 */
	private long lastSendTime;
	private SharedPreferences preferences;
	private StringBuffer logBuffer = new StringBuffer();

	private Handler handler = new StaticsManagerHandler(this);
	public static final int MSG_SEND_LOG = 1;

	/**
	 * Id returned by sendMsg for the pending upload, which the callback compares with the response
	 * index; -1 when there is none.
	 */
	int sendRequestId;
	boolean sending;
	private ICallbackListener callbackListener;

	private StaticsManager() {
		sendRequestId = -1;
		sending = false;
		callbackListener = new StaticsManagerCallback(this);
		sending = false;

		// preferences is still null here, so loading depends only on mContext; without a context
		// the position stays -1, lastSendTime stays 0 and later saves are skipped. A missing
		// send-time key defaults to now, so a first run does not count as expired.
		if (preferences == null && mContext != null) {
			preferences = mContext.getSharedPreferences(STATICS_PREFRENCES_NAME,
					Context.MODE_PRIVATE);
			logPosition = preferences.getLong(KEY_LOG, -1);
			lastSendTime = preferences.getLong(KEY_SEND_TIME, System.currentTimeMillis());
		}
	}

	public static synchronized StaticsManager getInstance() {
		if (instance == null) {
			instance = new StaticsManager();
		}
		return instance;
	}

	/**
	 * Dropping the instance makes the next getInstance build a new one that reads preferences
	 * through this context.
	 */
	public static void programStart(Context context) {
		instance = null;
		mContext = context;
	}

	public void flushLogBuffer() {
		synchronized (logLock) {
			writeLogToFile();
		}
	}

	public void addLogInfo(LogInfo loginfo) {
		synchronized (logLock) {
			// Each entry is trimmed and ended with CRLF, so the file holds one entry per line,
			// which readLogFile relies on when it reads by lines.
			logBuffer.append(loginfo.getLogInfo().trim() + lineSeparator);

			// LOGCACHE_MAX counts characters, so the buffer goes to disk once it holds 100 or
			// more; any message to the handler, whatever its code, leads to sendLog.
			if (logBuffer.length() >= LOGCACHE_MAX) {
				if (writeLogToFile()) {
					handler.sendEmptyMessage(0);
				}
			}
		}
	}

	/**
	 * Appends the buffer to the log file and returns true only when the append happened and the
	 * file is now over NEED_LENGTH. I/O exceptions are swallowed and give false; if the write did
	 * not finish, the buffer is kept and retried on the next call. Every caller holds logLock.
	 */
	private boolean writeLogToFile() {
		boolean bNeedSend = false;

		if (logBuffer.length() != 0) {
			try {

				String path = Setting.getSetting().getRootPath() + logFileName;

				// Folder part of the path including the last '/', created if absent so that the
				// file can be made.
				String folder = path.substring(0, path.lastIndexOf('/') + 1);

				File fFolder = new File(folder);
				if (!fFolder.exists())
					fFolder.mkdirs();

				File file = new File(path);
				boolean bExists = true;
				if (!file.exists()) {
					bExists = file.createNewFile();
				}
				if (bExists) {
					long fileLen = file.length();
					RandomAccessFile raf = new RandomAccessFile(file, "rw");
					if (raf != null) {
						try {

						if (fileLen > 0) {
							// Seeking to the current length makes the write an append rather than
							// an overwrite from offset 0.
							raf.seek(fileLen);
						}
						// writeBytes stores only the low 8 bits of each char, so one byte per
						// character reaches the file.
						raf.writeBytes(logBuffer.toString());
						logBuffer = null;
						logBuffer = new StringBuffer();
						if (file.length() > NEED_LENGTH)
							bNeedSend = true;
						} finally {
							raf.close();
						}
					}
				}
			} catch (FileNotFoundException e) {
			} catch (IOException ioex) {

			}
		}
		return bNeedSend;
	}

	public void sendIfExpired() {
		// abs makes a clock set back by more than 12 hours count as expired too; the upload is
		// queued 5 seconds later.
		if (Math.abs(lastSendTime - System.currentTimeMillis()) > MAX_PERIOD) {
			handler.sendEmptyMessageDelayed(MSG_SEND_LOG, 5000);
		}
	}

	public void scheduleSendDelayed(long delay) {
		handler.sendEmptyMessageDelayed(MSG_SEND_LOG, delay);
	}

	/**
	 * Big-endian encoding of i; for example 300 (0x12C) becomes 00 00 01 2C.
	 */
	private static byte[] intToByteArray1(int i) {
		byte[] result = new byte[4];

		result[0] = (byte) ((i >> 24) & 0xFF);
		result[1] = (byte) ((i >> 16) & 0xFF);
		result[2] = (byte) ((i >> 8) & 0xFF);
		result[3] = (byte) (i & 0xFF);

		return result;
	}

	/**
	 * Runs on the main looper through the handler. It writes the remaining buffer first so the
	 * upload includes it, then sends up to about MAX_LENGTH of the file.
	 */
	final void sendLog() {
		synchronized (logLock) {
			// The sending flag lets only one upload be in flight. It is cleared by the callback, or
			// when the send cannot be submitted.
			if (HttpEngine.sService != null && !sending) {
				writeLogToFile();
				byte[] logData = readLogFile();
				if (logData != null && logData.length > 0) {
					// The sent byte count is saved before submitting, so a success reported later
					// trims exactly these bytes even if new entries were appended meanwhile; for
					// example, 5000 bytes read means only the first 5000 are dropped.
					logPosition = logData.length;
					saveLogPosition();
					if (logPosition > 0) {
						byte[] lengthBytes = intToByteArray1(logData.length);
						byte[] zipped = gzipCompress(logData);
						// '@' marker, 4-byte big-endian uncompressed length, then the gzipped log
						byte[] postData = new byte[zipped.length + 5];
						postData[0] = 64;
						System.arraycopy(lengthBytes, 0, postData, 1, lengthBytes.length);
						System.arraycopy(zipped, 0, postData, 5, zipped.length);
						String url = AppConfig.getUserStatisticsUrlNew();
						RequestMsg msg = new RequestMsg(false);
						msg.setUrl(url);
						msg.setPostData(postData);
						msg.setMethod("POST");
						try {
							// sending is raised before the call because the callback ignores
							// replies while it is false.
							sending = true;
							sendRequestId = HttpEngine.sService.sendMsg(msg, callbackListener);
						} catch (RemoteException e) {
							sending = false;
						} catch (Exception e) {
							sending = false;
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the log file contents, or null when the file is missing or opening or reading it
	 * fails. Files larger than MAX_LENGTH by available() are cut at a line boundary.
	 */
	private byte[] readLogFile() {
		String path = Setting.getSetting().getRootPath() + logFileName;
		File file = new File(path);
		if (file != null && file.exists()) {
			InputStream stream = null;
			try {
				stream = new FileInputStream(file);
				int available = stream.available();
				byte[] bytes;
				if (available > MAX_LENGTH) {
					// read whole lines until the size limit is reached
					StringBuffer buffer = new StringBuffer();
					BufferedReader reader = null;
					try {
						reader = new BufferedReader(new FileReader(file));
						int length = 0;
						String line;
						// length counts characters and is checked before each line, so the result
						// can pass the cap by up to one line: at 1,048,500, a 200-character entry
						// makes 1,048,702 and the loop then stops. Lines are rebuilt with CRLF,
						// matching what addLogInfo wrote.
						while (length < MAX_LENGTH && (line = reader.readLine()) != null) {
							String entry = line + lineSeparator;
							length += entry.length();
							buffer.append(entry);
						}
					} catch (IOException e) {
					} catch (Exception e) {
					} finally {
						if (reader != null) {
							reader.close();
						}
					}
					bytes = buffer.toString().getBytes();
				} else {
					bytes = new byte[available];
					stream.read(bytes);
				}
				return bytes;
			} catch (FileNotFoundException e) {
				return null;
			} catch (IOException e) {
				return null;
			} catch (Exception e) {
				return null;
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns null for null or empty input or when compression throws; finish() comes before
	 * toByteArray so that the gzip trailer is in the result.
	 */
	public byte[] gzipCompress(byte[] data) {
		byte[] result = null;
		if (data != null && data.length > 0) {
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				GZIPOutputStream gzip = new GZIPOutputStream(out);
				gzip.write(data);
				gzip.finish();
				out.close();
				result = out.toByteArray();
				gzip.close();
			} catch (IOException e) {
			}
		}
		return result;
	}

	/**
	 * A failed send leaves the file and the saved position as they were, so the next sendLog reads
	 * and sends the same data again from the start. On success the sendIfExpired timer restarts.
	 */
	void onSendResult(boolean success) {
		synchronized (logLock) {
			if (success) {
				removeSentLog();
				logPosition = -1;
				saveLogPosition();
				lastSendTime = System.currentTimeMillis();
				saveSendTime();
			}
		}
	}

	private void saveLogPosition() {
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong(KEY_LOG, logPosition);
			editor.commit();
		}
	}

	private void saveSendTime() {
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong(KEY_SEND_TIME, lastSendTime);
			editor.commit();
		}
	}

	// keeps only the part of the log file written after the sent position
	private void removeSentLog() {
		File file = new File(Setting.getSetting().getRootPath() + logFileName);
		File tmpFile = new File(Setting.getSetting().getRootPath() + tmpLogFileName);
		// Copies everything after logPosition to the temp file and swaps it in, so entries
		// appended after the read survive. If the copy fails the file stays whole, and
		// onSendResult then clears the position, so the whole file goes out next time.
		if (logPosition > 0 && file.exists()) {
			boolean copied;
			try {
				// A leftover temp file is deleted and FileOutputStream recreates it; a missing one
				// is first created empty.
				if (tmpFile.exists()) {
					tmpFile.delete();
				} else {
					tmpFile.createNewFile();
				}
				FileInputStream in = new FileInputStream(file);
				try {
				FileOutputStream out = new FileOutputStream(tmpFile);
				try {
				in.skip(logPosition);
				byte[] buf = new byte[1024];
				int read;
				while ((read = in.read(buf)) != -1) {
					out.write(buf, 0, read);
				}
				} finally {
					out.close();
				}
				} finally {
					in.close();
				}
				copied = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				copied = false;
			} catch (IOException e) {
				e.printStackTrace();
				copied = false;
			}
			if (copied) {
				logPosition = -1;
				saveLogPosition();
				file.delete();
				tmpFile.renameTo(file);
			}
		} else {
			logPosition = -1;
			saveLogPosition();
		}
	}
}
