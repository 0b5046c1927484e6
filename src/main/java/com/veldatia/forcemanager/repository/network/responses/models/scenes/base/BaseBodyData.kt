/*
 * Empty open base type for body data models such as FormInputListHelpBodyData.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes.base

open class BaseBodyData
