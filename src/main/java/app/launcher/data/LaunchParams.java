package app.launcher.data;

/**
 * One login notice of the server's list: its key (url), text (title), heading (path), the order
 * it takes (pageLimit), its rule (pageIndex: 1001 once ever, 1002 once a day, 1003 up to
 * pageOffset times) and its button (pageCount: 1 leaves the game, 2 goes on to the next notice).
 */
public class LaunchParams {
    private String url;
    private String title;
    private String path;
    private int pageLimit;
    private int pageIndex;
    private int pageOffset;
    private int pageCount;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPageLimit() {
        return pageLimit;
    }

    public void setPageLimit(int pageLimit) {
        this.pageLimit = pageLimit;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageOffset() {
        return pageOffset;
    }

    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
