/*
 * Defines two fixed choice lists, industries and roles. Each entry pairs a numeric id with a text
 * key and a string resource. Each list has a companion lookup that maps an id back to its entry.
 */
package com.veldatia.forcemanager.managers

import com.veldatia.forcemanager.R

object SignUpManager
{
  enum class INDUSTRY(var id: Int, var key: String, var stringRes: Int)
  {
    CONSTRUCTION(0, "construction", R.string.label_construction),
    MEDICAL(1, "medical", R.string.label_medical_devices),
    INSURANCE(2, "insurance", R.string.label_insurance_carrier),
    BROKER(3, "broker", R.string.label_insurance_broker),
    COSMETICS(4, "cosmetics", R.string.label_cosmetics),
    FM5500(5, "fm5500", R.string.label_fm_5500),
    OTHER(6, "other", R.string.label_other);

    companion object
    {
      // Scans every entry and returns the first whose id matches. An unknown id such as 7 or -1
      // gives null, so callers must handle that case.
      fun getIndustry(id: Int): SignUpManager.INDUSTRY?
      {
        for (industry in values()) if (industry.id == id) return industry
        return null
      }
    }
  }

  enum class ROLE(var id: Int, var key: String, var stringRes: Int)
  {
    GENERAL_DIRECTOR(0, "director_general", R.string.label_rol_director_general),
    COMMERCIAL_DIRECTOR(1, "director_comercial", R.string.label_rol_director_comercial),
    TECHNOLOGY(2, "technology", R.string.label_rol_technology),
    COMMERCIAL(3, "comercial", R.string.label_rol_sales_rep),
    OTHER(4, "other", R.string.label_other);

    companion object
    {
      // Works the same as getIndustry, so getRole(5) returns null.
      fun getRole(id: Int): SignUpManager.ROLE?
      {
        for (role in values()) if (role.id == id) return role
        return null
      }
    }
  }
}
