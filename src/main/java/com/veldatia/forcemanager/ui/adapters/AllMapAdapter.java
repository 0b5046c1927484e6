/*
 * Builds the info window shown when a map marker is tapped, choosing a detail widget from the
 * entity the marker carries. Each marker's snippet holds the entity as text. MarkerWrapper first
 * tries to read it as a Geolocalizedentities, and if that is valid, its entity type number picks
 * the widget. Otherwise the snippet is parsed as JSON with a "type" number and a "model" object,
 * which Gson turns into a Company, Expediente, Activities or Usuario. getJsonSnippet writes such a
 * snippet from a model, and getInfoWindow reads it back.
 */
package com.veldatia.forcemanager.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.google.gson.Gson;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.model.Activities;
import com.veldatia.forcemanager.model.Company;
import com.veldatia.forcemanager.model.DTO.Geolocalizedentities;
import com.veldatia.forcemanager.model.Expediente;
import com.veldatia.forcemanager.model.Usuario;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.model.maps.ModelMarker;
import com.veldatia.forcemanager.ui.strings.StringsManager;
import com.veldatia.forcemanager.ui.widget.ActivitiesDetailMapWidget;
import com.veldatia.forcemanager.ui.widget.CompanyDetailMapWidget;
import com.veldatia.forcemanager.ui.widget.FolderDetailMapWidget;
import com.veldatia.forcemanager.ui.widget.UserDetailMapWidget;

import org.json.JSONObject;

public class AllMapAdapter implements GoogleMap.InfoWindowAdapter {

    Context context;
    LayoutInflater layoutInflater;

    public AllMapAdapter(Context context) {
        this.context = context;
        // The inflater is fetched once from the context and reused on every getInfoContents call.
        this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Under the Maps info window contract this is used only when getInfoWindow returns null,
        // for example for an entity type number no branch matches; it always returns a fresh,
        // unfilled row layout.
        return layoutInflater.inflate(R.layout.row_empresa_map, null);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View retList = null;
        // A new wrapper is built on each call, so the snippet is parsed again every time the
        // window is drawn.
        MarkerWrapper markerAdapt = new MarkerWrapper(marker);
        if (markerAdapt.isGeolocalized()) {
            Geolocalizedentities geo = markerAdapt.getGeolocalizedentities();
            // Only types 1, 3, 5 and 12 have a widget; any other number leaves retList null.
            if (geo.getEntitytype() == 1) {
                retList = CompanyDetailMapWidget.getView(context, geo);
            } else if (geo.getEntitytype() == 3) {
                retList = FolderDetailMapWidget.getView(context, geo);
            } else if (geo.getEntitytype() == 5) {
                retList = ActivitiesDetailMapWidget.getView(context, geo);
            } else if (geo.getEntitytype() == 12) {
                retList = UserDetailMapWidget.getView(context, geo);
            }
        } else {
            // getModel can return null; then no instanceof test matches and null is returned.
            IModel ent = markerAdapt.getModel();
            if (ent instanceof Company) {
                // Companies also get a logo URL from SoapManager, built from the company's logo
                // with -1 as the last argument.
                retList = CompanyDetailMapWidget.getView(context, (Company) ent, SoapManager.getLogoPhotoURL(context, ((Company) ent).getLogo(), -1));
            } else if (ent instanceof Expediente) {
                retList = FolderDetailMapWidget.getView(context, (Expediente) ent);
            } else if (ent instanceof Activities) {
                retList = ActivitiesDetailMapWidget.getView(context, (Activities) ent);
            } else if (ent instanceof Usuario) {
                retList = UserDetailMapWidget.getView(context, (Usuario) ent);
            }
        }
        return retList;
    }

    public static class MarkerWrapper {

        /**
         * Gson instance used by getModel; the static getJsonSnippet cannot reach it and makes its
         * own.
         */
        private Gson json = new Gson();

        public MarkerWrapper(Marker marker) {
            this.marker = marker;
            // This default is kept when the parsing constructor throws, and the exception is
            // swallowed, so geolocalizedentities is not null after construction and isGeolocalized
            // then decides by the default's isValid.
            this.geolocalizedentities = new Geolocalizedentities();
            try {
                this.geolocalizedentities = new Geolocalizedentities(this.marker.getSnippet());
            } catch (Exception e) {
            }
        }

        Marker marker;
        Geolocalizedentities geolocalizedentities;


        public boolean isGeolocalized() {
            return this.geolocalizedentities != null && this.geolocalizedentities.isValid();
        }

        public Geolocalizedentities getGeolocalizedentities() {
            return this.geolocalizedentities;
        }

        /**
         * Parses the snippet again as JSON, maps its "type" to a model class and deserializes
         * "model" into that class, so {"type":3,"model":{...}} gives an Expediente. A missing type
         * reads as 0 and, like any unmapped number, yields null. A null or malformed snippet, or a
         * missing "model" object, throws inside the try and also yields null after the stack trace
         * is printed.
         */
        public IModel getModel() {
            IModel toGet;
            try {
                JSONObject jsonObject = new JSONObject(this.marker.getSnippet());
                int type = jsonObject.optInt("type");
                Class toGetClass;
                switch (type) {
                    case 5:
                        toGetClass = Activities.class;
                        break;
                    case 3:
                        toGetClass = Expediente.class;
                        break;
                    case 1:
                        toGetClass = Company.class;
                        break;
                    case 12:
                        toGetClass = Usuario.class;
                        break;
                    default:
                        toGetClass = null;
                        break;
                }
                if (toGetClass != null) {
                    toGet = (IModel) json.fromJson(jsonObject.optJSONObject("model").toString(), toGetClass);
                } else {
                    toGet = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                toGet = null;
            }
            return toGet;
        }

        /**
         * Genera el JSON que se usa como snippet del marker a partir del modelo
         *
         * @return Modelo en formato Json para el snippet
         */
        public static String getJsonSnippet(IModel markerModel) {
            String jsonModel;
            if (markerModel != null) {
                // The model is wrapped together with its own entity type before serializing.
                ModelMarker modelMarker = new ModelMarker(markerModel.getEntityType(), markerModel);
                Gson json = new Gson();
                jsonModel = json.toJson(modelMarker, ModelMarker.class);
            } else {
                // For a null model the snippet becomes the localized unexpected-error string
                // instead of JSON.
                jsonModel = StringsManager.getString(App.getAppContext(), R.string.key_error_unexpected);
            }
            return jsonModel;
        }
    }
}
