// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): shared constants.
package com.qq.e.comm.plugin.common;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class CommonConstants {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
