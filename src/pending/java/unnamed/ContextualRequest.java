/*
 * BaseRequest built from the container's value and the given ids, always passing 0 as the last
 * argument.
 */
package unnamed;

public final class ContextualRequest extends BaseRequest {

    public ContextualRequest(final AppContainer appContainer,
                             final String adUnitId,
                             final String externalInventoryCode) {
        super(appContainer.getValue(), adUnitId, externalInventoryCode, 0);
    }

}
