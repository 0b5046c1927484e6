/*
 * Carries the details of a failed request as public strings, each with a getter and setter: an
 * error code, the class and method that threw, the error message and a custom message.
 */
package com.veldatia.forcemanager.model.DTO.newUser;

public class NewUserInfoResultError {

    public String errorCode;
    public String ClassThrow;
    public String MethodThrow;
    public String ErrorMessage;
    public String CustomMessage;


    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        // this. is needed because the parameter has the same name as the lowercase errorCode
        // field.
        this.errorCode = errorCode;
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
