/*
 * Concrete binding for the certificate layout. The constructor tags the root and calls
 * invalidateAll, which sets the dirty flags and requests a rebind. executeBindings later only
 * clears the flags, because no view depends on the page. setVariable sends the BR.page id to
 * setPage and returns false for any other id.
 */
package com.garrivo.jiachebaodian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrivo.jiachebaodian.BR;
import com.garrivo.jiachebaodian.fragment.CertificateFragment;

public class FragmentCertificateBindingImpl extends FragmentCertificateBinding {
  /**
   * Non-zero while a rebind is pending (invalidateAll); page feeds no expression.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentCertificateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Clears the tag the inflated layout carries before setRootTag stores this binding on the root
    // view.
    root.setTag(null);
    setRootTag(root);
    // invalidateAll sets a non-zero flag, so hasPendingBindings is true until the scheduled
    // executeBindings clears it.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.page == variableId) {
      setPage((CertificateFragment) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setPage(@Nullable CertificateFragment page) {
    // setPage only stores the page. It raises no dirty flag and requests no rebind, since no
    // expression reads the page.
    this.mPage = page;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered here (the count is 0), so this method never reports a
    // change.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
