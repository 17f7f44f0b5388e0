/*
 * Sends each dispatched action to an event stream and keeps the latest state, seeded with INITIAL
 * when an instance is built.
 */
package unnamed;

public final class ViewStateStore implements ActionDispatcher {
	public final LiveValue<Action> events = new LiveValue<>();
	public final StateHolder<ActionDispatcher.Action.State> latestState = new StateHolder();

	{
		// Field initializers above run first, so both holders exist here.
		dispatch(ActionDispatcher.INITIAL);
	}

	public final void dispatch(Action action) {
		events.emit(action);
		boolean isState = action instanceof ActionDispatcher.Action.State;
		StateHolder<Action.State> state = latestState;
		// State actions are stored with set, Event values with post; any other action only reaches
		// events.
		if (isState) {
			state.set((ActionDispatcher.Action.State) action);
		} else if (action instanceof ActionDispatcher.Action.Event)
			state.post(((ActionDispatcher.Action.Event) action).value);
	}
}
