/*
 * Base for chart responses that holds only an integer status.
 */
package com.ly.freemusic.bean;

/**
 * Describe
 */

public class ChartsBaseBean {
    public int status;
}
