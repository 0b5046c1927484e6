/*
 * Plain holder for the five error strings that InfoResult.getInfoResult copies from a response's
 * ErrorDetail object, kept in public fields and also reached through matching getters and setters.
 */
package com.veldatia.forcemanager.model.DTO;

public class InfoResultError {
	public String ErrorCode;
	public String ClassThrow;
	public String MethodThrow;
	public String ErrorMessage;
	public String CustomMessage;
	
	
	

	
	public String getErrorCode() {
		return ErrorCode;
	}
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}
	public String getClassThrow() {
		return ClassThrow;
	}
	public void setClassThrow(String classThrow) {
		ClassThrow = classThrow;
	}
	public String getMethodThrow() {
		return MethodThrow;
	}
	public void setMethodThrow(String methodThrow) {
		MethodThrow = methodThrow;
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
	public String getCustomMessage() {
		return CustomMessage;
	}
	public void setCustomMessage(String customMessage) {
		CustomMessage = customMessage;
	}

	

}
