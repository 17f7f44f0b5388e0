package unnamed;

import com.pubmatic.sdk.common.log.POBLog;
import com.pubmatic.sdk.omsdk.POBHTMLMeasurement;

import java.util.Collections;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper for creating OpenMeasurement SDK objects.
 */
public final class OmSdkFactory {

  public MeasurementMediator mediator;
  public boolean enabled = true;
  public final Map<String, List<OmCallback>> callbacksByKey;

  public OmSdkFactory() {
    // The synchronized wrapper makes single calls atomic; iteration or check-then-put must still
    // lock on callbacksByKey.
    callbacksByKey = Collections.synchronizedMap(new HashMap<>());
  }

  /**
   * Method to instantiate HTML {@link HtmlMeasurement} through its no-argument constructor.
   *
   * @return {@link  HtmlMeasurement} Object, or null if it could not be created.
   */
  public static HtmlMeasurement createHtmlMeasurement() {
    HtmlMeasurement measurement = null;

    try {
      // Needs a public no-argument constructor. Any reflection failure, including an exception
      // thrown inside the constructor, is logged and yields null, so callers must check for null.
      Constructor<?> htmlConstructor = POBHTMLMeasurement.class.getConstructor();
      measurement = (HtmlMeasurement) htmlConstructor.newInstance();
    } catch (NoSuchMethodException
        | SecurityException
        | IllegalAccessException
        | InstantiationException
        | InvocationTargetException e) {
      POBLog.error("OMSDK", "%s", e.getMessage());
    }

    return measurement;
  }

  /**
   * Method to instantiate OMSDK session bridge.
   *
   * @return {@link  OmSessionBridge} object, or null if it could not be created.
   */
  public static OmSessionBridge createSessionBridge() {
    OmSessionBridge sessionProvider = null;

    try {
      // Same contract as createHtmlMeasurement: null on any reflection failure.
      Constructor<?> providerConstructor = OmSessionBridgeImpl.class.getConstructor();
      sessionProvider = (OmSessionBridge) providerConstructor.newInstance();
    } catch (NoSuchMethodException
        | SecurityException
        | IllegalAccessException
        | InstantiationException
        | InvocationTargetException e) {
      POBLog.error("OMSDK", "%s", e.getMessage());
    }

    return sessionProvider;
  }
}
