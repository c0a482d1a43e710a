/*
 * Declares FileUtils as a public class with no fields or methods.
 */
package com.ly.freemusic.util;

public class FileUtils {
}
