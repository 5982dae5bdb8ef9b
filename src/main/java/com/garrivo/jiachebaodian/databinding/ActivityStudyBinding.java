/*
 * Abstract binding for activity_study. It holds the iv and tv_title views and the bound
 * StudyActivity, and leaves setPage and the binding logic to ActivityStudyBindingImpl.
 */
package com.garrivo.jiachebaodian.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garrivo.jiachebaodian.activity.StudyActivity;

/**
 * Binding of activity_study: tv_title shows page.getTitle_2(); iv is set by the page.
 */
public abstract class ActivityStudyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected StudyActivity mPage;

  protected ActivityStudyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.tvTitle = tvTitle;
  }

  /**
   * Implemented by the Impl class, which marks the page flag dirty and requests a rebind.
   */
  public abstract void setPage(@Nullable StudyActivity page);

  @Nullable
  public StudyActivity getPage() {
    return mPage;
  }
}
