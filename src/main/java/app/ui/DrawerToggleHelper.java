/*
 * Drives a DrawerLayout's start drawer and mirrors its state in an ArrowDrawable handed to a
 * DrawerDelegate as the up indicator. The constructor picks the delegate from the host activity
 * and builds the arrow from that delegate's themed context. syncState uses the layout's n() to
 * choose the arrow position and description, and setPosition writes the arrow's flip and progress
 * fields. toggle reads the start drawer's lock mode and view, then calls c() or s() on the layout,
 * or does nothing.
 */
package app.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.drawer.ArrowDrawable;
import app.view.ActionBarDelegate;
import app.view.ActionBarDrawerDelegate;
import app.view.ActivityDelegateHolder;
import app.view.DrawerDelegate;
import app.view.DrawerHost;
import app.drawer.DrawerListener;
import app.work2.KeyboardUtils;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;

/** Opens and closes the start drawer and keeps the arrow indicator in sync with it. */
public final class DrawerToggleHelper implements DrawerListener
{
  public final DrawerLayout drawerLayout;
  
  public final DrawerDelegate delegate;
  
  public final ArrowDrawable arrowDrawable;
  
  public final int openDescription;

  public final int closedDescription;

  public final boolean hasIndicator;

  /**
   * Gates the hand-off in syncState: while false, the arrow's position still updates but is not
   * passed to the delegate.
   */
  public boolean indicatorEnabled;
  
  /**
   * Only ever moves from false to true in the shown code, set by syncState when the delegate
   * reports the navigation as not visible.
   */
  public boolean pendingAnimation;
  
  public final CalcNoteActivity activity;
  
  public DrawerToggleHelper(CalcNoteActivity activity, Activity hostActivity, DrawerLayout drawerLayout)
  {
    this.activity =  activity;
    this.hasIndicator = true;
    this.indicatorEnabled = true;
    this.pendingAnimation = false;
    // A DrawerHost must also be an ActivityDelegateHolder whose delegate is an ActionBarDelegate,
    // or these casts throw ClassCastException; any other activity gets a KeyboardUtils delegate.
    if (hostActivity instanceof DrawerHost)
    {
      ActionBarDelegate delegate = (ActionBarDelegate) ((ActivityDelegateHolder) hostActivity).getDelegate();
      this.delegate = new ActionBarDrawerDelegate(delegate, 3);
    }
    else 
    {
      this.delegate = new KeyboardUtils(hostActivity, 1);
    }
    this.drawerLayout = drawerLayout;
    this.openDescription = R.string.drawer_open;
    this.closedDescription = R.string.drawer_open;
    // The delegate must be assigned first, since the arrow is built from its themed context.
    this.arrowDrawable = new ArrowDrawable(this.delegate.getThemedContext());
    this.delegate.getUpIndicator();
  }
  
  /** Moves the arrow to the given slide position and flips it at the fully open and fully closed ends. */
  public final void setPosition(float position)
  {
    // Exact comparisons: only 1 and 0 change the flip, so 0.5 leaves flipped as it was and only
    // moves progress. Progress is written, and the arrow invalidated, only when the value differs.
    if (position == 1)
    {
      if (!this.arrowDrawable.flipped)
      {
        this.arrowDrawable.flipped = true;
        this.arrowDrawable.invalidateSelf();
      }
    }
    else if (position == 0)
    {
      if (this.arrowDrawable.flipped)
      {
        this.arrowDrawable.flipped = false;
        this.arrowDrawable.invalidateSelf();
      }
    }
    
    if (this.arrowDrawable.progress != position)
    {
      this.arrowDrawable.progress = position;
      this.arrowDrawable.invalidateSelf();
    }
  }

  /**
   * Updates the indicator to match the current drawer state.
   */
  public final void syncState()
  {
    if (this.drawerLayout.n())
    {
      this.setPosition(1);
    }
    else
    {
      this.setPosition(0);
    }
    
    if (this.indicatorEnabled)
    {
      // Follows the same n() test as the position above: closedDescription when n() returns true.
      int description = this.drawerLayout.n() ? this.closedDescription : this.openDescription;
      if (!this.pendingAnimation && !this.delegate.isNavigationVisible())
      {
        this.pendingAnimation = true;
      }
      delegate.setUpIndicator(this.arrowDrawable, description);
    }
  }

  /**
   * Closes the drawer when it is visible and not locked open, otherwise opens it unless locked closed.
   */
  public final void toggle()
  {
    final int drawerLockMode = this.drawerLayout.h(Gravity.START);
    View dl = this.drawerLayout.e(Gravity.START);
    // Breaking out of this labelled block leaves the drawer untouched when it is locked closed. A
    // null dl also falls to the else branch, so s() can run without a start drawer view.
    performDefinedTopDrawer:
      if (dl != null && drawerLayout.q(dl) && drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN)
      {
        this.drawerLayout.c();
      }
      else {
        if (drawerLockMode == DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        {
          break performDefinedTopDrawer;    
        }
        else
        {
          this.drawerLayout.s();
        }
      }
  }

}
