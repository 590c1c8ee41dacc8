// Stand-in for Umeng share SDK (can't run here: closed SDK): platform keys are ignored.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }
}
