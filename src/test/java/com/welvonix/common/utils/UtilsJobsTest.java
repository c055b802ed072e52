/*
 * Calls the library's utilities directly, each with a worked input. These cover time formatting
 * and parsing, repeat-click blocking, background tasks, file and stream writing, log-file pruning,
 * the log switch, manifest metadata, a countdown timer and HTML image loading. Work that finishes
 * on another thread is awaited with Backend.waitFor, which polls a condition. Tests that depend on
 * TaskManager call TaskManager.quit first.
 */
package com.welvonix.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.welvonix.apptg.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/** The library's utilities, each called as a caller would (no screen of the app calls most of them yet). */
@RunWith(RobolectricTestRunner.class)
public class UtilsJobsTest {

    /**
     * Wraps IOException as unchecked, so the helper can be used inside lambdas such as the
     * anyMatch predicate in the log test.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void timeUtilsFormatAndParseTheServersTimes() throws Exception {
        // parseTimeUrl reads the T-separated form with milliseconds, and getFulldata prints it to
        // the second.
        long t = TimeUtils.parseTimeUrl("2024-03-05T08:09:10.123");
        assertEquals("2024-03-05 08:09:10", TimeUtils.getFulldata(t));
        // The space-separated form has no milliseconds, so the result is 123 ms below t.
        assertEquals(t - 123, TimeUtils.getSqlDate("2024-03-05 08:09:10"));
        // With a "+08:00" suffix, the text gives the same instant as the plain form did.
        assertEquals(t, TimeUtils.getSqlDate("2024-03-05T08:09:10.123+08:00"));
        // Text that cannot be parsed yields 0.
        assertEquals(0, TimeUtils.getSqlDate("昨天"));
        // a month away stays in that month: the last day of February, not early March
        assertEquals("2024-02-29T08:09:10.123", TimeUtils.getLoadMoreDate("2024-03-31T08:09:10.123"));
        // With true, Jan 31 2024 moves one month later to Feb 29, since 2024 is a leap year.
        assertEquals("2024-02-29 08:09:10", TimeUtils.getFulldata(TimeUtils.getLoadMoreMillisecond(
                TimeUtils.parseTimeUrl("2024-01-31T08:09:10.000"), true)));
        // deleteServerReturnTime8 strips the "+08:00" suffix and keeps the rest.
        assertEquals("2024-03-05T08:09:10.123", TimeUtils.deleteServerReturnTime8("2024-03-05T08:09:10.123+08:00"));

        // 125 s gives "02:05". timeFormatForSeconds takes milliseconds, so it needs 125000 for the
        // same result. "1:02:03" gives 3600 + 120 + 3 = 3723 seconds.
        assertEquals("02:05", TimeUtils.timeFormatSecond(125));
        assertEquals("02:05", TimeUtils.timeFormatForSeconds(125000));
        assertEquals(3723, TimeUtils.timeFormatString("1:02:03"));
        assertEquals("2分钟5秒", TimeUtils.timeFormatForSecond(125));
        // Under a minute, only seconds are written.
        assertEquals("59秒", TimeUtils.timeFormatForSecond(59));
    }

    @Test
    public void repeatClicksInsideTheWindowAreBlocked() throws Exception {
        RepeatClickUtils.lastClick = 0;
        // With lastClick reset, the first check is not a repeat. 20 ms later the plain check still
        // reports a repeat, while check(10) at that moment does not.
        assertFalse(RepeatClickUtils.check());
        Thread.sleep(20);
        assertTrue(RepeatClickUtils.check());
        assertFalse(RepeatClickUtils.check(10));

        Object send = new Object();
        // The same object checked again 20 ms later counts as a repeat, a different object does
        // not, and null is reported as a repeat.
        assertFalse(RepeatClickUtils.check(send));
        Thread.sleep(20);
        assertTrue(RepeatClickUtils.check(send));
        assertFalse(RepeatClickUtils.check(new Object()));
        assertTrue(RepeatClickUtils.check(null));
    }

    @Test
    public void tasksWorkOffTheMainThreadAndReportOnItEvenWhenTheyFail() {
        TaskManager.quit();
        final Thread main = Thread.currentThread();
        final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
        // doInBackground runs off the main thread, and onPostExecute reports on it.
        TaskManager.asyncSingle(new Task<String>() {
            @Override
            protected String doInBackground() {
                return Thread.currentThread() == main ? "main" : "worker";
            }

            @Override
            protected void onPostExecute(String result) {
                reports.add(result + (Thread.currentThread() == main ? " on main" : " off main"));
            }
        });
        // the app's copy, through the app's own manager
        com.welvonix.apptg.util.TaskManager.async(new com.welvonix.apptg.util.Task<String>() {
            @Override
            protected String doInBackground() {
                // A throwing doInBackground still reaches onPostExecute on the main thread, with a
                // null result.
                throw new IllegalStateException("断网");
            }

            @Override
            protected void onPostExecute(String result) {
                reports.add(result + (Thread.currentThread() == main ? " on main" : " off main"));
            }
        });
        // The two managers finish in no fixed order, so the check uses containsAll rather than
        // list equality.
        Backend.waitFor("both reports", () -> reports.size() == 2);
        assertTrue(reports.containsAll(Arrays.asList("worker on main", "null on main")));
    }

    @Test
    public void fileUtilSavesTextUnderATimestampedName() throws Exception {
        TaskManager.quit();
        // saveFile writes under the external storage directory, into a folder named by its first
        // argument.
        File dir = new File(Environment.getExternalStorageDirectory(), "lib_crash");
        FileUtil.saveFile("lib_crash", "崩溃信息");
        // The write happens in the background, so the test waits until exactly one non-empty file
        // exists.
        Backend.waitFor("the saved file", () -> dir.listFiles() != null && dir.listFiles().length == 1
                && dir.listFiles()[0].length() > 0);
        File saved = dir.listFiles()[0];
        // The name is four digits, then five dash-separated two-digit groups, then ".txt".
        assertTrue(saved.getName(), saved.getName().matches("\\d{4}(-\\d\\d){5}\\.txt"));
        assertEquals("崩溃信息", read(saved));
        assertEquals("photo", FileUtil.getFileNameExceptExt("photo.png"));
        // The text before the last dot is dropped, so ".gitignore" gives "gitignore".
        assertEquals("gitignore", FileUtil.getFileNameExceptExt(".gitignore"));
    }

    @Test
    public void streamUtilCopiesAStreamIntoAFileReadsTextAndReportsAFailedScan() throws Exception {
        File dir = Files.createTempDirectory("lib_stream").toFile();
        // 25 KiB of bytes from a seeded Random, so the data is the same on every run.
        byte[] data = new byte[25 * 1024];
        new Random(18).nextBytes(data);
        File copy = new File(dir, "copy.bin");
        // FileStreamScanListener writes every scanned byte into copy.
        StreamUtil.scanStream(new ByteArrayInputStream(data), new StreamUtil.FileStreamScanListener(copy));
        assertArrayEquals(data, Files.readAllBytes(copy.toPath()));

        // writeStream creates the missing "sub" directory and returns the written file.
        File written = StreamUtil.writeStream("内容".getBytes(StandardCharsets.UTF_8), new File(dir, "sub"), "w.txt");
        assertEquals("内容", read(written));
        // The line break is not kept, so the two lines come back joined.
        assertEquals("第一行第二行", StreamUtil.convertStreamToString(
                new ByteArrayInputStream("第一行\n第二行".getBytes(StandardCharsets.UTF_8))));

        final List<String> events = new ArrayList<>();
        // A null stream calls onExceptionOccuerd and then onFinish, in that order. The override
        // calls super.onFinish so the listener's own finishing still runs.
        StreamUtil.scanStream(null, new StreamUtil.FileStreamScanListener(new File(dir, "none.bin")) {
            @Override
            public void onExceptionOccuerd(Exception e) {
                events.add("error");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                events.add("finish");
            }
        });
        assertEquals(Arrays.asList("error", "finish"), events);
    }

    @Test
    public void logRecordWritesEachTagToAFileThatItsWeekOldPruningCanDate() throws Exception {
        // init runs in the background, so isInitOK is polled before the tag folder is used.
        LogRecordUtil.init("1.3", "lib_log", new String[]{"http"});
        Backend.waitFor("the log files", () -> Boolean.TRUE.equals(LogRecordUtil.getInstance().getIsInitOK()));
        File tagDir = new File(LogRecordUtil.getInstance().getFileRootPath(), "http");
        long day = TimeUnit.DAYS.toMillis(1);
        // Names follow http_<version>_<millis>.log: one file is dated eight days back and one a
        // single day back.
        File old = new File(tagDir, "http_1.2_" + (System.currentTimeMillis() - 8 * day) + ".log");
        File recent = new File(tagDir, "http_1.2_" + (System.currentTimeMillis() - day) + ".log");
        assertTrue(old.createNewFile() && recent.createNewFile());

        long before = System.currentTimeMillis();
        // A second init prunes by the time in each name: the eight-day file goes and the one-day
        // file stays.
        LogRecordUtil.init("1.3", "lib_log", new String[]{"http"});
        Backend.waitFor("the log files", () -> Boolean.TRUE.equals(LogRecordUtil.getInstance().getIsInitOK()));
        assertFalse(old.exists());
        assertTrue(recent.exists());
        // the files init writes carry their time the way the pruning reads it
        for (File own : tagDir.listFiles((d, name) -> name.startsWith("http_1.3_"))) {
            String name = own.getName();
            // The stamp lies between the last "_" and the last "."; it must be numeric and no more
            // than a minute older than the second init.
            String stamp = name.substring(name.lastIndexOf('_') + 1, name.lastIndexOf('.'));
            assertTrue(name, LogRecordUtil.isIntegerOrFloatNumber(stamp) && Long.parseLong(stamp) >= before - 60000);
        }

        LogRecordUtil.getInstance().recordLog("http", "第一条");
        // Each recorded line ends with "> " followed by the message and CRLF.
        Backend.waitFor("the logged line", () -> Arrays.stream(tagDir.listFiles()).anyMatch(f -> read(f).endsWith("> 第一条\r\n")));
    }

    @Test
    public void logUtilsPrintOnlyWhenSwitchedOn() {
        // With mIsPrint off, nothing is printed. The finally block puts the static switch back, so
        // later tests start with it off.
        LogUtils.logD("关");
        LogUtils.mIsPrint = true;
        try {
            LogUtils.logE("开");
            LogUtils.saveHttpLog("请求");
        } finally {
            LogUtils.mIsPrint = false;
        }
        List<String> printed = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogUtils.TAG)) {
            printed.add(item.msg);
        }
        // Only the two calls made while the switch was on print under LogUtils.TAG, saveHttpLog
        // included.
        assertEquals(Arrays.asList("开", "请求"), printed);
    }

    @Test
    public void metaDataHelperReadsTheManifestsValue() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("UMENG_CHANNEL", "官网");
        // Replaces the app's manifest metadata on the shadow package manager with a single key.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        assertEquals("官网", MetaDataHelper.getStringFromApp(app, "UMENG_CHANNEL"));
        // A missing key gives null, while a null context gives an empty string.
        assertNull(MetaDataHelper.getApplicationMetaDataValue(app, "UMENG_APPKEY"));
        assertEquals("", MetaDataHelper.getApplicationMetaDataValue(null, "UMENG_CHANNEL"));
    }

    @Test
    public void countTimerOpensItsScreenOnlyWhenTimeIsUp() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A 3000 ms timer ticking every 1000 ms. After 2000 ms nothing has started; by 3500 ms the
        // host has started an activity in its own package.
        new CountTimer(3000, 1000, host).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(host).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(host.getPackageName(), next.getComponent().getPackageName());
    }

    @Test
    public void htmlImagesSwapThePlaceholderForTheDownloadedPicture() throws Exception {
        Backend.start();
        Backend.signIn("lib_html");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40x30 PNG stored on Backend; store returns the URL it is served from.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = Backend.store("lib_html.png", png.toByteArray());
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        HtmlImageGetter getter = new HtmlImageGetter(RuntimeEnvironment.getApplication(), text);
        // the missing picture is asked for first, so it is done when the stored one is
        text.setText(Html.fromHtml("<img src=\"" + url.replace("lib_html", "lib_html_none") + "\"/>说明<img src=\"" + url + "\"/>",
                getter, null));
        // Spans come back in document order: the missing picture first, the stored one second.
        ImageSpan[] images = ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class);
        Drawable missing = images[0].getDrawable();
        Drawable picture = images[1].getDrawable();
        // Before the download, each image holds a 5x5 placeholder.
        assertEquals(new Rect(0, 0, 5, 5), picture.getBounds());

        Backend.waitFor("the picture", () -> picture.getLevel() == 1);
        // Once loaded, level 1 marks the swapped drawable and its bounds take the picture's 40x30
        // size, while the missing one keeps level 0 and the placeholder bounds.
        assertEquals(new Rect(0, 0, 40, 30), picture.getBounds());
        assertEquals(0, missing.getLevel());
        assertEquals(new Rect(0, 0, 5, 5), missing.getBounds());
    }
}
