/*
 * Accessibility delegate for a DrawerLayout. It always reports the layout under a fixed class name
 * and never as focusable. It also filters what accessibility services see of the layout's
 * children. When DrawerLayout.T is false, node info is built on a copy and moved field by field
 * onto the real node, so that only children passing DrawerLayout.l are attached; the same check
 * gates events that children ask to send. Window-state-changed events are answered here instead of
 * by the framework delegate.
 */
package app.drawer;

import app.accessibility.ColumnWidths;
import app.accessibility.NodeAction;
import app.view.AccessibilityDelegateBase;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerAccessibilityDelegate extends AccessibilityDelegateBase {
    public final DrawerLayout drawerLayout;
    /**
     * Scratch rectangle, reused on each node-info build to carry screen bounds from the copy to
     * the real node.
     */
    public final Rect tempRect;

    public DrawerAccessibilityDelegate(DrawerLayout layout)
    {
        tempRect = new Rect();
        drawerLayout = layout;
    }

    @Override // app.view.AccessibilityDelegateBase
    public final boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event)
    {
        int eventType = event.getEventType();
        // Type 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED; for it this returns true
        // without calling the framework delegate, so the default population does not run. Every
        // other type is forwarded.
        if ((eventType == 32)) {
            event.getText();
            View view = drawerLayout.g();
            if (view != null) {
                int gravity = drawerLayout.j(view);
                int layoutDirection = drawerLayout.getLayoutDirection();
                Gravity.getAbsoluteGravity(gravity, layoutDirection);
            }
            return true;
        }
        return frameworkDelegate.dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override // app.view.AccessibilityDelegateBase
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent event)
    {
        super.onInitializeAccessibilityEvent(view, event);
        // The reported class name is fixed, whatever the runtime class of the view.
        event.setClassName("androidx.drawerlayout.widget.DrawerLayout");
    }

    @Override // app.view.AccessibilityDelegateBase
    public final void onInitializeAccessibilityNodeInfo(View host, ColumnWidths wrapper)
    {
        boolean delegateOnly = DrawerLayout.T;
        AccessibilityNodeInfo unwrapped = wrapper.info;
        // When T is set, the framework delegate fills the real node directly and children are not
        // filtered here.
        if ((delegateOnly)) {
            frameworkDelegate.onInitializeAccessibilityNodeInfo(host, unwrapped);
        } else {
            // Fill a copy, then move its state over and add only the children kept for accessibility
            AccessibilityNodeInfo superNode = AccessibilityNodeInfo.obtain(unwrapped);
            frameworkDelegate.onInitializeAccessibilityNodeInfo(host, superNode);
            wrapper.sourceVirtualId = -1;
            unwrapped.setSource(host);
            ViewParent parentForAccessibility = host.getParentForAccessibility();
            // A parent is only set when the accessibility parent is a View; otherwise this step
            // sets none.
            if ((parentForAccessibility instanceof View)) {
                View view = (View) parentForAccessibility;
                wrapper.parentVirtualId = -1;
                unwrapped.setParent(view);
            }
            superNode.getBoundsInScreen(tempRect);
            unwrapped.setBoundsInScreen(tempRect);
            unwrapped.setVisibleToUser(superNode.isVisibleToUser());
            unwrapped.setPackageName(superNode.getPackageName());
            CharSequence className = superNode.getClassName();
            wrapper.setClassName(className);
            unwrapped.setContentDescription(superNode.getContentDescription());
            unwrapped.setEnabled(superNode.isEnabled());
            unwrapped.setFocused(superNode.isFocused());
            unwrapped.setAccessibilityFocused(superNode.isAccessibilityFocused());
            unwrapped.setSelected(superNode.isSelected());
            // The copy's action bitmask is added through the wrapper; the focus actions are
            // removed again at the end.
            int actions = superNode.getActions();
            wrapper.addAction(actions);
            // The cast requires the host to be a ViewGroup; any other view throws
            // ClassCastException.
            ViewGroup viewGroup = (ViewGroup) host;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                // Children failing DrawerLayout.l are left out of the node's child list.
                boolean included = DrawerLayout.l(childAt);
                if ((included)) {
                    unwrapped.addChild(childAt);
                }
            }
        }
        // Runs in both branches: the class name is overwritten, and focus state and the focus and
        // clear-focus actions are removed, so the layout node cannot take input focus through
        // accessibility.
        wrapper.setClassName("androidx.drawerlayout.widget.DrawerLayout");
        unwrapped.setFocusable(false);
        unwrapped.setFocused(false);
        unwrapped.removeAction((AccessibilityNodeInfo.AccessibilityAction) NodeAction.ACTION_FOCUS.action);
        unwrapped.removeAction((AccessibilityNodeInfo.AccessibilityAction) NodeAction.ACTION_CLEAR_FOCUS.action);
    }

    @Override // app.view.AccessibilityDelegateBase
    public final boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event)
    {
        // Returning false drops the event the child asked to send; it is only forwarded when T is
        // set or the child passes l.
        if ((DrawerLayout.T || DrawerLayout.l(child))) {
            return frameworkDelegate.onRequestSendAccessibilityEvent(host, child, event);
        }
        return false;
    }
}
