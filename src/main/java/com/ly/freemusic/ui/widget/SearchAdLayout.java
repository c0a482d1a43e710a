/*
 * Declares an empty class that has no fields or methods.
 */
package com.ly.freemusic.ui.widget;

public class SearchAdLayout {
}
