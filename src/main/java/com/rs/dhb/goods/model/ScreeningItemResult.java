/*
 * Holds the screening filter choices (tags, brands and collaborators) parsed from the screening
 * response, which GoodsListPresenter passes on to the view's screening dialog.
 */
package com.rs.dhb.goods.model;

import java.util.List;

public class ScreeningItemResult {
    public ScreeningData data;

    public ScreeningData getData() {
        return data;
    }

    /**
     * Any of the three lists may be null when the response leaves it out.
     */
    public static class ScreeningData {
        public List<Choice> tag;
        public List<Choice> brand;
        public List<Choice> collaborator;

        public List<Choice> getTag() {
            return tag;
        }

        public List<Choice> getBrand() {
            return brand;
        }

        public List<Choice> getCollaborator() {
            return collaborator;
        }
    }

    /**
     * One selectable filter value. Its id is what goes back into the request filters.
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
