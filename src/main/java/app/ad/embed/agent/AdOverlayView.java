/*
 * Marker type: adds nothing beyond ReporterBase.
 */
package app.ad.embed.agent;

public interface AdOverlayView extends ReporterBase {

}
