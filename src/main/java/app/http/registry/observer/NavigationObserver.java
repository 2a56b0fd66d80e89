package app.http.registry.observer;

/** Watches a page that a NavigationRouter opened. */
public interface NavigationObserver {
}
