// Stand-in for the xiaomi analytics SDK's log event (a small replacement): only its id types.
package com.xiaomi.analytics;

public class LogEvent {
    public enum IdType { TYPE_DEFAULT, TYPE_GUID }
}
