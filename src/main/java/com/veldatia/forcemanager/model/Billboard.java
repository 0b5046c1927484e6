/*
 * Model for a billboard item that is cached locally and read back through BillboardCursorHelper
 * and the Billboards table. It implements IModel and Cacheable directly instead of extending
 * BaseModel, so it keeps its own copy of that bookkeeping. Four counters (sent, received, opened,
 * confirmed) hold delivery progress, and setActionState and getActionState translate between them
 * and the action-state strings of BillBoardManager. Creation and modification strings become longs
 * through Util, using the creation time when the modification time is empty or earlier. Several
 * interface methods are fixed: canBeSendToServer returns false, several getters return null, and
 * setters for stats, saved time, currency and folder do nothing.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldatia.forcemanager.managers.BillBoardManager;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.cache.Cacheable;
import com.veldatia.forcemanager.model.cache.cursor.BaseCursorHelper;
import com.veldatia.forcemanager.model.cache.cursor.BillboardCursorHelper;
import com.veldatia.forcemanager.model.cache.tables.Billboards;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager.utils.Util;
import com.veldatia.forcemanager.utils.UtilsFunctions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Billboard implements IModel, Cacheable {
 
  private static final long serialVersionUID = -897110203539988323L;
  /**
   * Fields marked Expose take part when Gson is built to require that annotation; actionDate,
   * fcreado, fmodificado and the local state below are not marked.
   */
  @Expose
  @SerializedName("id")
  private long id = -1;
  @Expose
  @SerializedName("subject")
	private String subject = "";
  @Expose
  @SerializedName("description")
	private String description = "";
  @Expose
  @SerializedName("descriptionText")
	private String descriptionText = "";
  @Expose
  @SerializedName("isFavorite")
	private Boolean isFavorite = false;
  @Expose
  @SerializedName("status")
	private Integer status = -1;
	/**
	 * Stored whole, but getActionDate returns it cut at the first space.
	 */
	private String actionDate = "";
  @Expose
  @SerializedName("startDate")
	private String startDate = "";
  @Expose
  @SerializedName("endDate")
	private String endDate = "";
  @Expose
  @SerializedName("userCreado")
	private long userCreado = -1;
  @Expose
  @SerializedName("userNameCreado")
	private String userNameCreado = "";
	private String fcreado;
	private String fmodificado;
	@Expose
	private int attachements = 0;
	private int isDeleted = 0;
	/**
	 * Never reassigned in this class, so isReadOnly always returns true.
	 */
	private boolean isReadOnly = true;
	private long sqlId = -1;
	private int serverOrder = -1;
	private String uuid;
	private int pendingCrud = 0;
	private long updateTime = -1;
	/**
	 * Null until set; while null, getSearchString builds the text from subject, plain description
	 * and creator name.
	 */
	private String searchString;
	
	private int show;
	private int postpone;
	/**
	 * Receipt counters; only received, opened and confirmed affect getActionState, with confirmed
	 * taking priority.
	 */
	private int sent = 0;
	private int received = 0;
	private int confirmed = 0;
	private int opened = 0;
  /**
   * Set and read only through the Long accessors, and not marked Expose.
   */
  private long lastActionDate;
	
	public long getId() {
		return id;
	}
	/**
	 * A call such as setId(5) picks setId(long), because widening is preferred over boxing in
	 * overload resolution; this overload runs only for Integer arguments, which are unboxed.
	 */
	public void setId(Integer id) {
		this.id = id;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescriptionText() {
		return descriptionText;
	}
	public void setDescriptionText(String descriptionText) {
		this.descriptionText = descriptionText;
	}
	public Boolean getIsFavorite() {
		return isFavorite;
	}
	public void setIsFavorite(Boolean isFavorite) {
		this.isFavorite = isFavorite;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public String getStartDate() {
		return startDate;
	}
	public long getStartDateLong() {
    // A new format object is built on each call from the UtilsFunctions pattern and parses in the
    // default time zone.
    SimpleDateFormat sdf = new SimpleDateFormat(UtilsFunctions.dd_MM_yyyy_HH_mm_ss);
	  long millis = -1;
	  // An empty start date or a parse failure leaves the result at -1.
	  if(!TextUtils.isEmpty(startDate)) {
        try {
          millis = sdf.parse(startDate).getTime();
        } catch (ParseException e) {
          e.printStackTrace();
        }
	  }
    return millis;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public int getAttachements() {
		return attachements;
	}
	public void setAttachements(int attachements) {
		this.attachements = attachements;
	}
	public long getUserCreado() {
		return userCreado;
	}
  @Override
  public boolean isReadOnly() {
    return isReadOnly;
	}
	
  @Override
  public Integer getIdEnvironment() {
    return -1;
  }
  
	public void setUserCreado(long userCreado) {
		this.userCreado = userCreado;
	}
	public String getUserNameCreado() {
		return userNameCreado;
	}
	public void setUserNameCreado(String userNameCreado) {
		this.userNameCreado = userNameCreado;
	}
	
	
	public String getActionDate() {
		// For "A B C" the split limit of 2 gives "A"; text without a space comes back whole.
		return actionDate.split(" ", 2)[0];
	}
	public void setActionDate(String actionDate) {
		this.actionDate = actionDate;
	}
	
	public String getActionStateEmptyReturnAllowed() {
		String actionState = "";
		// Any IllegalArgumentException from getActionState is turned into an empty string.
		try {
			actionState = getActionState();
		} catch (IllegalArgumentException ex) {
			return "";
		}
		return actionState;
	}
	  
	@Override
	public String toString() {
		// String conversion shows the action state, for example undefined_local for an item with
		// no counters set.
		return getActionState();
	}
	
	/**
	 * States only switch counters on and never clear them, so a weaker state set later does not
	 * undo a stronger one. Confirmed sets three counters, opened sets two, received sets one, and
	 * any other text changes nothing.
	 */
	public void setActionState(String actionState) {
		if(BillBoardManager.BillBoardActionState.CONFIRMED.actionState.equalsIgnoreCase(actionState)) {
			setReceived(1);
			setOpened(1);
			setConfirmed(1);
		}else if(BillBoardManager.BillBoardActionState.OPENED.actionState.equalsIgnoreCase(actionState)) {
			setReceived(1);
			setOpened(1);
		}else if(BillBoardManager.BillBoardActionState.RECEIVED.actionState.equalsIgnoreCase(actionState)) {
			setReceived(1);
		}
	}
	
	public String getActionState() {
		// Checked from strongest to weakest; with none set, the local marker undefined_local is
		// returned, which isActionStateUndefined looks for.
		if (confirmed > 0) {
			return BillBoardManager.BillBoardActionState.CONFIRMED.actionState;
		}else if (opened > 0) {
			return BillBoardManager.BillBoardActionState.OPENED.actionState;
		}else if (received > 0) {
			return BillBoardManager.BillBoardActionState.RECEIVED.actionState;
		}else {
			return "undefined_local";
		}
	}
	
	public int getConfirmed() {
		return confirmed;
	}
	public void setConfirmed(int confirmed) {
		this.confirmed = confirmed;
	}
	public int getOpened() {
		return opened;
	}
	public void setOpened(int opened) {
		this.opened = opened;
	}
	public int getReceived() {
		return received;
	}
	public void setReceived(int received) {
		this.received = received;
	}
	public int getSent() {
		return sent;
	}
	public void setSent(int sent) {
		this.sent = sent;
	}
	@Override
	public long getSqlId() {
		return sqlId;
	}

	@Override
	public void setSqlId(long sqlId) {
		this.sqlId = sqlId;
	}

  @Override
  public String getSearchString() {
    // Example: with no search string set, subject A, description text B and creator C give "A B
    // C".
    return searchString==null ? getSubject() + " " + getDescriptionText() + " " + getUserNameCreado() : searchString;
  }

  @Override
  public void setSearchString(String searchString) {
    this.searchString = searchString;
  }
  
	@Override
	public int getCRUDStatus() {
		return pendingCrud;
	}

	@Override
	public void setCRUDStatus(int pendingCrud) {
		this.pendingCrud = pendingCrud;
	}

	@Override
	public void Delete() {
		isDeleted = 1;
	}

	@Override
	public int isDeleted() {
		return isDeleted;
	}
  
	@Override
	public int getIsFollowed() {
		// Maps the favorite flag to 1 or 0.
		return isFavorite ?1:0;
	}

	@Override
	public String getDesc() {
		// Returns the raw description, not descriptionText.
		return description;
	}

  @Override
  public void setId(long id) {
    this.id = id;
  }

  @Override
  public int getEntityTypeForTracking() {
    // Tracking uses the same fixed type code that getEntityType returns.
    return getEntityType();
  }

  @Override
  public Map<String, String> getFilterByType() {
    // Copies the filter map built from the entity type and getStats into a new HashMap that the
    // caller may change.
    return new HashMap<String, String>(ForceManagerEntityManager.getFilterFromExtraFields(getEntityType(),
        getStats()));
  }
  
  @Override
  public String getTableName(){
    return Billboards.getInstance().getName();
  }
  @Override
  public long getServerUpdated(){
    return getFmodificadoLong();
  }
  public String getFcreado() {
    return fcreado;
  }
  public void setFcreado(String fcreado) {
    this.fcreado = fcreado;
  }
  public Long getFcreadoLong(){
    // Null or empty creation text gives 0 instead of being parsed.
    return Util.StringIsNullOrEmpty(fcreado)?0l:Util.getDateLong(fcreado);
  }
  public String getFmodificado() {
    return fmodificado;
  }
  public void setFmodificado(String fmodificado) {
    this.fmodificado = fmodificado;
  }
  public Long getFmodificadoLong(){
    // Example: with creation time 200, an empty modification gives 200, modification 100 also
    // gives 200, and 300 gives 300.
    if(Util.StringIsNullOrEmpty(fmodificado)) return getFcreadoLong();
    long fModulong = Util.getDateLong(fmodificado);
    if(fModulong < getFcreadoLong()) fModulong = getFcreadoLong();
    return fModulong;
  }
  @Override
  public String getSymbolCurrency(Context ctx) {
    return null;
  }
  @Override
  public void setSymbolCurrency(String symbol) {
  }
  
  @Override
  public BaseCursorHelper getBaseCursorHelper() {
    return new BillboardCursorHelper();
  }

  @Override
  public long getUpdateTime() {
    return updateTime;
  }
  
  @Override
  public Long getDateOrder() {
    return null;
  }

  @Override
  public void setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
  }
  @Override
  public String getUUID() {
    return uuid;
  }
  @Override
  public void setUUID(String uuid) {
    this.uuid = uuid;
  }
  @Override
  public int getServerOrder() {
    return this.serverOrder;
  }
  @Override
  public void setServerOrder(int order) {
    this.serverOrder = order;
  }
  @Override
  public int getEntityType() {
    return 40;
  }
  @Override
  public ArrayList<Stat> getStats() {
    return null;
  }
  @Override
  public void setStats(ArrayList<Stat> stats) {
  }
  @Override
  public void setSavedTime(long savedTime) {
  }
  @Override
  public List<Pair<Integer, Long>> getFilteredValues() {
    return null;
  }
  @Override
  public void setFolderId(Integer folderId) {
    // no-op
  }
  
  public void setShow(int show) {
    this.show = show;
  }  

  public int getShow() {
    return show;
  }
  
  public void setPostpone(int postpone) {
    this.postpone = postpone;
  }

  public int getPostpone() {
    return postpone;
  }
  
  public boolean isActionStateUndefined() {
    // Compared, ignoring case, with the marker that getActionState returns when no counter is set.
    return getActionState().equalsIgnoreCase("undefined_local");
  }
  
  public void setLastActionDateLong(long lastActionDate) {
    this.lastActionDate = lastActionDate;
  }
  
  public long getLastActionDateLong() {
    return lastActionDate; 
  }
  
  @Override
  public boolean canBeSendToServer() {
    // This model always reports that it cannot be sent, and getCrudXml likewise returns null.
    return false;
  }
  
  @Override
  public String getCrudXml(Context context) {
    return null;
  }
  
}
