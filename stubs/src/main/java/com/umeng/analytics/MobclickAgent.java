/*
 * Stand-in for Umeng analytics (com.umeng.analytics), class MobclickAgent: page statistics. There
 * is no analytics service here, so the page starts and ends are only recorded in memory: the pages
 * currently open (started, not yet ended) and the sequence of events.
 */
package com.umeng.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    private static final Map<String, Long> OPEN_PAGES = new LinkedHashMap<>();
    private static final List<String> EVENTS = new ArrayList<>();

    private MobclickAgent() {
    }

    /** A page became visible. */
    public static synchronized void onPageStart(String pageName) {
        OPEN_PAGES.put(pageName, System.currentTimeMillis());
        EVENTS.add("start:" + pageName);
    }

    /** A page stopped being visible. */
    public static synchronized void onPageEnd(String pageName) {
        OPEN_PAGES.remove(pageName);
        EVENTS.add("end:" + pageName);
    }

    /** Pages started and not yet ended, in start order. */
    public static synchronized List<String> getOpenPages() {
        return new ArrayList<>(OPEN_PAGES.keySet());
    }

    /** Every recorded event, "start:<page>" or "end:<page>", oldest first. */
    public static synchronized List<String> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(EVENTS));
    }
}
