package app.sdk.bridge;

/**
 * EventBus message to the game: a result code and its arguments.
 */
public class CodedArgs {
    private final int code;
    private final Object[] args;

    public CodedArgs(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }
}
