package com.welvonix.apptg.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AuthStateTest {

    @Test
    public void isauthValuesGiveTheLabelsTheScreensShow() {
        assertEquals("未认证", AuthState.getKey(0));
        assertEquals("认证中", AuthState.getKey(1));
        assertEquals("已认证", AuthState.getKey(2));
        assertEquals("认证失败", AuthState.getKey(3));
        assertEquals("", AuthState.getKey(9));
    }
}
