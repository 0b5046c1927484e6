/*
 * Reads one product object from a Jackson stream, token by token, into public fields, and getJson
 * writes those fields back out as JSON text. The constructor expects the parser to sit on the
 * object's opening token, so its first nextToken lands on a field name. It seeds every field with
 * a default ("" for text, -1 for most ids and prices, 0 for counts and flags), then matches each
 * field name and reads the value through private helpers that turn JSON null into a default. Keys
 * starting with extra_z_ are collected as ExtraFields and re-emitted by getJson, and getPathId and
 * getPath fill in empty values on the object itself.
 */
package com.veldatia.forcemanager.model.DTO.hard;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProductJacksonEntity{

    public long id;
    public String nombre;
    public String modelo;
    public String descripcion;
    public int isProductFolder;
    public long idParentFolder;
    public String  path ;
    public String  pathid ;
    public int OrderDateColumn ;
    public String  OrderStringColumn  ;
    public int OrderDistanceColumn ;
    public String  extId  ;
    public float precio ;
    public float coste ;
    public String observaciones  ;
    public int OrderTag1 ;
    public int OrderTag2 ;
    public String  fcreado  ;
    public String fmodificado  ;
    public long usercreado ;
    public long usermodificado ;
    public int total_folders;
    public int total_products;
    public String  idThumbnail  ;
    public String  NameParentFolder  ;
    public int  idCurrency;
    public String  symbolCurrency  ;
    public int  idClevel3;
    public String  Clevel3;
    public int  idClevel2 ;
    public String  Clevel2  ;
    public int  idClevel1 ;
    public String  Clevel1  ;
    public int  idTarifa;
    public float descuentomaximo;
    public int num_images;
    public String  imageList  ;
    public String  device_guid  ;

    /**
     * One entry for each non-null extra_z_ field, in stream order; getJson appends them to its
     * output.
     */
    private List <ExtraFields> extraFieldsList;

    public ProductJacksonEntity(JsonParser jParser) throws IOException {

        // These defaults cover keys the stream omits. precio, coste and descuentomaximo start at
        // -1, but a key present with null reads as 0 through getFloat, so an absent key and a null
        // value give different results.
        this.id = -1;
        this.nombre = "";
        this.modelo = "";
        this.descripcion = "";
        this.isProductFolder = 0;
        this.idParentFolder = -1;
        this.path = "";
        this.pathid = "";
        this.extraFieldsList = new ArrayList<ExtraFields>();
        this.OrderDateColumn = 0;
        this.OrderStringColumn = "";
        this.OrderDistanceColumn = 0;
        this.extId = "";
        this.precio = -1;
        this.coste = -1;
        this.observaciones = "";
        this.OrderTag1 = 0;
        this.OrderTag2 = 0;
        this.fcreado = "";
        this.fmodificado = "";
        this.usercreado = -1;
        this.usermodificado = -1;
        this.total_folders = 0;
        this.total_products = 0;
        this.idThumbnail = "";
        this.NameParentFolder = "";
        this.idCurrency = -1;
        this.symbolCurrency = "";
        this.idClevel3 = -1;
        this.Clevel3 = "";
        this.idClevel2 = -1;
        this.Clevel2 = "";
        this.idClevel1 = -1;
        this.Clevel1 = "";
        this.idTarifa = -1;
        this.descuentomaximo = -1;
        this.num_images = 0;
        this.imageList = "";
        this.device_guid = "";

        // Each pass starts on a field name. A matched branch consumes the value token, and the
        // nextToken at the end of the pass moves on to the next name. A name that no branch
        // matches is passed over one token at a time. The loop ends at this object's END_OBJECT,
        // or when the stream runs out.
        JsonToken jsonToken = jParser.nextToken();
        // Loop until the end of the object
        while ( jsonToken != JsonToken.END_OBJECT && jsonToken != null) {

            // Get the current token (should be the name)
            String name = jParser.getCurrentName();

            // RowNumber is read past without being stored, so getJson never writes it.
            if ("RowNumber".equals(name)) {
                // skip the value
                jParser.nextToken();

            } else if ("id".equals(name)) {
                this.id = getLong(jParser);

            } else if ("nombre".equals(name)) {
                this.nombre = getString(jParser);

            }  else if ("descripcion".equals(name)) {
                this.descripcion = getString(jParser);

            } else if ("modelo".equals(name)) {
                this.modelo = getString(jParser);

            } else if ("isProductFolder".equals(name)) {
                this.isProductFolder = getInt(jParser);

            }  else if ("idParentFolder".equals(name)) {
                this.idParentFolder = getLong(jParser);

            } else if ("path".equals(name)) {
                this.path = getString(jParser);

            } else if ("pathid".equals(name)) {
                this.pathid = getString(jParser);

            } else if (!TextUtils.isEmpty(name) && name.toLowerCase().startsWith("extra_z_")) {
                // Reached for any name starting with extra_z_, matched in any case, and the name
                // is kept as it appeared; TextUtils.isEmpty guards against a null name. A JSON
                // null value skips the field, so it is neither added nor written by getJson.
                JsonToken subToken = jParser.nextToken();
                if (subToken != JsonToken.VALUE_NULL) {

                    ExtraFields field = new ExtraFields ();
                    field.name = name;

                    // Reads the nested object up to its closing brace and keeps only v and r;
                    // other keys are stepped over. For example, {"v": "Red", "r": "3"} gives v
                    // "Red" and r "3", and a v or r that is missing stays null.
                    while (jParser.nextToken() != JsonToken.END_OBJECT) {

                        String namefield = jParser.getCurrentName();

                        if ("v".equals(namefield)) {
                            field.v = getString(jParser);

                        } else if ("r".equals(namefield)) {
                            field.r = getString(jParser);

                        }
                    }
                    this.extraFieldsList.add(field);
                }
            } else if ("OrderDateColumn".equals(name)) {
                this.OrderDateColumn = getInt(jParser);

            } else if ("OrderStringColumn".equals(name)) {
                this.OrderStringColumn = getString(jParser);

            }  else if ("OrderDistanceColumn".equals(name)) {
                this.OrderDistanceColumn = getInt(jParser);

            } else if ( "extId".equals(name)) {
                this.extId = getString(jParser);

            } else if ("precio".equals(name)) {
                this.precio = getFloat(jParser);

            }  else if ("coste".equals(name)) {
                this.coste = getFloat(jParser);

            } else if ( "observaciones".equals(name)) {
                this.observaciones = getString(jParser);

            }  else if ("OrderTag1".equals(name)) {
                this.OrderTag1 = getInt(jParser);

            }   else if ("OrderTag2".equals(name)) {
                this.OrderTag2 = getInt(jParser);

            }  else if ("fcreado".equals(name)) {
                this.fcreado = getString(jParser);

           }  else if ( "fmodificado".equals(name)) {
                this.fmodificado = getString(jParser);

            }  else if ("usercreado".equals(name)) {
                this.usercreado = getLong(jParser);

            }    else if ("usermodificado".equals(name)) {
                this.usermodificado = getLong(jParser);

            }  else if ("total_folders".equals(name)) {
                this.total_folders = getInt(jParser);

            }    else if ( "total_products".equals(name)) {
                this.total_products = getInt(jParser);

            }   else if ( "idThumbnail".equals(name) ) {
                this.idThumbnail = getString(jParser);

            }   else if ( "NameParentFolder".equals(name)) {
                this.NameParentFolder = getString(jParser);

            }   else if ("idCurrency".equals(name)) {
                this.idCurrency = getInt(jParser);

            }  else if ( "symbolCurrency".equals(name)) {
                this.symbolCurrency = getString(jParser);

            }  else if ("idClevel3".equals(name)) {
                this.idClevel3 = getInt(jParser);

            }  else if ("Clevel3".equals(name)) {
                this.Clevel3 = getString(jParser);

            }  else if ( "idClevel2".equals(name)) {
                this.idClevel2 = getInt(jParser);

           }   else if ( "Clevel2".equals(name) ) {
                this.Clevel2 = getString(jParser);

           }   else if ("idClevel1".equals(name)) {
                this.idClevel1 = getInt(jParser);

            }  else if ("Clevel1".equals(name)) {
                this.Clevel1 = getString(jParser);

            }  else if (  "idTarifa".equals(name)) {
                this.idTarifa = getInt(jParser);

          }   else if ( "descuentomaximo".equals(name)) {
                this.descuentomaximo = getFloat(jParser);

            }  else if ("num_images".equals(name)) {
                this.num_images = getInt(jParser);

            }  else if ("imageList".equals(name)) {
                this.imageList = getString(jParser);

            }  else if ("device_guid".equals(name)) {
                this.device_guid = getString(jParser);

            }
            jsonToken = jParser.nextToken();
        }
    }


    /**
     * Private copies that behave like BaseJacksonEntity's helpers, since this class does not
     * extend it; a null value gives 0 here.
     */
    private float getFloat(JsonParser jParser) throws IOException {
        float value = 0;
        JsonToken jsonToken = jParser.nextToken();
        if (jsonToken != JsonToken.VALUE_NULL) {
             value = jParser.getFloatValue();
        }
        return value;
    }

    private int getInt(JsonParser jParser) throws IOException {

        int value = 0;
        JsonToken jsonToken = jParser.nextToken();
        if (jsonToken != JsonToken.VALUE_NULL) {
            value = jParser.getIntValue();
        }
        return value;
    }

    private String getString(JsonParser jParser) throws IOException {

        String value = "";
        JsonToken jsonToken = jParser.nextToken();
        if (jsonToken != JsonToken.VALUE_NULL) {
            value = jParser.getText();
        }
        return value;
    }

    /**
     * A null value gives -1, matching the -1 the constructor gives id and the other long fields.
     */
    private long getLong(JsonParser jParser) throws IOException {

        long value = -1;
        JsonToken jsonToken = jParser.nextToken();
        if (jsonToken != JsonToken.VALUE_NULL) {
            value = jParser.getLongValue();
        }
        return value;
    }

    /**
     * Space-joined text for searching: nombre "Chair", descripcion "Oak" and modelo "M1" give
     * "Chair Oak M1", and empty parts still add their space.
     */
    public String getSearch () {
        return nombre + " " + descripcion + " " + modelo;
    }
    /**
     * Wraps pathid in slashes, so "12" gives "/12/". An empty pathid is first set to "-1" on the
     * object itself, giving "/-1/", and getJson then writes "-1" as well.
     */
    public String getPathId () {
        if(TextUtils.isEmpty(pathid)){
            pathid = "-1";
        }
        return "/"+pathid+"/";
    }

    /**
     * An empty path is replaced with "/" in the field, so a later getJson writes "/" rather than
     * "".
     */
    public String getPath () {
        if(TextUtils.isEmpty(path)){
            path = "/";
        }
        return path;
    }

    /**
     * Builds the JSON by string concatenation. JSONObject.quote adds quotes and escapes to each
     * text field, while numbers go in as Java prints them, so a float -1 appears as -1.0.
     */
    public String getJson() {

        String extras = "";
        // Each extra field becomes "name": {"v": ..., "r": ...} followed by a comma, for example
        // "EXTRA_Z_color": {"v": "Red","r": "3"},. The trailing comma stays valid because the
        // extras are spliced in before OrderDateColumn, never at the end.
        for (ExtraFields field: extraFieldsList) {
            extras = extras + JSONObject.quote(field.name)+": {\"v\": "+JSONObject.quote(field.v)+","+
            "\"r\": "+JSONObject.quote(field.r)+
            "},";
        }

      // path is the last key, so it alone has no comma after it.
      return   "{"+

                "\"id\": "+this.id+","+
                "\"isProductFolder\": "+this.isProductFolder+","+
                "\"extId\": "+JSONObject.quote(this.extId)+","+
                "\"nombre\": "+JSONObject.quote(this.nombre)+","+
                "\"descripcion\": "+JSONObject.quote(this.descripcion)+","+
                "\"modelo\": "+JSONObject.quote(this.modelo)+","+
                "\"precio\": "+this.precio+","+
                "\"coste\": "+this.coste+","+
                "\"observaciones\": "+JSONObject.quote(this.observaciones)+","+
                "\"OrderTag1\": "+this.OrderTag1+","+
                "\"OrderTag2\": "+this.OrderTag2+","+
                "\"fcreado\": "+JSONObject.quote(this.fcreado)+","+
                "\"fmodificado\": "+JSONObject.quote(this.fmodificado)+","+
                "\"usercreado\": "+this.usercreado+","+
                "\"usermodificado\": "+this.usermodificado+","+
                "\"total_folders\": "+this.total_folders+","+
                "\"total_products\": "+this.total_products+","+
                "\"idThumbnail\": "+JSONObject.quote(this.idThumbnail)+","+
                "\"idParentFolder\": "+this.idParentFolder+","+
                "\"NameParentFolder\": "+JSONObject.quote(this.NameParentFolder)+","+
                "\"idCurrency\": "+this.idCurrency+","+
                "\"symbolCurrency\": "+JSONObject.quote(this.symbolCurrency)+","+
                "\"idClevel3\": "+this.idClevel3+","+
                "\"Clevel3\": "+JSONObject.quote(this.Clevel3)+","+
                "\"idClevel2\": "+this.idClevel2+","+
                "\"Clevel2\": "+JSONObject.quote(this.Clevel2)+","+
                "\"idClevel1\": "+this.idClevel1+","+
                "\"Clevel1\": "+JSONObject.quote(this.Clevel1)+","+
                "\"idTarifa\": "+this.idTarifa+","+
                "\"descuentomaximo\": "+this.descuentomaximo+","+
                "\"num_images\": "+this.num_images+","+
                "\"imageList\": "+JSONObject.quote(this.imageList)+","+
                "\"device_guid\": "+JSONObject.quote(this.device_guid)+","+
                extras+
                "\"OrderDateColumn\": "+this.OrderDateColumn+","+
                "\"OrderStringColumn\": "+JSONObject.quote(this.OrderStringColumn)+","+
                "\"OrderDistanceColumn\": "+this.OrderDistanceColumn+","+
                "\"pathid\": "+JSONObject.quote(this.pathid)+","+
                "\"path\": "+JSONObject.quote(this.path)+

                "}";

    }

}
