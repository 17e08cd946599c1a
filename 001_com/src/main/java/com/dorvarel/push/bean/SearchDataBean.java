package com.dorvarel.push.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole body of "search_keywords": {"STATUS":"1","searchhistorys":[{"keyword":..}],
 * "hotsearchs":[{"keyword":..}]}. Gson fills the public fields by name.
 */
public class SearchDataBean {

    public String STATUS;
    /** The user's recent search words. */
    public List<History> searchhistorys = new ArrayList<>();
    /** The hot search words. */
    public List<Hot> hotsearchs = new ArrayList<>();

    public static class History {
        public String keyword;
    }

    public static class Hot {
        public String keyword;
    }
}
