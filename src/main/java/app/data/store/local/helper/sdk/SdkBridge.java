/*
 * Declares nothing, so any class can implement it at no cost.
 */
package app.data.store.local.helper.sdk;

public interface SdkBridge {
}
