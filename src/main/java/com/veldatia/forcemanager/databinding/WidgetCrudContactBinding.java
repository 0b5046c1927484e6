/*
 * Gives typed access to the views of R.layout.widget_crud_contact, so callers can reach each field
 * without their own id lookups. Instances come only from inflate or bind, because the constructor
 * is private. inflate builds the view tree and hands its root to bind. bind finds each required
 * child by id in a fixed order and stops at the first one that is absent, then throws an exception
 * that names it. Otherwise it passes every view to the constructor, so a returned binding never
 * has a null field.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudCameraView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudNotesTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudStatView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudSwitchView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;

/**
 * Each public field refers to a view that lives inside the tree held by rootView. The fields are
 * final, so a binding stays tied to the one view tree it was bound to.
 */
public final class WidgetCrudContactBinding implements ViewBinding {
  /**
   * Root of the bound layout, kept private and exposed only through getRoot, as ViewBinding
   * requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudTextView apellidos;

  @NonNull
  public final CrudCameraView camera;

  @NonNull
  public final CrudNotesTextView comentarios;

  @NonNull
  public final CrudTextView cp;

  @NonNull
  public final CrudTextView direccion;

  @NonNull
  public final UITitle direccionTitle;

  @NonNull
  public final CrudTextView email;

  @NonNull
  public final CrudEntityView entityCompany;

  @NonNull
  public final CrudValueListView environment;

  @NonNull
  public final CrudValueListView gender;

  @NonNull
  public final CrudTextView linkedin;

  @NonNull
  public final CrudTextView movil;

  @NonNull
  public final CrudTextView nombre;

  @NonNull
  public final CrudValueListView pais;

  /**
   * Never looked up by id: bind sets this to the root itself, so placeHolder and getRoot() are the
   * same LinearLayout object, and adding children to one adds them to the other.
   */
  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final CrudTextView poblacion;

  @NonNull
  public final CrudTextView provincia;

  @NonNull
  public final CrudTextView skype;

  @NonNull
  public final CrudStatView stats;

  @NonNull
  public final CrudTextView telefono;

  @NonNull
  public final CrudValueListView tipoContacto;

  @NonNull
  public final CrudSwitchView widgetCrudContactUseCompanyAddress;

  /**
   * The arguments are matched by position to the call in bind. Many parameters share a type, for
   * example twelve CrudTextView and five CrudValueListView, so swapping two of them would still
   * compile but would bind the wrong views.
   */
  private WidgetCrudContactBinding(@NonNull LinearLayout rootView,
      @NonNull CrudTextView apellidos, @NonNull CrudCameraView camera,
      @NonNull CrudNotesTextView comentarios, @NonNull CrudTextView cp,
      @NonNull CrudTextView direccion, @NonNull UITitle direccionTitle,
      @NonNull CrudTextView email, @NonNull CrudEntityView entityCompany,
      @NonNull CrudValueListView environment, @NonNull CrudValueListView gender,
      @NonNull CrudTextView linkedin, @NonNull CrudTextView movil, @NonNull CrudTextView nombre,
      @NonNull CrudValueListView pais, @NonNull LinearLayout placeHolder,
      @NonNull CrudTextView poblacion, @NonNull CrudTextView provincia, @NonNull CrudTextView skype,
      @NonNull CrudStatView stats, @NonNull CrudTextView telefono,
      @NonNull CrudValueListView tipoContacto,
      @NonNull CrudSwitchView widgetCrudContactUseCompanyAddress) {
    this.rootView = rootView;
    this.apellidos = apellidos;
    this.camera = camera;
    this.comentarios = comentarios;
    this.cp = cp;
    this.direccion = direccion;
    this.direccionTitle = direccionTitle;
    this.email = email;
    this.entityCompany = entityCompany;
    this.environment = environment;
    this.gender = gender;
    this.linkedin = linkedin;
    this.movil = movil;
    this.nombre = nombre;
    this.pais = pais;
    this.placeHolder = placeHolder;
    this.poblacion = poblacion;
    this.provincia = provincia;
    this.skype = skype;
    this.stats = stats;
    this.telefono = telefono;
    this.tipoContacto = tipoContacto;
    this.widgetCrudContactUseCompanyAddress = widgetCrudContactUseCompanyAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout_ attributes therefore produce no layout params, and
   * the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static WidgetCrudContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params of the parent's type, while attach is
   * always false. The root is then added by hand, so the returned binding is rooted at this
   * layout's LinearLayout and not at parent. If attachToParent is true, parent must be non-null,
   * or addView throws NullPointerException.
   */
  @NonNull
  public static WidgetCrudContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_crud_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrudContactBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it still holds the id of the missing
    // view, which is why it is assigned before each lookup and not after.
    int id;
    // Labeled block: any failed lookup jumps past the return to the throw below. Reaching the
    // return means every required child was found.
    missingId: {
      id = R.id.apellidos;
      // findChildViewById searches only the root's descendants, never the root itself, and returns
      // the first match in child order. The result is cast to the declared type on assignment, so
      // a view with this id but another class throws ClassCastException instead of being skipped.
      CrudTextView apellidos = ViewBindings.findChildViewById(rootView, id);
      if (apellidos == null) {
        break missingId;
      }

      id = R.id.camera;
      // Worked case: if apellidos is found but camera is absent, the break leaves id equal to
      // R.id.camera. The exception then names camera, and no later view is checked. When several
      // views are missing, only the first one in this order is reported.
      CrudCameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.comentarios;
      CrudNotesTextView comentarios = ViewBindings.findChildViewById(rootView, id);
      if (comentarios == null) {
        break missingId;
      }

      id = R.id.cp;
      CrudTextView cp = ViewBindings.findChildViewById(rootView, id);
      if (cp == null) {
        break missingId;
      }

      id = R.id.direccion;
      CrudTextView direccion = ViewBindings.findChildViewById(rootView, id);
      if (direccion == null) {
        break missingId;
      }

      id = R.id.direccion_title;
      UITitle direccionTitle = ViewBindings.findChildViewById(rootView, id);
      if (direccionTitle == null) {
        break missingId;
      }

      id = R.id.email;
      CrudTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.entityCompany;
      CrudEntityView entityCompany = ViewBindings.findChildViewById(rootView, id);
      if (entityCompany == null) {
        break missingId;
      }

      id = R.id.environment;
      CrudValueListView environment = ViewBindings.findChildViewById(rootView, id);
      if (environment == null) {
        break missingId;
      }

      id = R.id.gender;
      CrudValueListView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.linkedin;
      CrudTextView linkedin = ViewBindings.findChildViewById(rootView, id);
      if (linkedin == null) {
        break missingId;
      }

      id = R.id.movil;
      CrudTextView movil = ViewBindings.findChildViewById(rootView, id);
      if (movil == null) {
        break missingId;
      }

      id = R.id.nombre;
      CrudTextView nombre = ViewBindings.findChildViewById(rootView, id);
      if (nombre == null) {
        break missingId;
      }

      id = R.id.pais;
      CrudValueListView pais = ViewBindings.findChildViewById(rootView, id);
      if (pais == null) {
        break missingId;
      }

      // The root is not searched for, because findChildViewById cannot match it. The cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout placeHolder = (LinearLayout) rootView;

      id = R.id.poblacion;
      CrudTextView poblacion = ViewBindings.findChildViewById(rootView, id);
      if (poblacion == null) {
        break missingId;
      }

      id = R.id.provincia;
      CrudTextView provincia = ViewBindings.findChildViewById(rootView, id);
      if (provincia == null) {
        break missingId;
      }

      id = R.id.skype;
      CrudTextView skype = ViewBindings.findChildViewById(rootView, id);
      if (skype == null) {
        break missingId;
      }

      id = R.id.stats;
      CrudStatView stats = ViewBindings.findChildViewById(rootView, id);
      if (stats == null) {
        break missingId;
      }

      id = R.id.telefono;
      CrudTextView telefono = ViewBindings.findChildViewById(rootView, id);
      if (telefono == null) {
        break missingId;
      }

      id = R.id.tipoContacto;
      CrudValueListView tipoContacto = ViewBindings.findChildViewById(rootView, id);
      if (tipoContacto == null) {
        break missingId;
      }

      id = R.id.widget_crud_contact_use_company_address;
      CrudSwitchView widgetCrudContactUseCompanyAddress = ViewBindings.findChildViewById(rootView, id);
      if (widgetCrudContactUseCompanyAddress == null) {
        break missingId;
      }

      // This cast repeats the placeHolder cast, so the rootView and placeHolder arguments are the
      // same object.
      return new WidgetCrudContactBinding((LinearLayout) rootView, apellidos, camera, comentarios,
          cp, direccion, direccionTitle, email, entityCompany, environment, gender, linkedin, movil,
          nombre, pais, placeHolder, poblacion, provincia, skype, stats, telefono, tipoContacto,
          widgetCrudContactUseCompanyAddress);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name in
    // package:id/entry form, so the message shows, for example, the entry camera instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is built on this path, so callers never receive an instance with some fields
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
