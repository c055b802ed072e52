/*
 * Version-check reply whose "data" object is parsed into a Version; getVersion gives null when the
 * key is missing.
 */
package com.welvonix.apptg.bean;

import com.welvonix.common.data.BaseResp;
import com.welvonix.common.data.Version;

import org.codehaus.jackson.annotate.JsonProperty;

public class Versiondata extends BaseResp {

    @JsonProperty("data")
    private Version version;

    public Version getVersion() {
        return version;
    }
}
