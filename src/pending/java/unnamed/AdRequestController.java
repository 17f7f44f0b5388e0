/*
 * Builds an OpenRTB 2.5 JSON bid request and sends it through a Communicator, keeping a response
 * holder for later reads. The constructor wires a RequestBuilder with app, device and
 * data-collector services taken from the application context. requestBids replaces the holder and
 * sends the request, while getBids and getResponses read from that holder. Before the first
 * requestBids call they therefore return null or an empty map. destroy cancels by the same tag
 * that requestBids attaches: the request builder's hash code as a string.
 */
package unnamed;

import android.content.Context;

import com.pubmatic.sdk.common.log.POBLog;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdRequestController extends BidProvider<Bid> {
    public final Communicator<Bid> communicator;
    /**
     * Null until requestBids runs. Each call replaces it, so readers only see the holder from the
     * latest call.
     */
    public BidResponseHolder<Bid> pendingResponse;

    public final class CommunicatorListener implements Communicator.Listener<Bid> {
    }

    public AdRequestController(Context context, AdRequest adRequest) {
        SdkServices.getInstance().getClass();
        RequestBuilder requestBuilder = new RequestBuilder(adRequest, context);
        requestBuilder.appInfo = SdkServices.getAppInfo(context.getApplicationContext());
        requestBuilder.dataCollector = SdkServices.getDataCollector(context.getApplicationContext());
        requestBuilder.deviceInfo = SdkServices.getDeviceInfo(context.getApplicationContext());
        this.communicator = new Communicator<>(requestBuilder, new ResponseParser(), new ResponseHandler(), SdkServices.getAssetLoader(context.getApplicationContext()));
        this.communicator.listener = new CommunicatorListener();
    }

    @Override // unnamed.BidProvider
    public final HashMap getResponses() {
        HashMap hashMap = new HashMap();
        BidResponseHolder<Bid> responseHolder = this.pendingResponse;
        if (responseHolder != null) {
            // The communicator's current network result is copied in on every call, so the map
            // reflects the state at call time. The key is the inherited identifier.
            responseHolder.networkResult = this.communicator.networkResult;
            hashMap.put(identifier, responseHolder);
        }
        return hashMap;
    }

    @Override // unnamed.BidProvider
    public final void requestBids() {
        this.pendingResponse = new BidResponseHolder<>();
        Communicator<Bid> communicator = this.communicator;
        RequestBuilder requestBuilder = (RequestBuilder) communicator.requestBuilder;
        AdRequest adRequest = requestBuilder.adRequest;
        // Throws a NullPointerException for a null adRequest before any other work is done.
        adRequest.getClass();
        DataCollector dataCollector = requestBuilder.dataCollector;
        if (dataCollector != null) {
            // The data collector is optional, and when present it runs before the body is built.
            dataCollector.collect();
        }
        JSONObject body = new JSONObject();
        try {
            body.put("", UUID.randomUUID().toString());
            body.put("", 1);
            JSONArray currencies = new JSONArray();
            currencies.put("");
            body.put("cur", currencies);
            body.put("", requestBuilder.buildItemsJson());
            body.put("app", requestBuilder.buildAppJson(adRequest.appIdentifier));
            body.put("device", requestBuilder.buildDeviceJson());
            SdkServices.getInstance().getClass();
            // The source, user, test and regs sections are added only when they have content.
            // Source needs a SourceConfig value, user and regs must be non-empty, and test needs
            // testMode to be true, with null counting as false.
            if (SourceConfig.get() != null) {
                body.put("source", RequestBuilder.buildSourceJson());
            }
            JSONObject user = requestBuilder.buildUserJson();
            if (user.length() > 0) {
                body.put("user", user);
            }
            Boolean testMode = adRequest.testMode;
            if (testMode != null && testMode) {
                body.put("test", 1);
            }
            JSONObject regs = requestBuilder.buildRegsJson();
            if (regs != null && regs.length() > 0) {
                body.put("regs", regs);
            }
            body.put("", requestBuilder.buildExtraJson());
        } catch (JSONException e) {
            POBLog.error("POBRequestBuilder", "Exception occurred in getBody() : " + e.getMessage());
        }
        String bodyText = body.toString();
        HashMap headers = Maps.of("Content-Type", "application/json", "x-openrtb-version", "2.5");
        NetworkRequest request = new NetworkRequest();
        request.method = 2;
        request.body = bodyText;
        request.url = requestBuilder.url;
        request.timeout = 5000;
        // This is the same value that destroy computes, which lets it cancel this request.
        request.tag = String.valueOf(requestBuilder.hashCode());
        request.headers = headers;
        POBLog.debug("POBCommunicator", "Sending an Ad request - : %s", request.toString());
        communicator.networkClient.send(request, communicator, communicator);
    }

    @Override // unnamed.BidProvider
    public final void destroy() {
        // Clears the inherited listener before cancelling the in-flight request by its tag.
        listener = null;
        Communicator<Bid> communicator = this.communicator;
        String tag = String.valueOf(communicator.requestBuilder.hashCode());
        communicator.networkClient.cancel(tag);
    }

    @Override // unnamed.BidProvider
    public final ValueHolder<Bid> getBids() {
        // Returns the response from the latest holder, or null before any requestBids call.
        BidResponseHolder<Bid> responseHolder = this.pendingResponse;
        if (responseHolder != null) {
            return responseHolder.response;
        }
        return null;
    }
}
