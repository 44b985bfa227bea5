package com.rs.dhb.home.model;

/**
 * 分享的内容：标题、图片地址、二维码链接
 */
public class ShareDataInfo {
    public String share_title;
    public String picture;
    public String qrLink;
}
