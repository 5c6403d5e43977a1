/*
 * Connects GrassCategoryPageActivity's annotated fields and click methods to the views of its
 * layout, and undoes that on unbind. The constructor finds each view by id under the source view
 * and casts it to the field's type, then attaches debounced click listeners that call
 * tvWannaRecord and ivSearch on the activity. It keeps the target and the two clicked views so
 * unbind can null the activity's fields and detach those listeners; unbind works only once.
 */
package com.vallavex.bencao.ui.grass;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavex.bencao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.privirix.core.widgets.DataStateLayout;
import org.privirix.core.widgets.titlebar.TitleBar;

public class GrassCategoryPageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value marks the bindings as cleared.
   */
  private GrassCategoryPageActivity target;

  /**
   * Held only so unbind can remove the click listener set on it; ivSearchView below is kept for
   * the same reason.
   */
  private View tvWannaRecordView;

  private View ivSearchView;

  @UiThread
  public GrassCategoryPageActivity_ViewBinding(GrassCategoryPageActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be inside the
    // activity's own window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrassCategoryPageActivity_ViewBinding(final GrassCategoryPageActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws with a message naming the field if the id is absent from the layout or
    // the view has another type, instead of leaving the field null.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.rbList = Utils.findRequiredViewAsType(source, R.id.rbList, "field 'rbList'", RadioButton.class);
    target.rbGrid = Utils.findRequiredViewAsType(source, R.id.rbGrid, "field 'rbGrid'", RadioButton.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", DataStateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvGrassCount = Utils.findRequiredViewAsType(source, R.id.tvGrassCount, "field 'tvGrassCount'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvWannaRecord, "method 'tvWannaRecord'");
    tvWannaRecordView = view;
    // Repeat clicks arriving right after one that was handled are dropped, so a double tap does
    // not open two post screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvWannaRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'ivSearch'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GrassCategoryPageActivity target = this.target;
    // A second call throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.rbList = null;
    target.rbGrid = null;
    target.titleBar = null;
    target.recyclerView = null;
    target.stateLayout = null;
    target.refreshLayout = null;
    target.tvGrassCount = null;
    target.etContent = null;

    // Removing the listeners drops their reference to the activity, held through the final target
    // parameter.
    tvWannaRecordView.setOnClickListener(null);
    tvWannaRecordView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
