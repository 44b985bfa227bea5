/*
 * Holds the reply of the system notice list as data, then msgSystem, then one entry per notice,
 * each with an id and a title.
 */
package com.rs.dhb.message.model;

import java.util.List;

/**
 * 系统公告列表接口的返回
 */
public class MessageDetailResult {
    public MessageData data;

    public MessageData getData() {
        return data;
    }

    public static class MessageData {
        /**
         * Null unless something assigns it, so callers check it before iterating.
         */
        public List<MessageDetails> msgSystem;

        public List<MessageDetails> getMsgSystem() {
            return msgSystem;
        }
    }

    public static class MessageDetails {
        public String sys_notice_id;
        public String document_title;

        public String getSys_notice_id() {
            return sys_notice_id;
        }

        public String getDocument_title() {
            return document_title;
        }
    }
}
