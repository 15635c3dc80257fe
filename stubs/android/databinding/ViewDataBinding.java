/* Stand-in for the data-binding runtime's ViewDataBinding: the base type that BaseActivity's
   binding parameter names; it holds the root view. */
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
