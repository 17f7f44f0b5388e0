// Stand-in for the Outbrain SDK (com.outbrain.OBSDK), which no registry serves: the members that
// the app calls. Recommendations come from the stand-in server (see Outbrain).
package com.outbrain.OBSDK.Entities;

import java.io.Serializable;

/**
 * One recommended link: its title, source, picture, address and, for a paid link, its disclosure.
 */
public class OBRecommendation implements Serializable {
    private final String content;
    private final String sourceName;
    private final OBThumbnailImage thumbnail;
    private final String url;
    private final boolean paid;
    private final OBDisclosure disclosure;

    public OBRecommendation(String content, String sourceName, OBThumbnailImage thumbnail, String url,
            boolean paid, OBDisclosure disclosure) {
        this.content = content;
        this.sourceName = sourceName;
        this.thumbnail = thumbnail;
        this.url = url;
        this.paid = paid;
        this.disclosure = disclosure;
    }

    /** The title of the recommended content. */
    public String getContent() {
        return content;
    }

    /** The name of the site that the content comes from. */
    public String getSourceName() {
        return sourceName;
    }

    /** The picture, or null when the recommendation has none. */
    public OBThumbnailImage getThumbnail() {
        return thumbnail;
    }

    /** The address that the recommendation opens. */
    public String getUrl() {
        return url;
    }

    /** Whether this is a paid (sponsored) link. */
    public boolean isPaid() {
        return paid;
    }

    /** The disclosure icon is shown when the paid link has one. */
    public boolean shouldDisplayDisclosureIcon() {
        return disclosure != null && disclosure.getIconUrl() != null;
    }

    /** The disclosure of a paid link, or null. */
    public OBDisclosure getDisclosure() {
        return disclosure;
    }
}
