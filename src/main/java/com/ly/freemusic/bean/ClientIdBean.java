/*
 * Holds a list of configs, each giving one client_id string.
 */
package com.ly.freemusic.bean;

import java.util.List;

/**
 * Describe:
 */

public class ClientIdBean {


    public List<ClientIdInfoBean> configs;

    public class ClientIdInfoBean {
        public String client_id;
    }
}
