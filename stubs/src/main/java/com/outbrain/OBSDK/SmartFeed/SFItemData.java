// Stand-in for the Outbrain SDK (com.outbrain.OBSDK), which no registry serves: the members that
// the app calls. Recommendations come from the stand-in server (see Outbrain).
package com.outbrain.OBSDK.SmartFeed;

import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.outbrain.OBSDK.Entities.OBResponseRequest;
import com.outbrain.OBSDK.Entities.OBSettings;

import java.util.ArrayList;

/**
 * One cell of the Outbrain smart feed: its recommendations (or single recommendation), its layout
 * type, the widget it comes from and how it is drawn.
 */
public class SFItemData {

    /** The layouts of a smart feed cell that the app gives its own UI for. */
    public enum SFItemType {
        SINGLE_ITEM,
        GRID_TWO_ITEMS_IN_LINE,
        GRID_THREE_ITEMS_IN_LINE
    }

    private final ArrayList<OBRecommendation> outbrainRecs;
    private final OBRecommendation singleRec;
    private final SFItemType itemType;
    private final String widgetID;
    private final String title;
    private final String videoUrl;
    private final String shadowColor;
    private final String paidLabelText;
    private final String paidLabelTextColor;
    private final String paidLabelBackgroundColor;
    private final boolean isRTL;
    private final boolean isCustomUI;
    private final OBSettings settings;
    private final OBResponseRequest responseRequest;

    public SFItemData(ArrayList<OBRecommendation> outbrainRecs, OBRecommendation singleRec, SFItemType itemType,
            String widgetID, String title, String videoUrl, String shadowColor, String paidLabelText,
            String paidLabelTextColor, String paidLabelBackgroundColor, boolean isRTL, boolean isCustomUI,
            OBSettings settings, OBResponseRequest responseRequest) {
        this.outbrainRecs = outbrainRecs;
        this.singleRec = singleRec;
        this.itemType = itemType;
        this.widgetID = widgetID;
        this.title = title;
        this.videoUrl = videoUrl;
        this.shadowColor = shadowColor;
        this.paidLabelText = paidLabelText;
        this.paidLabelTextColor = paidLabelTextColor;
        this.paidLabelBackgroundColor = paidLabelBackgroundColor;
        this.isRTL = isRTL;
        this.isCustomUI = isCustomUI;
        this.settings = settings;
        this.responseRequest = responseRequest;
    }

    public ArrayList<OBRecommendation> getOutbrainRecs() {
        return outbrainRecs;
    }

    public OBRecommendation getSingleRec() {
        return singleRec;
    }

    public SFItemType itemType() {
        return itemType;
    }

    public String getWidgetID() {
        return widgetID;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public String getPaidLabelText() {
        return paidLabelText;
    }

    public String getPaidLabelTextColor() {
        return paidLabelTextColor;
    }

    public String getPaidLabelBackgroundColor() {
        return paidLabelBackgroundColor;
    }

    public boolean isRTL() {
        return isRTL;
    }

    public boolean isCustomUI() {
        return isCustomUI;
    }

    public OBSettings getSettings() {
        return settings;
    }

    public OBResponseRequest getResponseRequest() {
        return responseRequest;
    }
}
