/*
 * Declares a public class in the manager package with no fields or methods.
 */
package com.ly.freemusic.manager;

public class YouMiAdManager {
}
