/*
 * Holds one priced line with price, quantity, two discount rates, and optional section or
 * description text, and turns them into a discounted total and locale-formatted currency, percent
 * and quantity strings. The discounted total is stored, not derived: it changes only when
 * setPrecioConDescuentoLocalData or its setter is called, and the formatted getter reads the
 * stored value. The class also fills the IModel contract, mostly with fixed answers. Parcelling
 * carries only part of the fields, so writeToParcel and readFromParcel must list the same values
 * in the same order.
 */
package com.veldatia.forcemanager.model;

import com.veldatia.forcemanager.model.interfaces.IModel;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.managers.FormatTo4DigitsManager;
import com.veldatia.forcemanager.utils.DebugLog;
import com.veldatia.forcemanager.utils.FormatsUtils;
import com.veldatia.forcemanager.utils.Pair;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class OfertaDetail implements Parcelable, IModel, Serializable
{
    private static final String LOGTAG = "OfertaDetail";
    private static final long serialVersionUID = 0L;
    public Long id;
    public double precio;
    public int cuantitad;
    public String section;
    public String descripcion;
    public String modelo;
    public String fechaCreado;
    public String fechaModificado;
    public double precioTotal;
    public double descuento;
    public double precioConDescuento;
    
    
    // Pass it a Parcel of this object created by the writeToParcel() method.  
    public OfertaDetail(Parcel parcel) {  
            // Reads fields in the exact order writeToParcel wrote them. Fields it does not parcel,
            // such as the dates, precioTotal, descuento, the flags, sqlId and searchString, keep
            // their declared defaults.
            readFromParcel(parcel);
    }  
    
    public OfertaDetail(){
    }
    /**
     * Defaults to -1. It must stay non-null whenever the object is parcelled, because
     * writeToParcel unboxes it into writeDouble.
     */
    public Double descuentoMaximo  = new Double(-1);
 
	public Double getDescuentoMaximo() {
		return descuentoMaximo;
	}
	public void setDescuentoMaximo(Double descuentoMaximo) {
		this.descuentoMaximo = descuentoMaximo ;
	}
    
    /**
     * A per-object symbol overrides the app-wide one from Settings. A null or empty symbol falls
     * through to Settings.
     */
    public String getSymbolCurrency(Context context) {
    	if(!TextUtils.isEmpty(symbolCurrency)){
    		return symbolCurrency;
    	}
		return Settings.getCurrencySymbol(context);
	}
	/**
	 * Unset by default, so the Settings symbol is used until setSymbolCurrency stores a non-empty
	 * value. It is parcelled as is, including null.
	 */
	private String symbolCurrency  ;
	public void setSymbolCurrency(String symbolCurrencyParam) {
		symbolCurrency = symbolCurrencyParam;
	}
    
	private int serverOrder = -1;
	@Override
    public void setServerOrder(int order){
    	this.serverOrder = order;
    }
    
	@Override
    public int getServerOrder(){
    	return this.serverOrder;
    }
    
    private int isDeleted = 0;
    
    /**
     * Sets the deleted marker to 1, the value isDeleted reports. Nothing shown resets it to 0.
     */
    public void Delete(){
    	this.isDeleted = 1;
    }
    
    @Override
    public int isDeleted()
    {
        return this.isDeleted;
    }

    private int pendingCrud = 0;

    private long sqlId = -1;
    
    @Override
    public long getSqlId() {
        return this.sqlId;
    }

    @Override
    public void setSqlId(long id) {
        this.sqlId = id;
    }
    
    public boolean isAnnotation;

	public boolean isAnnotation() {
		return isAnnotation;
	}

	public void setAnnotation(boolean isAnnotation) {
		this.isAnnotation = isAnnotation;
	}

	public boolean sectionSubtotal;
	
	public boolean isSectionSubtotal() {
		return sectionSubtotal;
	}

	public void setSectionSubtotal(boolean sectionSubtotal) {
		this.sectionSubtotal = sectionSubtotal;
	}
	
	/**
	 * This boxed overload accepts null, which getId and writeToParcel then report as 0.
	 */
	public void setId(Long id){
		this.id = id;
	}

	public double getPrecio() {
		return precio;
	}
	
	public String getPrecioModel() {
		return String.valueOf(precio);
	}
	
	
	public String getPrecioModelWithCurrency(Context context) {
		return FormatTo4DigitsManager.getCurrencyStringByUserLocale(getSymbolCurrency(context), getPrecioModel(), false);
	}
	
	public void setPrecio(double precio) {
		this.precio = precio;
	}
	
	/**
	 * Throws NumberFormatException on text that is not a number, and NullPointerException on null.
	 */
	public void setPrecioModel(String precio) {
		this.precio = Double.parseDouble(precio);
	}
	
	public String getSection() {
		return section;
	}
	public void setSection(String section) {
		this.section = section;
	}
	public int getCuantitad() {
		return cuantitad;
	}

	public String getCuantitadModel() {
		return String.valueOf(cuantitad);
	}
	
	public void setCuantitad(int cuantitad) {
		this.cuantitad = cuantitad;
	}
	
	/**
	 * Integer.parseInt rejects decimals, so "2.5" throws NumberFormatException rather than
	 * truncating.
	 */
	public void setCuantitadModel(String cuantitad) {
		this.cuantitad = Integer.parseInt(cuantitad);
	}
	
	public String getDescripcion() {
		return descripcion;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	public String getModelo() {
		return modelo;
	}
	public void setModelo(String modelo) {
		this.modelo = modelo;
	}
	public String getFechaCreado() {
		return fechaCreado;
	}
	public void setFechaCreado(String fechaCreado) {
		this.fechaCreado = fechaCreado;
	}
	public String getFechaModificado() {
		return fechaModificado;
	}
	public void setFechaModificado(String fechaModificado) {
		this.fechaModificado = fechaModificado;
	}
	public double getPrecioTotal() {
		return precioTotal;
	}
	
	public void setPrecioTotal(double precioTotal) {
		this.precioTotal = precioTotal;
	}
	public double getDescuento() {
		return descuento;
	}
	public void setDescuento(double descuento) {
		this.descuento = descuento;
	}
	public double getPrecioConDescuento() {
		return precioConDescuento;
	}
	public void setPrecioConDescuento(double precioConDescuento) {
		this.precioConDescuento = precioConDescuento;
	}
	
	/**
	 * Discount values are fractions, not percents. With precio 10, cuantitad 3 and descuento 0.1,
	 * calc is 10*3*0.1 = 3 and the result is 30 - 3 = 27. If descuentoProducto is 0.2, it replaces
	 * descuento and the result is 30 - 6 = 24. If the chosen discount is zero or negative, the
	 * result is the undiscounted 30.
	 */
	public void setPrecioConDescuentoLocalData() {
		double discount = 0;
		//Por defecto el descuento es el total
		discount = this.descuento;
		//Si hay descuento de producto se calcula por producto
		if(getDescuentoProducto() > 0)
			discount = getDescuentoProducto();
		//Si hay descuento se calcula el total del descuento*cantidad y se resta del total (tantos*precio)
		if(discount > 0) {
			double calc;
			calc = FormatsUtils.parseDouble(getPrecioModel()) * getCuantitad() * discount;
    		this.precioConDescuento = getCuantitad()*Double.valueOf(getPrecioModel()) - calc;
    	} else
    		this.precioConDescuento = getCuantitad()*Double.valueOf(getPrecioModel());
	}
	
	/**
	 * Formats the stored precioConDescuento, so a change to price or quantity shows only after
	 * setPrecioConDescuentoLocalData has run again.
	 */
	public String getPrecioConDescuentoFormated(Context context) {

		String symbol = getSymbolCurrency(context);
		return FormatTo4DigitsManager.getCurrencyStringByUserLocale(
				symbol, "" + getPrecioConDescuento(), false);
	}
	
	/**
	 * Takes priority over descuento in setPrecioConDescuentoLocalData whenever it is above zero.
	 * It is parcelled, while descuento is not.
	 */
	public double descuentoProducto = 0;
	
	public double getDescuentoProducto() {
		return descuentoProducto;
	}
	public void setDescuentoProducto(double descuentoProducto) {
		this.descuentoProducto = descuentoProducto;
	}
	
	public void setDescuentoProducto(String descuento) {
		this.descuentoProducto = Double.parseDouble(descuento);
	}
	
	//Return percent formated
	public String getDescuentoFormated(){
		return getDiscountFormatted(getDescuentoProducto());
	}

	//Negative discounts are shown empty
	public String getDiscountFormatted(double discount){
		DecimalFormat formatter = new DecimalFormat("0.##%");
		if(discount >= 0)
			return formatter.format(discount);
		else
			return "";
	}

	/**
	 * Uses the default locale's grouping, so 1234 may show as "1,234" or "1.234" depending on the
	 * device locale.
	 */
	public String getCuantidadFormated(){
		NumberFormat formatter = NumberFormat.getInstance();
		return formatter.format(getCuantitad());
	}
	
	public Long idProducto;
	
	/**
	 * A null section and an empty one both count as not a section. Section text that has been
	 * through a parcel comes back as "" rather than null, which keeps it on the not-a-section
	 * side.
	 */
	public boolean isSection() {
		if(getSection() == null || getSection().length() <= 0)
			return false;
		else 
			return true;
	}

	public Long getIdProducto() {
		return idProducto;
	}

	public void setIdProducto(Long idProducto) {
		this.idProducto = idProducto;
	}

	@Override
	public int getEntityType() {
		return 4;
	}


	@Override
	public long getId() {
		// A line not yet given an id reads 0, the new-line id that writeToParcel also writes.
		return this.id == null ? 0 : this.id;
	}

	@Override
	public boolean isReadOnly() {
		return false;
	}

	
	/**
	 * Used as the fallback text for getSearchString. It switches between section and descripcion
	 * through isSection.
	 */
	@Override
	public String getDesc() {
		if(isSection())
			return this.section;
		else 
			return this.descripcion;
	}

	/**
	 * Returns null for a missing product id or an id of 0. Otherwise it builds a minimal Producto
	 * in which modelo fills both the model and description fields.
	 */
	public IModel getProductoModel(){
		if(this.idProducto == null || this.idProducto == 0) {
			return null;
		}
		Producto model = new Producto();
		model.setId(this.idProducto);
		model.setModelo(modelo);
		model.setDescripcion(modelo);
		return model;
	}
    @Override
    public void writeToParcel(Parcel dest, int flags) {
            // writes the appropriate values to the Parcel dest that can later be re-read out by the Parcelable.Creator field CREATOR.
            DebugLog.e(LOGTAG, "id: " + this.id );
    	// A null id is written as 0, matching getId. After reading it back, id is 0 rather than
    	// null.
    	dest.writeLong(this.id==null ? 0 : this.id);
    	dest.writeDouble(this.precio);
    	dest.writeInt(this.cuantitad);
    	dest.writeString(this.section==null ? "" : this.section);
    	dest.writeString(this.descripcion==null ? "" : this.descripcion);
    	dest.writeString(this.modelo==null ? "" : this.modelo);
    	dest.writeDouble(this.descuentoProducto);
    	// -1 marks a null product id, and readFromParcel turns it back into null. A stored id of
    	// -1 therefore cannot survive a round trip.
    	dest.writeLong(this.idProducto==null ? -1 : this.idProducto);
    	dest.writeDouble(descuentoMaximo);
    	dest.writeDouble(precioConDescuento);
    	// Last in the write order. Any new parcelled field must be added at the same position in
    	// readFromParcel.
    	dest.writeString(symbolCurrency);
    }
	
	public void readFromParcel(Parcel in ) {
        // reads out the values from the Parcel that were placed in the previous function.
    	this.id = in.readLong();
    	this.precio = in.readDouble() ;
    	this.cuantitad = in.readInt();
    	this.section = in.readString() ;
    	this.descripcion = in.readString() ;
    	this.modelo = in.readString() ;
    	this.descuentoProducto = in.readDouble() ;
    	// The sentinel check must follow the read, because readLong always yields a value.
    	idProducto = in.readLong() ;
    	if(idProducto==-1){
    		idProducto = null;
    	}
    	descuentoMaximo = in.readDouble();
    	precioConDescuento = in.readDouble() ;
    	symbolCurrency = in.readString() ;
	}
    
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {  
        public OfertaDetail createFromParcel(Parcel in) {      
            return new OfertaDetail(in);   
        }  

        public OfertaDetail[] newArray(int size) {  
            // The Java runtime or a Parcelable object calls the newArray() method when an array of the object is passed in a parceled form.     
            return new OfertaDetail[size];   
        }  

    };  
    
	/*
	 * IModel interface 
	 */
    
    /*
     * Permite especificar el id del objeto.
     */
    @Override
	public void setId(long id) {
		this.id = id;
	}
	@Override
	public int countRelationedData(int accion) {
		return 0;
	}

	@Override
	public int getEntityTypeForTracking() {
		return getEntityType();
	}
	
	private String searchString;
	
	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	/**
	 * Falls back to getDesc until setSearchString supplies a non-null override.
	 */
	public String getSearchString() {
		if(this.searchString == null)
			return getDesc();
		else
			return this.searchString;
	}
	
    @Override
    public ArrayList<Stat> getStats() {
        return null;
    }
    
	@Override
    public void setStats(ArrayList<Stat> stats) {
    }
	
	@Override
    public String getCrudXml(Context context) {
        return null;
    }

    private String crudXML;
    
    @Override
    public void setCRUDStatus(int status) {
        this.pendingCrud = status;
    }

    @Override
    public int getCRUDStatus() {
        return pendingCrud;
    }

    @Override
    public Long getDateOrder() {
        return null;
    }

    @Override
    public int getIsFollowed() {
        return 0;
    }

    @Override
    public void setFolderId(Integer folderId) {
    }
    @Override
    public List<Pair<Integer, Long>> getFilteredValues() {
        return null;
    }

    /**
     * Copies the helper's result into a fresh HashMap so the caller gets its own map. The stats
     * passed in come from getStats, which returns null here.
     */
    @Override
    public Map<String, String> getFilterByType() {
        Map<String, String> res = new HashMap<String, String>();
 
        res.putAll(ForceManagerEntityManager.getFilterFromExtraFields(getEntityType(), getStats()));
        return res;
    }

    @Override
    public boolean isChangeEntityDepence(IModel oldInstance) {
        return false;
    }

    @Override
    public boolean canBeSendToServer() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares every field, including the ones writeToParcel skips, so a copy rebuilt from a
     * parcel can differ from its source, for example in dates, precioTotal or sqlId.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        OfertaDetail that = (OfertaDetail) obj;
        return Double.compare(that.precio, precio) == 0 && cuantitad == that.cuantitad && Double.compare(that.precioTotal, precioTotal) == 0 && Double.compare(that.descuento, descuento) == 0 && Double.compare(that.precioConDescuento, precioConDescuento) == 0 && isAnnotation == that.isAnnotation && sectionSubtotal == that.sectionSubtotal && Double.compare(that.descuentoProducto, descuentoProducto) == 0 && isDeleted == that.isDeleted && pendingCrud == that.pendingCrud && serverOrder == that.serverOrder && sqlId == that.sqlId && Objects.equals(id, that.id) && Objects.equals(section, that.section) && Objects.equals(descripcion, that.descripcion) && Objects.equals(modelo, that.modelo) && Objects.equals(fechaCreado, that.fechaCreado) && Objects.equals(fechaModificado, that.fechaModificado) && Objects.equals(idProducto, that.idProducto) && Objects.equals(descuentoMaximo, that.descuentoMaximo) && Objects.equals(searchString, that.searchString) && Objects.equals(symbolCurrency, that.symbolCurrency) && Objects.equals(crudXML, that.crudXML);
    }

    /**
     * The hash covers the same mutable fields as equals. An instance kept in a hash-based
     * collection must not be changed while it is stored there, or it can no longer be found.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, precio, cuantitad, section, descripcion, modelo, fechaCreado, fechaModificado, precioTotal, descuento, precioConDescuento, isAnnotation, sectionSubtotal, descuentoProducto, idProducto, isDeleted, pendingCrud, serverOrder, descuentoMaximo, searchString, symbolCurrency, crudXML, sqlId);
    }
}
