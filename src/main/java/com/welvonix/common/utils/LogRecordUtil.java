/*
 * Writes tagged log messages to one file per tag under external storage without making callers do
 * file I/O. init creates a folder named after the project, stamps the current epoch milliseconds
 * and builds a new instance whose thread, for each tag, deletes that tag's files older than seven
 * days and opens an appending writer. recordLog queues the message with the caller's thread id in
 * the tag's queue and makes sure a PoolWorker drains it, either a new one on the cached pool or an
 * idle one run directly; lines are formatted in writeLogDataToFile, which opens a writer itself if
 * init's thread has not. Queues, workers, writers and last-write times sit in static maps keyed by
 * tag and outlive any one instance.
 */
package com.welvonix.common.utils;

import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 日志输出工具
 */
public class LogRecordUtil {
    /**
     * Static, so the flag set through any instance governs the diagnostics of all; it starts
     * false.
     */
    private static boolean mIsPrintLog;
    private String TAG = "fkh";
    private static String mRootFilePath = Environment.getExternalStorageDirectory().getPath();
    /**
     * Retention in days, added to the time in each file name by deleteAllOldFile.
     */
    private static final int SAVE_MAX_TIME = 7;
    private String mFileRootPath;
    private static LogRecordUtil sInstance;
    private String mVersionName;
    private String mTime;
    /**
     * Null until the init thread finishes, then true if every tag's writer opened, or false after
     * the first IOException.
     */
    private Boolean mIsInitOK;
    private File mRootFile = new File(mRootFilePath);
    public boolean ismIsPrintLog() {
        return mIsPrintLog;
    }

    public void setmIsPrintLog(boolean mIsPrintLog) {
        LogRecordUtil.mIsPrintLog = mIsPrintLog;
    }

    public String getRootFilePath() {
        return mRootFilePath;
    }

    public void setRootFilePath(String mRootFilePath) {
        LogRecordUtil.mRootFilePath = mRootFilePath;
    }
    public Boolean getIsInitOK() {
        return mIsInitOK;
    }

    public void setmIsInitOK(Boolean mIsInitOK) {
        this.mIsInitOK = mIsInitOK;
    }

    /**
     * The fields are set before the thread starts, so writeLogDataToFile can open writers lazily
     * while this thread is still running.
     */
    private LogRecordUtil(final String version, final String fileRootPath, final String time, final String[] allLog) {
        mVersionName = version;
        mFileRootPath = fileRootPath;
        mTime = time;
        new Thread() {
            public void run() {
                try {
                    // An IOException on one tag stops the loop; later tags get no writer here and
                    // are opened lazily on their first message.
                    for (String tag : allLog) {
                        createFileBufferedWriter(true, version, fileRootPath, time, tag);
                    }
                    mIsInitOK = true;
                    Log( "LogRecordUtil init ok");
                } catch (IOException e) {
                    mIsInitOK = false;
                    Log(  "LogRecordUtil IOException: " + Log.getStackTraceString(e));
                }
            }
        }.start();
    }


    public String getFileRootPath() {
        return mFileRootPath;
    }

    public String getTAG() {
        return TAG;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    /**
     * Each call replaces the instance and starts new log files. The time in epoch milliseconds
     * becomes part of every file name, where deleteAllOldFile reads it.
     */
    public static void init(String version, String projectName, String[] allLog) {
        String fileRootPath = markFile(projectName);
        Log.d("fkh", "LogRecordUtil init fileRootPath: " + fileRootPath);
        // 时间
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        // Same value as System.currentTimeMillis(); it becomes the name suffix that
        // deleteAllOldFile later parses.
        String time = String.valueOf(timestamp.getTime());

        sInstance = new LogRecordUtil(version, fileRootPath, time, allLog);
    }

    private static String markFile(String projectName) {
        File rootFile = new File(mRootFilePath + File.separator + projectName);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        return rootFile.getPath();
    }

    public static LogRecordUtil getInstance() {
        return sInstance;
    }

    /**
     * Month-day and time to the millisecond, in the device's default locale.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS",
            Locale.getDefault());
    // Shared by the threads of every tag, whose locks do not exclude each other.
    private static final Map<String, SoftReference<BlockingQueue<String[]>>> QUEUE_MAP = new ConcurrentHashMap<>();
    /**
     * At most one live worker per tag is kept; soft references let the garbage collector drop idle
     * ones, after which recordLog makes a new one.
     */
    private static final Map<String, SoftReference<PoolWorker>> POOL_WORKER_MAP = new ConcurrentHashMap<>();
    /**
     * Elapsed realtime of each tag's previous line, used for the gap column.
     */
    private static final Map<String, Long> LOG_FILE_UPDATE_TIME_MAP = new ConcurrentHashMap<>();
    private static final Map<String, BufferedWriter> LOG_FILE_BUFFERED_WRITER_MAP = new ConcurrentHashMap<>();
    /**
     * Creates threads as needed and reuses idle ones, so each tag's first worker gets a thread.
     */
    private static final ExecutorService LOG_WRITER_POOL = Executors.newCachedThreadPool();

    /**
     * Checks only files directly in the folder; subfolders are left alone.
     */
    private void deleteAllOldFile(String path) {
        File file = new File(path);

        if (!file.exists()) {
            return;
        }

        if(!file.isDirectory()){
            return;
        }

        String[] tempList = file.list();
        File temp;
        //遍历文件列表
        for (String s : tempList) {
            if (path.endsWith(File.separator)) {
                temp = new File(path + s);
            } else {
                temp = new File(path + File.separator + s);
            }

            if (temp.isFile()) {
                String fileName = temp.getName();
                Calendar startTime = Calendar.getInstance();
                Calendar deleteTime = Calendar.getInstance();
                startTime.setTime(new Date(System.currentTimeMillis()));
                // Takes the text between the last '_' and the last '.', e.g. "net_2.1_5000.log"
                // gives "5000".
                String time = fileName.substring(fileName.lastIndexOf("_") + 1, fileName.lastIndexOf("."));
               if (isIntegerOrFloatNumber(time)) {
                   deleteTime.setTime(new Date(Long.parseLong(time)));
                   // Day overflow rolls into the next month because Calendar is lenient by
                   // default, e.g. day 28 plus 7 becomes the 4th of the next month after a 31-day
                   // month.
                   deleteTime.set(Calendar.DAY_OF_MONTH, deleteTime.get(Calendar.DAY_OF_MONTH) + SAVE_MAX_TIME);
                   // A file is deleted once now is later than its time plus seven days.
                   if (startTime.compareTo(deleteTime) > 0) {
                       temp.delete();
                   }
               }
            }
        }
    }

    /**
     * Drains one tag's queue on whatever thread runs it, the pool's or a recordLog caller's.
     */
    private class PoolWorker implements Runnable {
        private  String mLogTag;
        /**
         * Volatile so recordLog on another thread sees when the worker has stopped.
         */
        private volatile boolean mIsRunning;
        private BlockingQueue<String[]> mBlockingQueue;

        PoolWorker(String logTag, BlockingQueue<String[]> blockingQueue) {
            mLogTag = logTag;
            mBlockingQueue = blockingQueue;
        }


        @Override
        public void run() {
            mIsRunning = true;
            while (!mBlockingQueue.isEmpty()) {
                // 从队列的左边获取数据并移除
                String[] array = mBlockingQueue.poll();
                // Each entry is {message, threadId}; anything else is skipped.
                if (array == null || array.length != 2) {
                   Log( "LogRecordUtil | PoolWorker | exception parameter");
                    continue;
                }
                writeLogDataToFile(mLogTag, array[0], array[1]);
            }
            mIsRunning = false;
            // a message queued while the worker was finishing was not handed to a new run
            if (!mBlockingQueue.isEmpty()) {
                // Runs again on the same thread, by recursion.
                run();
            }
        }
    }

    /**
     * isShouldDel is true only from init, so old files are pruned when a log set starts, not on
     * lazy opens. Example: tag "net", version "2.1" and time "5000" give net/net_2.1_5000.log
     * under the root; FileWriter opens in append mode, so a reopened name continues the same file.
     */
    private BufferedWriter createFileBufferedWriter(boolean isShouldDel, String version,
        String fileRootPath, String time, String logTag) throws IOException{

        String logDirectory = fileRootPath + File.separator + logTag;
        if (isShouldDel) {
            deleteAllOldFile(logDirectory);
        }
        String mLogFileName = logTag + "_" + version + "_" + time + ".log";
        makeDirs(logDirectory);

        File file = new File(logDirectory
                + File.separator + mLogFileName);
        BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, true));
        // the writer of an earlier init is closed as this one replaces it
        BufferedWriter old = LOG_FILE_BUFFERED_WRITER_MAP.put(logTag, bufferedWriter);
        if (old != null) {
            old.close();
        }
        return bufferedWriter;
    }

    /**
     * Returns true if the path is already a directory or mkdirs creates it; false for an empty
     * path or a path held by a regular file.
     */
    public static boolean makeDirs(String strDir) {
        boolean result = false;
        if (TextUtils.isEmpty(strDir)) {
            return result;
        }

        File dir = new File(strDir);
        if (dir.exists() && dir.isDirectory() || dir.mkdirs()) {
            result = true;
        }
        return result;
    }

    public void recordLog(String logTag, String recordMsg) {
        // Locks on the tag String object, so callers only exclude each other when they pass the
        // same instance, such as the same literal.
        synchronized (logTag) {
            if (QUEUE_MAP == null) {
                Log(  "LogRecordUtil recordLog QUEUE_MAP == null ");
                return;
            }
            // 从Hashmap中获取队列,为空，新建队列
            SoftReference<BlockingQueue<String[]>> blockingQueueSoftReference = QUEUE_MAP.get(logTag);
            BlockingQueue<String[]> blockingQueue;
            // A cleared soft reference is treated like a missing one and replaced by a new empty
            // queue.
            if (blockingQueueSoftReference == null || blockingQueueSoftReference.get() == null) {
                blockingQueue = new LinkedBlockingDeque<>();
                blockingQueueSoftReference = new SoftReference<>(blockingQueue);
                QUEUE_MAP.put(logTag, blockingQueueSoftReference);
            } else {
                // 从软引用中获取
                blockingQueue = blockingQueueSoftReference.get();
            }

            SoftReference<PoolWorker> poolWorkerSoftReference = POOL_WORKER_MAP.get(logTag);

            // The caller's id is captured now because the line is written later, on another
            // thread.
            String threadId = String.valueOf(Thread.currentThread().getId());

            try {
                // LinkedBlockingDeque is unbounded by default, so offer fails only at
                // Integer.MAX_VALUE entries.
                boolean isSuccess = blockingQueue.offer(new String[]{recordMsg, threadId});
                if (!isSuccess) {
                    Log(  "LogRecordUtil recordLog   <" + logTag + " threadId:" + threadId
                            + "> 日志进入队列失败  data:" + recordMsg);
                } else if (poolWorkerSoftReference == null || poolWorkerSoftReference.get() == null) {
                    // 第一次创建Worker
                    PoolWorker poolWorker = new PoolWorker(logTag, blockingQueue);
                    poolWorkerSoftReference = new SoftReference<>(poolWorker);
                    POOL_WORKER_MAP.put(logTag, poolWorkerSoftReference);
                    if (LOG_WRITER_POOL != null) {
                        LOG_WRITER_POOL.execute(poolWorker);
                    } else {
                        Log( "LogRecordUtil recordLog  LOG_WRITER_POOL == null ");
                    }
                } else if (!poolWorkerSoftReference.get().mIsRunning) {
                    // An idle worker runs right here on the calling thread, under the tag lock, so
                    // this call writes the queued lines itself.
                    poolWorkerSoftReference.get().run();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void writeLogDataToFile(String logTag, String data, String threadId) {
        try {
            BufferedWriter bufferedWriter = LOG_FILE_BUFFERED_WRITER_MAP.get(logTag);
            if (logTag != null) {
                synchronized (logTag){
                    if(bufferedWriter == null){
                        // The fields come from the constructor; if any is empty no writer is
                        // opened and the line is dropped with a diagnostic.
                        if (TextUtils.isEmpty(mTime) || TextUtils.isEmpty(mVersionName) || TextUtils.isEmpty(mFileRootPath)) {
                            Log (  "mDeviceId ===  mTime:" + mTime + "  mVersionName:" + mVersionName
                                    +" mFileRootPath:" + mFileRootPath);
                        } else {
                            bufferedWriter = createFileBufferedWriter(false, mVersionName, mFileRootPath, mTime, logTag);

                        }
                    }

                    if (bufferedWriter != null) {
                        // Gap column: milliseconds since this tag's previous line, 0 for the
                        // first, e.g. a previous line at 5000 and now 5250 give 250.
                        Long logUpdateTime = LOG_FILE_UPDATE_TIME_MAP .get(logTag);
                        // 计算上次打印时间和这次时间间隔
                        long spendTime = (logUpdateTime == null || logUpdateTime == 0) ? 0 : (SystemClock
                                .elapsedRealtime() - logUpdateTime);
                        // SimpleDateFormat is not thread-safe, and workers of different tags run at once
                        String now;
                        synchronized (TIME_FORMAT) {
                            now = TIME_FORMAT.format(Calendar.getInstance().getTime());
                        }
                        // Each line reads " <time threadId gap> message" ending in CRLF and is
                        // flushed at once, so it reaches the file without waiting for the buffer
                        // to fill.
                        bufferedWriter.append(" <")
                                .append(now)
                                .append(" ")
                                .append(threadId)
                                .append(" ")
                                .append(String.valueOf(spendTime))
                                .append("> ")
                                .append(data)
                                .append("\r\n").flush();
                        LOG_FILE_UPDATE_TIME_MAP.put(logTag,
                                SystemClock.elapsedRealtime());
                    } else {
                        Log (  "mLogTag === " + logTag
                                + "  threadId:" + threadId+ "  bufferedWriter == null");
                    }
                }
            } else {
                Log (  "mLogTag === " + logTag);
            }
        } catch (IOException e) {
            Log( "IOException mLogTag === " + e);
        }
    }

    /**
     * True for forms such as "12", "-3", ".5" or "3."; false for empty text and for "1e5".
     */
    public static boolean isIntegerOrFloatNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        return isIntegerNumber(number) || isFloatPointNumber(number);
    }

    static boolean isIntegerNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // An optional minus sign then digits, after trimming; a leading plus is not accepted here,
        // unlike in isFloatPointNumber.
        return str.trim().matches("\\-?\\d+");
    }

    static boolean isFloatPointNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String stripped = str.trim();
        // .0
        if (stripped.matches("(\\-|\\+)?\\d*\\.\\d+"))
            return true;
        // 0.
        return stripped.matches("(\\-|\\+)?\\d+\\.");
    }

    /**
     * Method names and type names are separate in Java, so Log.d inside still means
     * android.util.Log.
     */
    private void Log (String text) {
        if (mIsPrintLog) {
            Log.d(TAG, text);
        }
    }
}
