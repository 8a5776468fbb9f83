/*
 * Maps inflated layouts to their generated binding classes for data binding. getDataBinder checks
 * the layout id and the view's tag, getLayoutId turns a tag back into a layout id, and
 * convertBrIdToString names binding field ids. Only the activity_web layout is known here, so any
 * other id or tag yields null or 0.
 */
package android.databinding;

import android.view.View;

import com.example.qianghe.medicalby.R;
import com.example.qianghe.medicalby.databinding.ActivityWebBinding;

class DataBinderMapperImpl extends android.databinding.DataBinderMapper {

  public DataBinderMapperImpl() {
  }

  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
    if(layoutId == R.layout.activity_web) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if ("layout/activity_web_0".equals(tag)) {
        return new ActivityWebBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }
    @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The hash only narrows the switch. The equals check below decides, so a different tag with
    // the same hash still falls through to 0.
    final int code = tag.hashCode();
    switch(code) {
      case -1639551398: {
        if(tag.equals("layout/activity_web_0")) {
          return R.layout.activity_web;
        }
        break;
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  private static class InnerBrLookup {
    static String[] sKeys = new String[] {
      "_all"
    };
  }
}
