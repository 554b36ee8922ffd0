package com.drarotec.lawpush4mobile.utils.voice;

import com.alibaba.fastjson.annotation.JSONField;

// Sent as JSON to the speech server; the serialized keys are a to e.
public class AsrConfig {

    /**
     * The JSON key comes from the annotation, so renaming a field keeps the wire format.
     */
    @JSONField(name = "a")
    public String appId;
    @JSONField(name = "b")
    public int port;
    @JSONField(name = "c")
    public String secret;
    @JSONField(name = "d")
    public String packageName;
    @JSONField(name = "e")
    public int mode;
}
