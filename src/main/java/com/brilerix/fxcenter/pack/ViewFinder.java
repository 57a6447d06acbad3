/*
 * Finds views by id in a root view or an activity, whichever the constructor was given.
 * findViewByRef takes an IntPair of child id and parent id and narrows the search to that parent.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.view.View;

public final class ViewFinder {
    public View view;
    public Activity activity;

    public ViewFinder(View view) {
        this.view = view;
    }

    public ViewFinder(Activity activity) {
        this.activity = activity;
    }

    public View findViewByRef(IntPair ref) {
        // first is the target id and second is the parent id. A null ref throws.
        return findViewInParent(ref.first, ref.second);
    }

    // Looks the id up inside the given parent when that parent is found, otherwise in the whole root.
    public View findViewInParent(int id, int parentId) {
        View parentView = null;
        // A parent id of zero or below skips the parent lookup.
        if (parentId > 0) {
            parentView = findView(parentId);
        }
        return (parentView != null) ? parentView.findViewById(id) : findView(id);
    }

    public View findView(int id) {
        // If both the view and the activity are set, the view is searched. If neither is set, the
        // result is null.
        if (view != null) {
            return view.findViewById(id);
        }
        if (activity != null) {
            return activity.findViewById(id);
        }
        return null;
    }
}
