// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): one platform report.
package com.qq.e.comm.plugin.report;

public class ReportRequest {
    private final int eventId;
    private long adId;
    private int netState;
    private AdEventParams eventParams;
    private ReportData extra;

    public ReportRequest(int eventId) {
        this.eventId = eventId;
    }

    public ReportRequest setAdId(long adId) {
        this.adId = adId;
        return this;
    }

    public ReportRequest setNetState(int netState) {
        this.netState = netState;
        return this;
    }

    public void setEventParams(AdEventParams eventParams) {
        this.eventParams = eventParams;
    }

    public void setExtra(ReportData extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "event " + eventId + " adId=" + adId + " net=" + netState + " params=" + eventParams + " data=" + extra;
    }
}
