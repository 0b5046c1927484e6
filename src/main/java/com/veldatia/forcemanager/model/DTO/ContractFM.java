/*
 * Builds the model ContractFM from an agreement JSON object; because this DTO shares that simple
 * name, the model class is written fully qualified.
 */
package com.veldatia.forcemanager.model.DTO;

import org.json.JSONObject;

public class ContractFM {

    /**
     * A null argument gives an object with default values, and missing keys leave empty text,
     * false or 0.
     */
    public static com.veldatia.forcemanager.model.ContractFM getContractsFM(JSONObject itemContract) {
        com.veldatia.forcemanager.model.ContractFM contractsFM = new com.veldatia.forcemanager.model.ContractFM();
        if (itemContract != null) {
            contractsFM.setId(itemContract.optLong("id"));
            contractsFM.setAgreementName(itemContract.optString("agreementName"));
            contractsFM.setAgreementDescription(itemContract.optString("agreementDescription"));
            contractsFM.setAgreementUrl(itemContract.optString("agreementUrl"));
            contractsFM.setVersion(itemContract.optString("version"));
            contractsFM.setNeedAccept(itemContract.optBoolean("needAccept"));
            contractsFM.setNeedInformOnCancel(itemContract.optBoolean("needInformOnCancel"));
        }
        return contractsFM;
    }

}
