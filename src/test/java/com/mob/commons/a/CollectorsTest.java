/*
 * Two tests drive classes f and i through calls to o.a().a and check only their side effects: a
 * serialized HashMap in the data cache file, and log lines captured by ShadowLog. setUp hands
 * MobSDK the test Application before each test, which MobSDK.getContext then returns for the cache
 * path. Waiting goes through Backend.waitFor, which keeps running the main looper while it polls.
 */
package com.mob.commons.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mob.MobSDK;
import com.mob.commons.j;
import com.mob.tools.utils.ResHelper;
import com.welvonix.apptg.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The SDK's collectors f and i run by the stand-in scheduler o; nothing decoded: only shapes and plain tags are checked. */
@RunWith(RobolectricTestRunner.class)
public class CollectorsTest {

    @Before
    public void setUp() {
        MobSDK.init(RuntimeEnvironment.getApplication());
    }

    /** f with a sampling interval, as the SDK's configuration would give it. */
    public static class HourlySampler extends f {
        @Override
        protected long k() {
            // Returning 3600 here makes the test expect a stored Long of at least start + 3600 ×
            // 1000 ms, one hour after the run began.
            return 3600;
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSampleRunKeepsOneEntryPerFieldAndTheNextDeadline() throws Exception {
        File cache = ResHelper.getDataCacheFile(MobSDK.getContext(), j.d);
        // The old cache is removed first, so that a file left by an earlier run cannot satisfy the
        // wait below.
        cache.delete();
        long start = System.currentTimeMillis();
        o.a().a(0, HourlySampler.class, null, o.a);
        // A one-element array lets the lambda hand the map out, because a lambda can only capture
        // effectively final locals.
        HashMap<String, Object>[] read = new HashMap[1];
        // the file may still be part-written when it first shows: wait until it reads whole
        Backend.waitFor("the sample", () -> {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(cache))) {
                read[0] = (HashMap<String, Object>) in.readObject();
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        HashMap<String, Object> kept = read[0];
        List<Object> fields = new ArrayList<>();
        boolean deadline = false;
        // Map values are flattened one level into fields, and every top-level value is also tested
        // as a deadline. With start at 1,000,000 ms, a Long of 4,600,000 or more counts.
        for (Object value : kept.values()) {
            if (value instanceof Map) {
                fields.addAll(((Map<String, Object>) value).values());
            } else {
                fields.add(value);
            }
            deadline |= value instanceof Long && (Long) value >= start + 3600 * 1000L;
        }
        assertTrue(deadline);
        int lists = 0;
        for (Object field : fields) {
            if (field instanceof List) {
                // Each list-valued field must hold exactly one entry after a single sample run.
                assertEquals(1, ((List<?>) field).size());
                lists++;
            }
        }
        assertTrue(lists >= 5);
    }

    @Test
    public void connectionSpansAreKeptAndHandedOverOnceWhenAConnectionEnds() throws Exception {
        // a regular run installs the connection listener, which at once keeps the span seen so far
        o.a().a(0, i.class, null, o.a);
        long now = System.currentTimeMillis();
        o.a().a(1, i.class, new Object[]{-1, new Long[]{1L, now - 60000, now - 30000}}, o.b);
        o.a().a(1, i.class, new Object[]{-1, new Long[]{2L, now - 20000, now}}, o.b);
        // reports counts every matching line logged so far in this test, so 3 and then 4 are
        // running totals, not counts per call.
        Backend.waitFor("the report", () -> reports() == 3);
        o.a().a(0, i.class, new Object[]{-1, new Long[]{2L, now, now + 1000}}, o.b);
        Backend.waitFor("the next report", () -> reports() == 4);
        // The pause gives a late duplicate report time to be logged, so exactly 4 shows that the
        // span of the ending connection was handed over only once.
        Thread.sleep(200);
        assertEquals(4, reports());
        // An exception logged under MobLog fails the test, even when the run itself swallowed it.
        assertFalse(ShadowLog.getLogsForTag("MobLog").stream().anyMatch(l -> l.throwable != null));
    }

    private static long reports() {
        // Matches on the tag and on the BKIOMT message prefix only.
        return ShadowLog.getLogsForTag("MobCollector").stream().filter(l -> l.msg.startsWith("BKIOMT")).count();
    }
}
