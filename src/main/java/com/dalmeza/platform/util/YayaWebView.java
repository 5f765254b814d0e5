/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalmeza.platform.util;

public class YayaWebView {

}
