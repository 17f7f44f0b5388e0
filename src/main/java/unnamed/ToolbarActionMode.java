/*
 * Implements an action mode that shows its title, subtitle and custom view on an
 * ActionBarContextView and owns its own MenuBuilder. Item selection and menu-mode changes come
 * back through MenuBuilder.Callback and go to the supplied ActionMode.Callback, and invalidate
 * re-runs that callback's prepare step. finish notifies the callback once and ignores later calls.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ToolbarActionMode extends ActionMode implements MenuBuilder.Callback {
  public final Context context;
  public final ActionBarContextView contextView;
  public final ActionMode.Callback callback;
  public final MenuBuilder menu;
  public boolean finished;
  /**
   * Weak, so the mode does not keep a removed custom view alive; getCustomView returns null once
   * the view is collected or when none was set.
   */
  public WeakReference<View> customViewRef;

  public ToolbarActionMode(Context context, ActionBarContextView contextView, ActionMode.Callback callback) {
    this.context = context;
    this.contextView = contextView;
    this.callback = callback;
    MenuBuilder menu = new MenuBuilder(contextView.getContext());
    // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so added items appear as actions when there is room
    // unless they set their own flag.
    menu.setDefaultShowAsAction(1);
    this.menu = menu;
    // Registers this object so item clicks and mode changes reach onMenuItemSelected and
    // onMenuModeChange.
    this.menu.setCallback(this);
  }

  @Override
  public final void setTitle(int resId) {
    // Resolved with the constructor's context, while the menu and the inflater use the context
    // view's context.
    setTitle(this.context.getString(resId));
  }

  @Override
  public final void setTitle(CharSequence title) {
    this.contextView.setTitle(title);
  }

  @Override
  public final void setSubtitle(int resId) {
    setSubtitle(this.context.getString(resId));
  }

  @Override
  public final void setSubtitle(CharSequence subtitle) {
    this.contextView.setSubtitle(subtitle);
  }

  @Override
  public final boolean isTitleOptional() {
    return this.contextView.isTitleOptional();
  }

  @Override
  public final void setCustomView(View view) {
    this.contextView.setCustomView(view);
    this.customViewRef = view != null ? new WeakReference<>(view) : null;
  }

  @Override
  public final View getCustomView() {
    Reference ref = this.customViewRef;
    return ref != null ? (View) ref.get() : null;
  }

  @Override
  public final void finish() {
    // finished is never reset, so the callback is notified only on the first call; this method
    // does not hide the context view itself.
    if (this.finished) {
      return;
    }
    this.finished = true;
    this.callback.onDestroyActionMode(this);
  }

  @Override
  public final void onMenuModeChange(MenuBuilder menu) {
    // Re-prepares the menu through the callback before showing the overflow.
    this.invalidate();
    this.contextView.showOverflowMenu();
  }

  @Override
  public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
    return this.callback.onActionItemClicked(this, item);
  }

  @Override
  public final MenuInflater getMenuInflater() {
    // Returns a new inflater on each call.
    return new SupportMenuInflater(this.contextView.getContext());
  }

  @Override
  public final MenuBuilder getMenu() {
    return this.menu;
  }

  @Override
  public final CharSequence getTitle() {
    return this.contextView.getTitle();
  }

  @Override
  public final CharSequence getSubtitle() {
    return this.contextView.getSubtitle();
  }

  @Override
  public final void invalidate() {
    this.callback.onPrepareActionMode(this, this.menu);
  }

  @Override
  public final void setTitleOptionalHint(boolean fitsContents) {
    // Keeps the hint in the base class and also applies it to the context view.
    super.setTitleOptionalHint(fitsContents);
    this.contextView.setTitleOptional(fitsContents);
  }
}
