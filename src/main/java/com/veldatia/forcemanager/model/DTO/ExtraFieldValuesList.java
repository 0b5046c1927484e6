package com.veldatia.forcemanager.model.DTO;

/**
 * Extra-field value lists of the GetExtraFieldsValuesList answer. The parser stores those lists in
 * Settings, so this holder carries no data of its own.
 */
public class ExtraFieldValuesList {
}
