/*
 * Wraps a click listener for a snackbar action so that each click first runs the wrapped listener,
 * then dismisses the snackbar with the action dismiss event.
 */
package com.google.android.material.snackbar;

import android.view.View;

public final class SnackbarActionListener implements View.OnClickListener {

  public final Snackbar snackbar;
  public final View.OnClickListener listener;

  public SnackbarActionListener(Snackbar snackbar, View.OnClickListener listener) {
    this.snackbar = snackbar;
    this.listener = listener;
  }

  @Override
  public void onClick(View view) {
    listener.onClick(view);
    // Dismiss the snackbar as an action dismissal.
    snackbar.dispatchDismiss(Snackbar.Callback.DISMISS_EVENT_ACTION);
  }
}
