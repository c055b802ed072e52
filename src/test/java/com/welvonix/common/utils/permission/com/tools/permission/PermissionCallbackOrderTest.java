/*
 * Drives a permission request through PermissionManager under Robolectric and checks the order of
 * its two callbacks. The builder's request starts an activity from a host activity. The test
 * rebuilds PermissionActivity from that recorded intent and hands it a mixed system answer. It
 * then checks that the statistics callback comes before the result callback, and that the screen
 * finishes.
 */
package com.welvonix.common.utils.permission.com.tools.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.welvonix.common.utils.permission.com.tools.permission.interfaces.IPermissionCallback;
import com.welvonix.common.utils.permission.com.tools.permission.ui.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class PermissionCallbackOrderTest {

    /**
     * PermissionActivity drops the caller's callback in its granted/denied handler, so the
     * statistics handler has to be called first or the caller never gets the statistics.
     */
    @Test
    public void statisticsReachTheCallerBeforeTheResult() {
        // setup() takes the host through create, start and resume, so it can start an activity and
        // its shadow records the intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        PermissionManager.getBuilder(host)
                .apply(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .request(new IPermissionCallback() {
                    @Override
                    public void statisticsPermission(Set<String> permissionDs, Set<String> permissionPs) {
                        // TreeSet sorts each set, so the recorded text does not depend on the
                        // iteration order of the sets the callback receives.
                        events.add("statistics denied=" + new TreeSet<>(permissionDs) + " granted=" + new TreeSet<>(permissionPs));
                    }

                    @Override
                    public void onPermissionResult(boolean isAllow, Set<String> permissionPs) {
                        events.add("result " + isAllow + " " + new TreeSet<>(permissionPs));
                    }
                });
        // The request exists only as the intent the builder started, so the screen has to be built
        // from that intent to act on it.
        Intent request = shadowOf(host).getNextStartedActivity();
        // Only create() runs, and no real system dialog answers, so the test calls
        // onRequestPermissionsResult itself below.
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, request).create().get();

        // CAMERA is granted and RECORD_AUDIO is denied, so the statistics get one permission in
        // each set.
        screen.onRequestPermissionsResult(0,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        List<String> expected = new ArrayList<>();
        expected.add("statistics denied=[android.permission.RECORD_AUDIO] granted=[android.permission.CAMERA]");
        // isAllow is false because one permission was denied, and the set passed with the result
        // holds RECORD_AUDIO, the denied permission.
        expected.add("result false [android.permission.RECORD_AUDIO]");
        assertEquals(expected, events);
        assertTrue(screen.isFinishing());
    }
}
