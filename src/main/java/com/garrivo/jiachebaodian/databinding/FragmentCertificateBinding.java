/*
 * Abstract data-binding class for a layout that exposes no view fields. It carries only the page
 * fragment in mPage; the generated subclass stores it through setPage and getPage reads it back.
 */
package com.garrivo.jiachebaodian.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garrivo.jiachebaodian.fragment.CertificateFragment;

/**
 * Binding of fragment_certificate, a static page: only the page variable.
 */
public abstract class FragmentCertificateBinding extends ViewDataBinding {
  @Bindable
  protected CertificateFragment mPage;

  /**
   * The subclass passes 0 for _localFieldCount, so no observable fields are tracked.
   */
  protected FragmentCertificateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPage(@Nullable CertificateFragment page);

  @Nullable
  public CertificateFragment getPage() {
    return mPage;
  }
}
