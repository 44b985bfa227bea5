/*
 * A plain holder for the share title, picture and qrLink, with public fields and no logic.
 */
package com.rs.dhb.home.model;

/**
 * 分享的内容
 */
public class ShareDataInfo {
    public String share_title;
    public String picture;
    public String qrLink;
}
