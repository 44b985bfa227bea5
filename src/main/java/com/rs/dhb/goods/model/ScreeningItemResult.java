package com.rs.dhb.goods.model;

import java.util.List;

/**
 * 商品筛选的可选项
 */
public class ScreeningItemResult {
    private ScreeningData data;

    public ScreeningData getData() {
        return data;
    }

    public void setData(ScreeningData data) {
        this.data = data;
    }

    public static class ScreeningData {
        private List<Choice> tag;
        private List<Choice> brand;
        private List<Choice> collaborator;

        public List<Choice> getTag() {
            return tag;
        }

        public void setTag(List<Choice> tag) {
            this.tag = tag;
        }

        public List<Choice> getBrand() {
            return brand;
        }

        public void setBrand(List<Choice> brand) {
            this.brand = brand;
        }

        public List<Choice> getCollaborator() {
            return collaborator;
        }

        public void setCollaborator(List<Choice> collaborator) {
            this.collaborator = collaborator;
        }
    }

    /**
     * 一个可选项：id与名称
     */
    public static class Choice {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
