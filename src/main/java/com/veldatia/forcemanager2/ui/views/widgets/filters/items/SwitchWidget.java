/*
 * Filter item backed by a single switch whose checked state is its value. getData yields "1" when
 * the switch is on and "0" when it is off, setData maps text back to a checked state, and isEmpty
 * means the switch is off. Construction inflates the layout, binds the switch, sets the yes/no
 * texts and then reads the title and filter key from attributes. The title is shown as the
 * switch's own text. It reports an empty dependency list and does nothing on parent changes,
 * initValues or activity results.
 */
package com.veldatia.forcemanager2.ui.views.widgets.filters.items;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.SwitchCompat;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator;
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager2.ui.exceptions.FiltersException;

import java.util.ArrayList;

/**
 * <p>
 * Un widget con un switchButton.
 *
 * Valor: "1" si está activado / "0" si no
 */

public class SwitchWidget extends BaseItemFilterWidget<StringMediator> {

  private SwitchCompat switchButton;

  public SwitchWidget(Context context) {
    super(context);
    init(context, null, 0);
  }

  public SwitchWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  public SwitchWidget(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs, defStyle);
  }

  /**
   * configViews needs the switch to be found first, and setAttrs comes last because setTitle
   * writes into switchButton.
   */
  protected void init(Context context, AttributeSet attrs, int defStyle) {
    // Inflate the views from the layout file
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    inflater.inflate(R.layout.filter_switch_widget, this, true);

    findViews();
    configViews();

    setAttrs(context, attrs, defStyle);
  }

  public static SwitchWidget getView(Context context) {
    return new SwitchWidget(context);
  }

  /**
   * Only the title (index 5) and the filter key (3) are read. A missing key is logged and the rest
   * of the reading still runs.
   */
  private void setAttrs(Context context, AttributeSet attrs, int defStyle) {


    if (attrs != null) {
      // Load attributes
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FiltersWidget,
          defStyle, 0);
      if (!a.hasValue(3)) {
        logAttrMissing("FiltersWidget_filterKey");
        new RuntimeException("FiltersWidget_filterKey");
      }

      try {
        String titleLabel = a.getString(5);
        if (!TextUtils.isEmpty(titleLabel)) {
          titleText = StringsManager.getString(context, titleLabel);
          this.setTitle(titleText);
        }

        filterKeyField = a.getString(3);
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        a.recycle();
      }
    }
  }

  @Override
  public void setTitle(String title) {
    this.switchButton.setText(title);
  }

  @Override
  public boolean isEmpty() {
    return !switchButton.isChecked();
  }

  private void findViews() {
    switchButton = findViewById(R.id.switch_button);
  }

  private void configViews() {
    switchButton.setTextOn(StringsManager.getString(getContext(), R.string.key_common_yes));
    switchButton.setTextOff(StringsManager.getString(getContext(), R.string.key_common_no));
  }


  @Override
  public StringMediator getData() throws FiltersException {
    return new StringMediator(switchButton.isChecked() ? "1" : "0");
  }

  public boolean isChecked() {
    return switchButton.isChecked();
  }

  public void setChecked(boolean checked) {
    this.switchButton.setChecked(checked);
  }

  @Override
  public void setData(StringMediator data) {
    if (data != null) {
      if (!TextUtils.isEmpty(data.getText()))
        switchButton.setChecked(data != null && "1".equals(data.getText()));
      else
        switchButton.setChecked(false);
    }
  }

  @Override
  public void clearValue() {
    switchButton.setChecked(false);
  }

  @Override
  public ListMediator getDependencyValue() {
    return new ListMediator<>();
  }


  @Override
  public void initValues(ArrayList<String> filteredValue) {

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

  @Override
  public void onParentValueChanged(String parentFilterKeyField, ArrayList<String> filteredValue) {
  }
}
