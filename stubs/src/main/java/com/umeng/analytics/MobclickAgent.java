/*
 * Stand-in for Umeng analytics (com.umeng.analytics), class MobclickAgent: page statistics. There
 * is no analytics service here, so the page starts and ends go nowhere.
 */
package com.umeng.analytics;

public class MobclickAgent {

    private MobclickAgent() {
    }

    /** A page became visible. */
    public static void onPageStart(String pageName) {
    }

    /** A page stopped being visible. */
    public static void onPageEnd(String pageName) {
    }
}
