/*
 * Shows a custom toast by delegating to the shared Toasts helper.
 */
package com.welvonix.apptg.util;

import com.welvonix.common.views.Toasts;

public class MyToast {
    public static void showCustomerToast(String text) {
        Toasts.showCustomtToast(text);
    }
}
