package SdkBridge.core.module.model.bean;

// A download's state as the web page builds it.
public class EmptyStub {
    public int status;
    public int progress;
    public int type;
    public int mode;
    public String title;
    public String url;
}
