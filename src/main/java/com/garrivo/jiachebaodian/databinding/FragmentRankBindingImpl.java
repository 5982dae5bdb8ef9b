/*
 * Concrete binding for the ranking layout. The constructor looks up each view by id under the root
 * and hands the views to the base. It then tags the root and schedules a first rebind.
 * executeBindings only clears the dirty flags, so every text and the list content come from code
 * outside the binding.
 */
package com.garrivo.jiachebaodian.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivo.jiachebaodian.BR;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.fragment.RankFragment;

public class FragmentRankBindingImpl extends FragmentRankBinding {
  /**
   * Non-zero while a rebind is pending (invalidateAll); page feeds no expression.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentRankBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Each id must exist in the inflated layout, and the casts fix each view's type. A missing id
    // yields null in a field that is marked @NonNull.
    super(bindingComponent, root, 0,
        (TextView) root.findViewById(R.id.cong),
        (RecyclerView) root.findViewById(R.id.rv),
        (TextView) root.findViewById(R.id.tv_name1),
        (TextView) root.findViewById(R.id.tv_name2),
        (TextView) root.findViewById(R.id.tv_name3),
        (TextView) root.findViewById(R.id.tv_score1),
        (TextView) root.findViewById(R.id.tv_score2),
        (TextView) root.findViewById(R.id.tv_score3));
    root.setTag(null);
    setRootTag(root);
    // Sets a non-zero flag value, so hasPendingBindings is true until executeBindings runs.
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
    // BR.page is the only id this binding accepts. The cast is unchecked, so an object of another
    // type under that id throws ClassCastException.
    if (BR.page == variableId) {
      setPage((RankFragment) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setPage(@Nullable RankFragment page) {
    // The page is only stored; nothing is rebound when it changes.
    this.mPage = page;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // No view reads an expression; only the flags are cleared.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
