// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): builds a position's report parameters and sends a position report.
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.PositionInfo;

import org.json.JSONObject;

public class ReportParamsBuilder {
    public static JSONObject build(PositionInfo positionInfo) {
        ReportData data = new ReportData();
        if (positionInfo != null) {
            data.put("posId", positionInfo.getPosId());
            data.put("adType", positionInfo.getAdType() != null ? positionInfo.getAdType().getCode() : null);
        }
        return data;
    }

    public static void report(int eventId, JSONObject params, PositionInfo positionInfo, String info) {
        ReportData data = new ReportData().put("params", params).put("position", build(positionInfo)).put("info", info);
        ReportSender.report(eventId, null, null, null, data);
    }
}
