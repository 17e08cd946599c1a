/*
 * Stand-in for the AndroidX data-binding runtime (androidx.databinding), class DataBinderMapper:
 * the base of the generated mappers from a layout (by id, for a root view or several) to its
 * binding class, from a layout tag to a layout id, and from a BR id to its name. A mapper lists the
 * mappers of the libraries it depends on with collectDependencies (none by default).
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
