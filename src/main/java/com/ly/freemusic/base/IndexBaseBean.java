/*
 * Response header with a code, type and message, which index responses extend.
 */
package com.ly.freemusic.base;

/**
 * Describe
 */
public class IndexBaseBean extends BaseBean {
    public int code;
    public String type;
    public String message;
}
