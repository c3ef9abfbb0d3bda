/*
 * Data-binding mapper for this module, which registers no layouts. Both forms of getDataBinder
 * only check that a tagged layout's root view has a tag, then return null. getLayoutId resolves
 * names through an empty map and so gives 0, and convertBrIdToString knows only id 0. Binding
 * lookups are expected from the dependency mapper that collectDependencies returns.
 */
package com.dranelio.ios.launcher;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps layout id to a required-tag flag. While it is empty, get returns its default 0, so the
   * tag checks below are skipped.
   */
  public static final SparseIntArray tagRequired = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is the only dependency listed alongside this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int tag = tagRequired.get(layoutId);
    if (tag > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int brId) {
    // Only BR id 0 is mapped, to "_all"; any other id gives null.
    return IdNameMap.idToName.get(brId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array skips the tag check and just returns null.
    if (views != null && views.length != 0) {
      int tag = tagRequired.get(layoutId);
      if (tag > 0) {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutNameMap.nameToId.get(tag);
    // Unknown names map to 0, the same as a null name.
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class IdNameMap {
    public static final SparseArray<String> idToName = new SparseArray<String>(1);
    static {
      idToName.put(0, "_all");
    }
  }

  public static class LayoutNameMap {
    public static final HashMap<String, Integer> nameToId = new HashMap<String, Integer>(0);
  }
}
