/*
 * Declares an empty class that has no fields or methods.
 */
package com.ly.freemusic.ui.adapter;

public class ChartsGroupAdapter{

}
