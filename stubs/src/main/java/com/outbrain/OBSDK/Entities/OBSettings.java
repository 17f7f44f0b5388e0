// Stand-in for the Outbrain SDK (com.outbrain.OBSDK), which no registry serves: the members that
// the app calls. Recommendations come from the stand-in server (see Outbrain).
package com.outbrain.OBSDK.Entities;

import java.io.Serializable;

/** The settings that the Outbrain service sends with a widget's recommendations (none here). */
public class OBSettings implements Serializable {
}
