/*
 * Carries one server response envelope: status text fields, a payload of the type parameter,
 * optional error details and two integer counters. getInfoResult builds it from an org.json
 * object, reading the keys in a fixed order; otherwise the class only holds and exposes these
 * values.
 */
package com.veldatia.forcemanager.model.DTO;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public class InfoResult<Result> {
	private String Operation;
	private String Id;
	private String Position;
	private String State;
	private String Message;
	private String ConnexionResult;
	private Result Result;
	public InfoResultError ErrorDetail;
	private int EOF;
	private int TotalRows;
	
	

	public InfoResultError getErrorDetail() {
		return ErrorDetail;
	}


	public Result getResult() {
		return Result;
	}


	public void setResult(Result result) {
		Result = result;
	}


	public void setErrorDetail(InfoResultError errorDetail) {
		ErrorDetail = errorDetail;
	}


	public String getOperation() {
		return Operation;
	}


	public void setOperation(String operation) {
		Operation = operation;
	}


	public String getId() {
		return Id;
	}


	public void setId(String id) {
		Id = id;
	}


	public String getPosition() {
		return Position;
	}


	public void setPosition(String position) {
		Position = position;
	}


	public String getState() {
		return State;
	}


	public void setState(String state) {
		State = state;
	}


	public String getMessage() {
		return Message;
	}


	public void setMessage(String message) {
		Message = message;
	}


	public String getConnexionResult() {
		return ConnexionResult;
	}


	public void setConnexionResult(String connexionResult) {
		ConnexionResult = connexionResult;
	}


	public int getEOF() {
		return EOF;
	}


	public void setEOF(int eOF) {
		EOF = eOF;
	}


	public int getTotalRows() {
		return TotalRows;
	}


	public void setTotalRows(int totalRows) {
		TotalRows = totalRows;
	}




	/**
	 * Returns a raw InfoResult whose payload is whatever response.get gives for "Result".
	 * getString, get and getInt throw JSONException for a missing key, and the single catch stops
	 * the parse at the first such key. The fields before it stay filled and the rest keep null or
	 * 0; e.g. without "Message", Operation through State are set, but the payload, error details,
	 * EOF and TotalRows are not.
	 */
	public static InfoResult getInfoResult(JSONObject response) {
		InfoResult result = new InfoResult();
		try {
			result.setOperation(response.getString("Operation"));
			result.setId(response.getString("Id"));
			result.setPosition(response.getString("Position"));
			result.setState(response.getString("State"));
			result.setMessage(response.getString("Message"));
			result.setConnexionResult(response.getString("ConnexionResult"));
			result.setResult(response.get("Result"));
			InfoResultError errorDetail = null;
			// The error object is parsed only when the key exists and its string form is not
			// "null", so a JSON null leaves ErrorDetail null. A missing key inside it ends the
			// rest of the parse in the same way.
			if(response.has("ErrorDetail") && !"null".equals(response.getString("ErrorDetail"))){
				JSONObject errorJo = response.getJSONObject("ErrorDetail");
				errorDetail = new InfoResultError();
				errorDetail.setErrorCode(errorJo.getString("ErrorCode"));
				errorDetail.setClassThrow(errorJo.getString("ClassThrow"));
				errorDetail.setMethodThrow(errorJo.getString("MethodThrow"));
				errorDetail.setErrorMessage(errorJo.getString("ErrorMessage"));
				errorDetail.setCustomMessage(errorJo.getString("CustomMessage"));
				result.setErrorDetail(errorDetail);
			}
			
			result.setEOF(response.getInt("EOF"));
			result.setTotalRows(response.getInt("TotalRows"));
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		return result;
	}



}
