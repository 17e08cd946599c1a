/*
 * Resolves inflated views to their generated binding classes for five layouts. A layout resource
 * id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a small local constant. The view's tag
 * string is then compared with the expected "layout/<name>_0" value before the matching binding is
 * built. getLayoutId works the other way, from tag string to resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString turns BR ids back into names. All lookup tables are
 * filled once in static initializers and only read afterwards.
 */
package com.dorvarel.push;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvarel.push.R;
import com.dorvarel.push.databinding.ActivityMinNewPublishBindingImpl;
import com.dorvarel.push.databinding.ActivityPublishBindingImpl;
import com.dorvarel.push.databinding.BasicCommunicationBindingImpl;
import com.dorvarel.push.databinding.LayoutPopDelPictureBindingImpl;
import com.dorvarel.push.databinding.NewappPopPictureBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * always means "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYMINNEWPUBLISH = 1;

  private static final int LAYOUT_ACTIVITYPUBLISH = 2;

  private static final int LAYOUT_BASICCOMMUNICATION = 3;

  private static final int LAYOUT_LAYOUTPOPDELPICTURE = 4;

  private static final int LAYOUT_NEWAPPPOPPICTURE = 5;

  /**
   * Maps each R.layout id to its LAYOUT_* constant; the capacity of 5 matches the five entries put
   * below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_min_new_publish, LAYOUT_ACTIVITYMINNEWPUBLISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_publish, LAYOUT_ACTIVITYPUBLISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.basic_communication, LAYOUT_BASICCOMMUNICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pop_del_picture, LAYOUT_LAYOUTPOPDELPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newapp_pop_picture, LAYOUT_NEWAPPPOPPICTURE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 here, which skips the tag check and the switch and ends in the
    // null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose view has no tag is treated as an error, not as a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only the exact tag string selects a binding; e.g. a view from activity_publish tagged
      // "layout/activity_publish_0" gets ActivityPublishBindingImpl, and any other tag throws
      // IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMINNEWPUBLISH: {
          if ("layout/activity_min_new_publish_0".equals(tag)) {
            return new ActivityMinNewPublishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_min_new_publish is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUBLISH: {
          if ("layout/activity_publish_0".equals(tag)) {
            return new ActivityPublishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_publish is invalid. Received: " + tag);
        }
        case  LAYOUT_BASICCOMMUNICATION: {
          if ("layout/basic_communication_0".equals(tag)) {
            return new BasicCommunicationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for basic_communication is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPOPDELPICTURE: {
          if ("layout/layout_pop_del_picture_0".equals(tag)) {
            return new LayoutPopDelPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pop_del_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWAPPPOPPICTURE: {
          if ("layout/newapp_pop_picture_0".equals(tag)) {
            return new NewappPopPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newapp_pop_picture is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so after the tag check this overload returns null for every
      // known layout.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so any id other than 0 or 1 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lists the data-binding library's base-adapters mapper as the only dependency of this mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Names keyed by the same integers as the constants in BR; only two of the three reserved
     * slots are filled.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "onClickListener");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Tag string to R.layout id, the reverse of INTERNAL_LAYOUT_ID_LOOKUP's key side; getLayoutId
     * reads it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_min_new_publish_0", R.layout.activity_min_new_publish);
      sKeys.put("layout/activity_publish_0", R.layout.activity_publish);
      sKeys.put("layout/basic_communication_0", R.layout.basic_communication);
      sKeys.put("layout/layout_pop_del_picture_0", R.layout.layout_pop_del_picture);
      sKeys.put("layout/newapp_pop_picture_0", R.layout.newapp_pop_picture);
    }
  }
}
