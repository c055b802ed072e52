package com.welvonix.common.utils;

import static org.junit.Assert.assertEquals;

import com.welvonix.common.bean.TokenBean;
import com.welvonix.common.data.BaseResp;

import org.junit.Test;

public class JsonUtilsTest {

    /**
     * HttpUtil reads every body as BaseResp first and then as the request's bean, so keys a bean
     * doesn't declare ("data" for BaseResp, "count" for both) must not fail the parse.
     */
    @Test
    public void responseWithKeysTheBeanLacksStillParses() throws Exception {
        String body = "{\"code\":1,\"msg\":\"ok\",\"data\":\"t-42\",\"count\":3}";

        BaseResp baseResp = JsonUtils.parse(body, BaseResp.class);
        TokenBean tokenBean = JsonUtils.parse(body, TokenBean.class);

        assertEquals(1, baseResp.getCode());
        assertEquals("t-42", tokenBean.getToken());
    }
}
