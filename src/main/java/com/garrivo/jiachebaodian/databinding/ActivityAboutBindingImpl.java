/*
 * Binds activity_about to an AboutActivity. Setting the page, or a new value in its versionDes
 * LiveData, raises a dirty flag and requests a rebind. executeBindings then takes and clears the
 * flags under the lock, observes versionDes again and copies its current value into tv_version. A
 * change that arrives during a pass sets a flag again and is picked up on the next pass.
 */
package com.garrivo.jiachebaodian.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import com.garrivo.jiachebaodian.BR;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.activity.AboutActivity;

public class ActivityAboutBindingImpl extends ActivityAboutBinding {
  /**
   * Dirty flags: 0x1 page.versionDes changed (local field 0), 0x2 page set, 0x4 invalidateAll.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One local field, the versionDes LiveData, which is observed as field 0.
    super(bindingComponent, root, 1, (TextView) root.findViewById(R.id.tv_version));
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the flags instead of adding to them. Any non-zero value makes executeBindings do
      // the full work anyway.
      mDirtyFlags = 0x4L;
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
      setPage((AboutActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setPage(@Nullable AboutActivity page) {
    this.mPage = page;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.page);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only field 0 exists. A change reported for it sets 0x1 and returns true, which makes the
    // base class schedule a rebind.
    if (localFieldId == 0 && fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AboutActivity page = mPage;
    // Any of the three flags leads to the same work, since versionDes is the only bound value.
    if ((dirtyFlags & 0x7L) != 0) {
      // With no page, the observer registration is dropped and the text is set to null.
      MutableLiveData<String> versionDes = page != null ? page.getVersionDes() : null;
      // Observes the LiveData (with the lifecycle owner) so a new value marks field 0 dirty.
      updateLiveDataRegistration(0, versionDes);
      tvVersion.setText(versionDes != null ? versionDes.getValue() : null);
    }
  }
}
