/*
 * Stand-in for the AndroidX data-binding runtime (androidx.databinding), class ViewDataBinding:
 * the base of generated bindings, which report pending changes (hasPendingBindings), take
 * variables (setVariable) and write them to their views (executeBindings).
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    }

    protected abstract void executeBindings();

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);
}
