package app.cdkey;

/**
 * 存储时间戳和名称，并提供getter和setter方法访问这些属性
 */
public class EventRecord {

    public long timestamp;
    public String name;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
