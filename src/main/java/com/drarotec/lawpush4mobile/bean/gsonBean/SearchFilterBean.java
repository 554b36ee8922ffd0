/*
 * Holds filter options for law search: lists of law types, timeliness strings and issuing
 * agencies. Each class overrides toString so that the whole tree prints readably.
 */
package com.drarotec.lawpush4mobile.bean.gsonBean;

import java.util.List;

public class SearchFilterBean {

    public List<LawType> law_type;
    public List<String> timeliness;
    public List<IssuingAgency> issuing_agency;

    @Override
    public String toString() {
        // String concatenation calls each list's toString, which in turn prints elements through
        // the overrides below. A null list prints as the word null.
        return "SearchFilterBean{" +
                "law_type=" + law_type +
                ", timeliness=" + timeliness +
                ", issuing_agency=" + issuing_agency +
                '}';
    }

    public static class LawType {
        public String id;
        public String text;

        @Override
        public String toString() {
            // Quotes id and text, so an empty string shows as '' and stays distinct from null.
            return "LawType{" +
                    "id='" + id + '\'' +
                    ", text='" + text + '\'' +
                    '}';
        }
    }

    public static class IssuingAgency {
        public String key;
        public String content;

        @Override
        public String toString() {
            // Unlike key, content is printed without quotes, so an empty content and a missing one
            // look alike.
            return "IssuingAgency{" +
                    "key='" + key + '\'' +
                    ", content=" + content +
                    '}';
        }
    }
}
