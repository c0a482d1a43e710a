/*
 * Holds a username, which BaseMusicInfoBean keeps as user.
 */
package com.ly.freemusic.bean;

/**
 * Describe:
 */
public class UserBean {

    public String username;

}
