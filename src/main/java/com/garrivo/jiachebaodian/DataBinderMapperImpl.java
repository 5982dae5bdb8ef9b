/*
 * Maps four data-bound layouts to their generated binding classes in both directions. A layout
 * resource id plus a root view becomes a binding object, and a root tag string becomes a layout
 * resource id. getDataBinder first turns the resource id into a local code through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the view's tag against the one string accepted for that
 * layout before building the binding. InnerLayoutIdLookup holds the reverse table used by
 * getLayoutId, and InnerBrLookup names the binding variable ids, so both static tables must change
 * together when a layout is added or removed.
 */
package com.garrivo.jiachebaodian;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrivo.jiachebaodian.databinding.ActivityAboutBindingImpl;
import com.garrivo.jiachebaodian.databinding.ActivityStudyBindingImpl;
import com.garrivo.jiachebaodian.databinding.FragmentCertificateBindingImpl;
import com.garrivo.jiachebaodian.databinding.FragmentRankBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Supplies view bindings for the four data-bound layouts below; any other layout id yields null
 * here and is left to the mappers from collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYSTUDY = 2;

  private static final int LAYOUT_FRAGMENTRANK = 3;

  private static final int LAYOUT_FRAGMENTCERTIFICATE = 4;

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of the four.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_study, LAYOUT_ACTIVITYSTUDY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rank, LAYOUT_FRAGMENTRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_certificate, LAYOUT_FRAGMENTCERTIFICATE);
  }

  /**
   * A known layout with no tag throws RuntimeException, and a known layout with any other tag
   * throws IllegalArgumentException quoting that tag, so a wrong root view fails at once instead
   * of binding to mismatched fields; an unknown layout falls through to null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // Example: a view inflated from activity_about carries "layout/activity_about_0" and
          // gets an ActivityAboutBindingImpl, while a view tagged "layout/activity_study_0" passed
          // with activity_about's id throws here.
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTUDY: {
          if ("layout/activity_study_0".equals(tag)) {
            return new ActivityStudyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_study is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRANK: {
          if ("layout/fragment_rank_0".equals(tag)) {
            return new FragmentRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rank is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCERTIFICATE: {
          if ("layout/fragment_certificate_0".equals(tag)) {
            return new FragmentCertificateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_certificate is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of the four layouts is registered as multi-root, so after the tag check this always
    // ends in null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read, and a null tag still throws even though no case
      // follows.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for an unrecognised tag, so callers can't tell
    // the two apart.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Any id other than 0 or 1 gives null, as SparseArray.get does for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Both dependency mappers are built afresh on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Names for binding variable ids, keyed by number; page is the only variable named besides
     * _all.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "page");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Reverse of INTERNAL_LAYOUT_ID_LOOKUP: each tag string here must equal the one checked in
     * getDataBinder for the same layout, or getLayoutId and getDataBinder disagree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_study_0", R.layout.activity_study);
      sKeys.put("layout/fragment_rank_0", R.layout.fragment_rank);
      sKeys.put("layout/fragment_certificate_0", R.layout.fragment_certificate);
    }
  }
}
