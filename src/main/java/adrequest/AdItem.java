/*
 * A plain mutable holder filled by AdRequestSender.parse; the string fields start empty, so an ad
 * built without parsing never holds null there.
 */
package adrequest;

/**
 * One ad of the ad server's list: its ids, the page or video URL, the click URL, the type
 * (0 page, 1 video), the "more" button title and the subtitle URL of a video.
 */
public class AdItem {
    public long detailId;
    public long adId;
    public String url = "";
    public String clickUrl = "";
    public byte videoType;
    public String moreTitle = "";
    public String subtitleUrl = "";
}
