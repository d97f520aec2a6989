package com.xiaomi.ad.mediation.internal.track;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the mediation SDK's tracking action (not rebuilt): the built action's content is the JSON of what was set.
public class BaseAction {
    public JSONObject mContent;

    public static class Builder {
        private final JSONObject content = new JSONObject();

        public Builder(Context context) {
        }

        public Builder action(String action) throws JSONException {
            content.put("action", action);
            return this;
        }

        public Builder tagId(String tagId) throws JSONException {
            content.put("tagId", tagId);
            return this;
        }

        public Builder triggerId(String triggerId) throws JSONException {
            content.put("triggerId", triggerId);
            return this;
        }

        public BaseAction build() {
            BaseAction a = new BaseAction();
            a.mContent = content;
            return a;
        }
    }
}
