/*
 * Binds activity_study to a StudyActivity. Setting the page, or a new value in the LiveData
 * returned by getTitle_2(), raises a dirty flag and requests a rebind. executeBindings then takes
 * and clears the flags under the lock, observes that LiveData again and writes its current value
 * into tv_title. Nothing in this class ever writes to iv.
 */
package com.garrivo.jiachebaodian.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import com.garrivo.jiachebaodian.BR;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.activity.StudyActivity;

public class ActivityStudyBindingImpl extends ActivityStudyBinding {
  /**
   * Dirty flags: 0x1 page.title_2 changed (local field 0), 0x2 page set, 0x4 invalidateAll.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityStudyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Declares one local field, the title LiveData, which is observed as field 0.
    super(bindingComponent, root, 1, (ImageView) root.findViewById(R.id.iv),
        (TextView) root.findViewById(R.id.tv_title));
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
      setPage((StudyActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setPage(@Nullable StudyActivity page) {
    this.mPage = page;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.page);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only field 0 exists. Its change sets 0x1 and returns true, so the base class schedules a
    // rebind.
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
    // The flags are read and cleared in one locked step, so a change that arrives during the pass
    // is kept for the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    StudyActivity page = mPage;
    // Every flag leads to the same work, since the title is the only bound value.
    if ((dirtyFlags & 0x7L) != 0) {
      MutableLiveData<String> title = page != null ? page.getTitle_2() : null;
      // Observing the current title LiveData replaces any earlier one. With no page, the observer
      // is dropped and the text becomes null.
      updateLiveDataRegistration(0, title);
      tvTitle.setText(title != null ? title.getValue() : null);
    }
  }
}
