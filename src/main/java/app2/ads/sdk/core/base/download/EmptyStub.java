/*
 * Declares a marker interface with no methods, so implementing it adds no behaviour.
 */
package app2.ads.sdk.core.base.download;

public interface EmptyStub {
}
