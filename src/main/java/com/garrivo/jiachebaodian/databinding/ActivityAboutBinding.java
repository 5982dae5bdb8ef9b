/*
 * Abstract binding for activity_about. It holds the tv_version view and the bound AboutActivity,
 * and leaves setPage and the binding logic to ActivityAboutBindingImpl.
 */
package com.garrivo.jiachebaodian.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garrivo.jiachebaodian.activity.AboutActivity;

/**
 * Binding of activity_about: tv_version shows page.versionDes.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvVersion;

  @Bindable
  protected AboutActivity mPage;

  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvVersion = tvVersion;
  }

  /**
   * Implemented by the Impl class, which marks the page flag dirty and requests a rebind.
   */
  public abstract void setPage(@Nullable AboutActivity page);

  @Nullable
  public AboutActivity getPage() {
    return mPage;
  }
}
