/*
 * Abstract base for cached entity models. It stores the data that concrete entities share:
 * identifiers, sync bookkeeping (CRUD status, server order, deleted flag, update and saved times),
 * creation and modification strings, stats, campaigns and environment data. It relies on
 * getEntityType and getFilteredValues, which it does not define, to decide whether the entity may
 * be sent and to look up per-entity dependency settings. Campaign ids are flattened into
 * comma-joined strings, optionally keeping only active campaigns that match a non check-in
 * activity type. Date strings become longs through Util, and the modification time never falls
 * below the creation time.
 */
package com.veldatia.forcemanager.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.veldatia.forcemanager.App;
import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.managers.ForceManagerEntityManager;
import com.veldatia.forcemanager.model.cache.Cacheable;
import com.veldatia.forcemanager.model.campaigns.Campaign;
import com.veldatia.forcemanager.model.interfaces.IMetadataInfo;
import com.veldatia.forcemanager.model.interfaces.IModel;
import com.veldatia.forcemanager.ui.fields.ServerFieldId;
import com.veldatia.forcemanager.utils.Pair;
import com.veldatia.forcemanager.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseModel implements IModel, Cacheable, IMetadataInfo {
  
	private static final long serialVersionUID = 3100735316424725567L;

	/**
	 * String timestamps default to empty rather than null; symbolCurrency stays null until set,
	 * and getSymbolCurrency then falls back to the app setting.
	 */
	protected String uuid, fcreado = "", fmodificado = "", symbolCurrency;
	/**
	 * isDeleted is an int flag that Delete sets to 1 and nothing in this class resets; serverOrder
	 * starts at -1 as an unset marker.
	 */
	protected int isDeleted = 0, serverOrder = -1, pendingCrud = 0;
	/**
	 * -1 marks ids and times not yet assigned; isUpdate tests id against this value.
	 */
	protected long sqlId = -1, id = -1, updateTime = -1, savedTime = -1;
  /**
   * Tracking reports the same type code as getEntityType.
   */
  @Override
  public int getEntityTypeForTracking() {
    return getEntityType();
  }
	
	/**
	 * Created lazily by getStats, so callers of that getter never receive null.
	 */
	protected ArrayList<Stat> stats;
	/**
	 * May be null; getCampaigns hides that with an empty list, while the id-string methods pass
	 * the raw field and extractIds turns null into an empty string.
	 */
	protected java.util.List<Campaign> campaigns;
	
	/**
	 * The JSON key differs from the field name, so Gson reads and writes it as identorno; the
	 * ServerFieldId annotation maps it separately to idsucursal.
	 */
	@SerializedName("identorno")
	@ServerFieldId("idsucursal")
	protected Integer idEnvironment = -1;

	protected String environment = "";
	@SerializedName("extId")
	protected String extId = "";
	@SerializedName("audit")
	protected Audit audit;
	
	@SerializedName("intSecurityLevel")
	protected Integer intSecurityLevel = -1;

	/**
	 * Este es el filtro necesario para la carga dinamica basada en
	 * un caso especial.
	 *              
	 * Lo que se debe hacer es comprobar que la stat tiene una
	 * cadena de texto que empieza con Z_ Y adicionalmente, tiene
	 * una stat igual a la cadena de texto, que tiene como
	 * seleccionado un valor de la valuelist.
	 *              
	 * @param stat         the stat which is filtered
	 * @param topParentStat         the start stat with z_ in the name stat
	 * @param tree         extra field entries of this entity (not used)
	 * @param allTheStats the values of the stats that can be filtered
	 * @return whether the value selected in the Z_ parent stat is one of the
	 *         dynamism parent ids of the stat.
	 */
	protected boolean conditionZParentValue(Stat stat, ExtraFieldEntry topParentStat, List<ExtraFieldEntry> tree, ArrayList<Stat> allTheStats) {
		// Without a dynamism parent name there is no link to follow, so the method returns false.
		if (!TextUtils.isEmpty(topParentStat.getDynamismParentName())) {
			// The lower-cased test already covers the upper-case prefix, so both Z_REGION and
			// z_region pass.
			if (topParentStat.getDynamismParentName().toLowerCase().startsWith("z_") || topParentStat.getDynamismParentName().startsWith("Z_")) {
				for (Stat forStat : allTheStats) {
					// Only a stat whose field name equals the parent name, ignoring case, supplies
					// the selected value; if its id is empty, the loop moves on to the next stat.
					if (forStat.getFieldName().equalsIgnoreCase(topParentStat.getDynamismParentName())) {
						// we have a campo equal to the entry. then it matters.
						String topParentId = forStat.getId();
						if (!TextUtils.isEmpty(topParentId)) {
							
							// Dependencies are keyed first by the CRUD string of this entity type
							// and then by parent field name; a missing level at either step falls
							// through to false.
							HashMap<String, List<ExtraFieldEntry>> entitiesTree = (HashMap) Settings.getExtraFieldsRootDependencies(App.getAppContext())
									.get(ForceManagerEntityManager.getCrudString(getEntityType()));
							
							if(null != entitiesTree) {
								List<ExtraFieldEntry> extraFieldEntries = entitiesTree.get(forStat.getFieldName());
								
								if(null != extraFieldEntries) {
									for (ExtraFieldEntry entry : extraFieldEntries) {
										// The first entry for the filtered stat decides the
										// result. Example: parent Z_REGION has selected id 7; an
										// entry for this stat listing parent ids 7 and 9 gives
										// true, and one listing only 9 gives false.
										if(entry.getFieldId().equalsIgnoreCase(stat.getFieldName())) {
											return entry.getDynamismParentIds().contains(topParentId);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return false;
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
		return serverOrder;
	}

	@Override
	public void setServerOrder(int serverOrder) {
		this.serverOrder = serverOrder;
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
	public boolean canBeSendToServer() {
    // Any filtered value at or above 1000000000, the same threshold hasFakeId applies to the
    // entity id, blocks sending; an empty list allows it.
    for (Pair<Integer, Long> filterVal : getFilteredValues()) {
      if (filterVal.getSecond() >= 1000000000L) {
        return false;
      }
    }
    return true;
	}
	
	@Override
	public int getCRUDStatus() {
		return pendingCrud;
	}

	@Override
	public void setCRUDStatus(int crudStatus) {
		pendingCrud = crudStatus;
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
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}
	
	@Override
	public ArrayList<Stat> getStats() {
		// Lazy creation also replaces a null that was passed to setStats.
		if(stats==null)  stats = new ArrayList<Stat>();
		return stats;
	}

	@Override
	public void setStats(ArrayList<Stat> stats) {
		this.stats = stats;
	}
	
	@Override
	public long getServerUpdated() {
		return getFmodificadoLong();
	}

	public Long getFmodificadoLong() {
	  // The modification time is clamped to the creation time. Example: modified parses to 100 and
	  // created to 200, so 200 is returned.
	  long fModulong = Util.getDateLong(fmodificado);
	  if(fModulong < getFcreadoLong()) fModulong = getFcreadoLong();
		return fModulong;
	}

	public Long getFcreadoLong() {
		return Util.getDateLong(fcreado);
	}

	public String getFcreado() {
		return fcreado;
	}

	public void setFcreado(String fcreado) {
		this.fcreado = fcreado;
	}

	public String getFmodificado() {
		return fmodificado;
	}

	public void setFmodificado(String fmodificado) {
		this.fmodificado = fmodificado;
	}
	
	@Override
	public String getSymbolCurrency(Context ctx) {
		// Null and empty both count as unset, so the app-wide symbol from Settings is used
		// instead.
		if (!TextUtils.isEmpty(symbolCurrency))
			return symbolCurrency;
		else
			return Settings.getCurrencySymbol(ctx);
	}

	@Override
	public void setSymbolCurrency(String symbol) {
		symbolCurrency = symbol;
	}
	
	@Override
	public long getUpdateTime() {
		return updateTime;
	}

	@Override
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public void setSavedTime(long savedTime) {
		this.savedTime = savedTime;
	}

  public void setCampaigns(List<Campaign> quest) {
    this.campaigns = quest;
  }

  public List<Campaign> getCampaigns() {
    // The empty list is new on each call and is not stored, so adding to it does not change the
    // model.
    return campaigns==null ? new ArrayList<Campaign>() : campaigns;
  }
  
  public List<Campaign> getValidCampaigns(){
    List<Campaign> campaigns = new ArrayList<Campaign>();
    for (Campaign campaign : getCampaigns()) {
      if(campaign.isValidCampaign())
        campaigns.add(campaign);
    }
    return campaigns;
  }

  public Campaign getCampaignById(Long idCampaign) {
    for (Campaign campaign : getCampaigns()) {
      // Returns the first match in list order, or null when there is no match or campaigns is
      // unset.
      if (campaign.getId() == idCampaign)
        return campaign;
    }
    return null;
  }
  
  public String getCampaignsIds() {
    return extractIds(campaigns);
  }
	
	public String getCampaignsIdsCleaned(ValueListTable table) {
	  // With both flags on, the result has no surrounding commas and keeps only campaigns that
	  // pass the completion, activity and end checks. With a null table no campaign passes, so the
	  // result is empty.
	  return extractIds(campaigns, true, true,table);
	}
  
  protected String extractIds(List<Campaign> campaigns) {
    return extractIds(campaigns, false, false, null);
  }
  
	/**
	 * Builds a comma-joined id string. With cleanEntries false, an empty element is added at both
	 * ends, so ids 5 and 8 give ",5,8,"; with it true they give "5,8". A null or empty input gives
	 * an empty string in either mode.
	 */
	protected String extractIds(List<Campaign> modelsInit, boolean cleanEntries, boolean onlyActives, ValueListTable table) {
		List<String> campaigns = new ArrayList<String>();
		if (modelsInit != null && !modelsInit.isEmpty()) {
			if (!cleanEntries) {
				campaigns.add("");
			}
			for (IModel campaign : modelsInit) {
				if (onlyActives) {
					if (onlyActives) {
						// A campaign counts as active only if its completed flag is 0, it is not
						// ended, and the table holds a non check-in activity type whose id equals
						// the campaign type id.
						if (isNotCompleted(((Campaign) campaign)) && table != null && isAnyActivity(table, ((Campaign) campaign))
								&& ((Campaign) campaign).isNotEnded()) {
							campaigns.add(String.valueOf(campaign.getId()));
						}
					}
				} else {
					campaigns.add(String.valueOf(campaign.getId()));
				}

			}
			if (!cleanEntries) {
				campaigns.add("");
			}
		}
		return TextUtils.join(",", campaigns);
	}

	private boolean isNotCompleted(Campaign campaign) {
		return campaign.getCompleted() == 0;
	}

	private boolean isAnyActivity(ValueListTable table, Campaign campaign) {
		// Check-in activity types are skipped even when their id matches the campaign type.
		for (ValueListEntry entry : table.values) {
			if (Activities.getTipoGestionSFM(entry.activitytypeid) != Activities.ACTIVITY_TYPE.CHECK_IN) {
				if (isValueListMatchingWithCampaignType(entry, campaign)) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean isValueListMatchingWithCampaignType(ValueListEntry entry, Campaign campaign) {
		return campaign.getTypeId().intValue() == entry.id;
	}
	
	public boolean hasFakeId() {
		// Ids at or above 1000000000 count as fake here; canBeSendToServer uses the same threshold
		// on filtered values.
		return getId() >= 1000000000L;
	}
	
	public boolean isUpdate() {
	  // True once id has moved off its -1 default.
	  return (id != -1);
	}
  
  @Override
  public String getImportDate() {
    return "";
  }

  @Override
  public Integer getIdEnvironment() {
    return idEnvironment;
  }
  
  public void setIdEnvironment(Integer idEnvironment) {
    // Null is mapped to the -1 default, so after this setter the getter returns a non-null value.
    this.idEnvironment = idEnvironment==null ? -1 : idEnvironment;
  }
  
  public String getEnvironment() {
    return environment;
  }
  
  public void setEnvironment(String environment) {
    // The literal text null, in any letter case, is stored as an empty string; a real null is
    // stored as it is.
    this.environment = "null".equalsIgnoreCase(environment) ? "" : environment;
  }

  public void setExtId(String extId) {
    this.extId = extId;
  }
  
  @Override
  public String getExtId() {
    return extId;
  }

  @Override
  public Audit getAudit() {
    return audit;
  }

  public void setAudit(Audit audit) {
    this.audit = audit;
  }
  
  @Override
  public Integer getIntSecurityLevel() {
    return intSecurityLevel;
  }
  
	public void setIntSecurityLevel(Integer intSecurityLevel) {
		this.intSecurityLevel = intSecurityLevel;
	}

	@Override
  public void setFolderId(Integer folderId) {
    // no-op
  }

  @Override
  public boolean isPublicCompany() {
    return false;
  }
}
