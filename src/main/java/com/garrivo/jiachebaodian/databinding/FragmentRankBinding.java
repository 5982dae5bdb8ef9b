/*
 * Abstract binding for the ranking layout. It holds eight view references plus the page fragment
 * in mPage. The subclass constructor finds the views once and passes them in. Callers then reach
 * the views through the public final fields, and the subclass supplies setPage.
 */
package com.garrivo.jiachebaodian.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivo.jiachebaodian.fragment.RankFragment;

/**
 * Binding of fragment_rank: the three top places, the congratulation line and the list of the
 * rest. The page fills them itself; the layout binds no expression.
 */
public abstract class FragmentRankBinding extends ViewDataBinding {
  @NonNull
  public final TextView cong;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName3;

  @NonNull
  public final TextView tvScore1;

  @NonNull
  public final TextView tvScore2;

  @NonNull
  public final TextView tvScore3;

  @Bindable
  protected RankFragment mPage;

  /**
   * The view arguments must arrive in this exact order. Swapping two TextView arguments still
   * compiles, but it wires the wrong field, for example a name into a score slot.
   */
  protected FragmentRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cong, RecyclerView rv, TextView tvName1, TextView tvName2, TextView tvName3,
      TextView tvScore1, TextView tvScore2, TextView tvScore3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cong = cong;
    this.rv = rv;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvScore1 = tvScore1;
    this.tvScore2 = tvScore2;
    this.tvScore3 = tvScore3;
  }

  /**
   * setPage is abstract: the subclass decides whether setting the page schedules any rebinding.
   */
  public abstract void setPage(@Nullable RankFragment page);

  @Nullable
  public RankFragment getPage() {
    return mPage;
  }
}
