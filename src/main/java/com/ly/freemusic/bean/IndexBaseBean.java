/*
 * Response header with an integer code and msg, distinct from the base package class.
 */
package com.ly.freemusic.bean;

/**
 * Describe:
 */

public class IndexBaseBean {
    public int code;
    public String msg;
}
