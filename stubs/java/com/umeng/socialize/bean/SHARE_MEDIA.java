// Stand-in for Umeng share (com.umeng.socialize, not served): the share platforms that the code uses.
package com.umeng.socialize.bean;

/**
 * Umeng's enum has many more platforms.
 */
public enum SHARE_MEDIA {
    /** WeChat friends (a chat) */
    WEIXIN,
    /** WeChat moments */
    WEIXIN_CIRCLE
}
