/*
 * Response holder for the quick BI report: a token key and value together with a name and url,
 * mapped from the data object as public string fields.
 */
package rs.dhb.manager.home.model;

/**
 * 快速BI报表的访问凭证
 */
public class CustomQuickBiResult {
    public CustomerData data;

    public CustomerData getData() {
        return data;
    }

    public static class CustomerData {
        public String token_key;
        public String token_value;
        public String name;
        public String url;

        public String getToken_key() {
            return token_key;
        }

        public String getToken_value() {
            return token_value;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
