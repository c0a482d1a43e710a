/*
 * Pairs request parameter names with their values: PropertyConstant holds the query keys and
 * ValueConstants the matching values, with the client id fetched once when ValueConstants is first
 * loaded.
 */
package com.ly.freemusic.manager.constant;

import com.ly.freemusic.manager.ClientIdManager;

public class NetWorkConstants {
    public static class ValueConstants {
        public static final String CLIENT_ID = ClientIdManager.getInstance().getCurrentClientId();
        public static final String LIMIT = "20";
    }

    public static class PropertyConstant {
        public static final String CLIENT_ID  = "client_id";
        public static final String LIMIT = "limit";
    }
}
