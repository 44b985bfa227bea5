/*
 * A single mutable static string for the current page name, null until something assigns it.
 */
package app.track;

/** 记录当前显示的页面(页面类名) */
public class PageTracker {
    public static String currentPage;
}
