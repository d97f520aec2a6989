package app2.core.core.core.core.event;

// Where a tap on an ad view went down and up (on the view and on screen), and the view's size. The template
// banner view names the down x "url" and the size viewWidth/viewHeight.
public class DownloadWorker {
    public int downX, downY, upX, upY, width, height, screenX, screenY;
    public int url, viewWidth, viewHeight;
}
