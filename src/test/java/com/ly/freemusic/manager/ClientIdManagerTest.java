/*
 * Plain JUnit check of client-id rotation: with no ids loaded there is no current id, and once two
 * ids are loaded each setCurrentPosition steps forward, going from b back to a.
 */
package com.ly.freemusic.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ly.freemusic.bean.ClientIdBean;
import com.ly.freemusic.util.GsonUtils;

import org.junit.Test;

public class ClientIdManagerTest {

    @Test
    public void nextIdWrapsAroundAfterTheLast() {
        ClientIdManager manager = new ClientIdManager();
        assertNull(manager.getCurrentClientId());
        // Advancing before any ids are loaded must not throw.
        manager.setCurrentPosition();
        manager.setClientIdBean(GsonUtils.getObject("{\"configs\":[{\"client_id\":\"a\"},{\"client_id\":\"b\"}]}", ClientIdBean.class));
        assertEquals("a", manager.getCurrentClientId());
        manager.setCurrentPosition();
        assertEquals("b", manager.getCurrentClientId());
        manager.setCurrentPosition();
        assertEquals("a", manager.getCurrentClientId());
    }
}
