/*
 * Stand-in for the data-binding library's ViewDataBinding (com.android.databinding:library is not
 * served): it keeps the bound root view, the one thing a binding of a layout without variables has.
 */
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}
