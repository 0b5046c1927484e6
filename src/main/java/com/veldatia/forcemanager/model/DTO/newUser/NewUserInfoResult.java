/*
 * Holds the outcome of a new-user request: operation, id, position, state, message and an optional
 * error detail. ErrorDetail is public, while the others are private behind accessors.
 */
package com.veldatia.forcemanager.model.DTO.newUser;

public class NewUserInfoResult {

    /**
     * Stays null unless set, so callers of getErrorDetail must handle null.
     */
    public NewUserInfoResultError ErrorDetail;
    private String Operation;
    private String Id;
    private String Position;
    private String Result;
    private String State;
    private String Message;


    public NewUserInfoResultError getErrorDetail() {
        return ErrorDetail;
    }

    /**
     * Setter for ErrorDetail: it assigns its argument to that field.
     */
    public void setResult(NewUserInfoResultError errorDetail) {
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
}
