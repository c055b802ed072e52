/*
 * Contract for grid items: each one supplies the text shown for it.
 */
package com.welvonix.common.views.choiceview;

public interface CustomItemChoosenEntity {
    String getText();
}
