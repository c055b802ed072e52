/*
 * Declares an empty public class with no fields or methods.
 */
package com.welvonix.apptg.data;

public class MyData {
}
