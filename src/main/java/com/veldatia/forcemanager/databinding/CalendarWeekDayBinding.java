/*
 * Wraps a layout with a FrameLayout root and three TextView children. inflate builds the tree from
 * the layout resource and passes it to bind. bind finds each child by id, throws on the first one
 * missing, and only then lets the private constructor store the root and the three views in final
 * fields.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class CalendarWeekDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dayEventDots;

  @NonNull
  public final TextView exSevenDateText;

  @NonNull
  public final TextView exSevenDayText;

  /**
   * Only bind calls this, so all three text views are non-null.
   */
  private CalendarWeekDayBinding(@NonNull FrameLayout rootView, @NonNull TextView dayEventDots,
      @NonNull TextView exSevenDateText, @NonNull TextView exSevenDayText) {
    this.rootView = rootView;
    this.dayEventDots = dayEventDots;
    this.exSevenDateText = exSevenDateText;
    this.exSevenDayText = exSevenDayText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarWeekDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarWeekDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; with a null parent the root element's layout attributes
    // from the XML are not applied, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.calendar_week_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarWeekDayBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block with its id set, for the error message.
    int id;
    missingId: {
      // The lookup order decides which id is reported. If both exSevenDateText and exSevenDayText
      // are absent, the block breaks at exSevenDateText and the message names only that one.
      id = R.id.dayEventDots;
      TextView dayEventDots = ViewBindings.findChildViewById(rootView, id);
      if (dayEventDots == null) {
        break missingId;
      }

      id = R.id.exSevenDateText;
      TextView exSevenDateText = ViewBindings.findChildViewById(rootView, id);
      if (exSevenDateText == null) {
        break missingId;
      }

      id = R.id.exSevenDayText;
      TextView exSevenDayText = ViewBindings.findChildViewById(rootView, id);
      if (exSevenDayText == null) {
        break missingId;
      }

      // rootView must be a FrameLayout. The cast runs only after all three lookups pass, so a root
      // of the wrong type that is also missing a child reports the missing child, not the cast.
      return new CalendarWeekDayBinding((FrameLayout) rootView, dayEventDots, exSevenDateText,
          exSevenDayText);
    }
    // Reached only through a break, giving a message ending in a name such as
    // com.veldatia.forcemanager:id/dayEventDots.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
