// Stand-in for the Outbrain SDK (com.outbrain.OBSDK), which no registry serves: the members that
// the app calls. Recommendations come from the stand-in server (see Outbrain).
package com.outbrain.OBSDK.Entities;

import java.io.Serializable;

/**
 * The disclosure of a paid recommendation: the icon to show beside it and the page that the icon
 * opens.
 */
public class OBDisclosure implements Serializable {
    private final String iconUrl;
    private final String clickUrl;

    public OBDisclosure(String iconUrl, String clickUrl) {
        this.iconUrl = iconUrl;
        this.clickUrl = clickUrl;
    }

    /** The address of the disclosure icon. */
    public String getIconUrl() {
        return iconUrl;
    }

    /** The address of the disclosure page. */
    public String getClickUrl() {
        return clickUrl;
    }
}
