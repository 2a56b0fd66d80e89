package ad.manager.layout;

/** What came of an opened ad, as its channel tells it; the hub passes it on to the pages and PageManager. */
public class AdOpenResult {
}
