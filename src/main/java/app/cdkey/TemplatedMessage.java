package app.cdkey;

public class TemplatedMessage {
    public int code;
    public Object[] args;

    public TemplatedMessage(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    public int getCode() {
        return code;
    }
}
