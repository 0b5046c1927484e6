/*
 * Holds typed references to the row_expediente_pipeline layout, a CardView root with a single
 * required PipelineRowWidget child. Either inflate overload inflates that layout and passes the
 * root to bind, which builds the instance once the child is found.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.pipeline.PipelineRowWidget;

public final class RowExpedientePipelineBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final PipelineRowWidget vgPipelineRow;

  private RowExpedientePipelineBinding(@NonNull CardView rootView,
      @NonNull PipelineRowWidget vgPipelineRow) {
    this.rootView = rootView;
    this.vgPipelineRow = vgPipelineRow;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowExpedientePipelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowExpedientePipelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_expediente_pipeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowExpedientePipelineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one lookup, any failure reports vg_pipeline_row.
      id = R.id.vg_pipeline_row;
      // A null result means no view beneath the root has this id; a view of another class under
      // this id fails the generic cast instead.
      PipelineRowWidget vgPipelineRow = ViewBindings.findChildViewById(rootView, id);
      if (vgPipelineRow == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView, the type getRoot returns.
      return new RowExpedientePipelineBinding((CardView) rootView, vgPipelineRow);
    }
    // Reached only when the child was missing; the id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
