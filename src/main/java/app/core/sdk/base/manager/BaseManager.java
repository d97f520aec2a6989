package app.core.sdk.base.manager;

import adss.deviceId;

// One instance per manager class, made on first use by the class-keyed registry.
public class BaseManager extends deviceId {
}
